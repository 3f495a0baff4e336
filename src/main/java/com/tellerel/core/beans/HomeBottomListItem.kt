package com.tellerel.core.beans

/**
 * One lower home tab: its games, the next page p and the last page max_p.
 */
data class HomeBottomListItem(
    var list: MutableList<Game>? = null,
    var p: Int = 1,
    var max_p: Int = 1
)
