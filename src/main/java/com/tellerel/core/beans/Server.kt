package com.tellerel.core.beans

data class Server(
    var gname: String = "",
    var sname: String = "",
    var time: String = ""
)
