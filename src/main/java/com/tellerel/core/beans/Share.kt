package com.tellerel.core.beans

/**
 * The user's share page: invited people, points and 51C earned, the invite code and the share link.
 */
data class Share(
    var num: String = "",
    var point: String = "",
    var `51c`: String = "",
    var code: String = "",
    var url: String = ""
)
