package com.tellerel.core.beans

/**
 * One game server opening: the game, the server's name and its opening time.
 */
data class Server(
    var gname: String = "",
    var sname: String = "",
    var time: String = ""
)
