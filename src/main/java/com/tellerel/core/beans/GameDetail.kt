package com.tellerel.core.beans

/**
 * One game as the game detail screen shows it: name, icon and summary.
 */
data class GameDetail(
    var id: String = "",
    var name: String = "",
    var icon: String = "",
    var summary: String = ""
)
