package com.tellerel.core.beans

data class GameDetail(
    var id: String = "",
    var name: String = "",
    var icon: String = "",
    var summary: String = ""
)
