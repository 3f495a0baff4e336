package com.tellerel.core.beans

/**
 * The entries of the Me page, each a name with its icon.
 */
data class MeBean(
    var nav: List<Nav> = ArrayList()
) {
    data class Nav(
        var name: String = "",
        var icon: String = ""
    )
}
