package com.tellerel.core.beans

/**
 * A user's small accounts: the games they play under uid.
 */
data class Small(
    var uid: String = "",
    var `data`: List<GameEntry> = ArrayList()
) {
    data class GameEntry(
        var gid: String = "",
        var gname: String = ""
    )
}
