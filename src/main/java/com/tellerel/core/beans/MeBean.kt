package com.tellerel.core.beans

data class MeBean(
    var nav: List<Nav> = ArrayList()
) {
    data class Nav(
        var name: String = "",
        var icon: String = ""
    )
}
