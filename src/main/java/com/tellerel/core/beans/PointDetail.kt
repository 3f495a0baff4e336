package com.tellerel.core.beans

/**
 * One line of the user's point record: when, how many points and what for.
 */
data class PointDetail(
    var time: String = "",
    var point: String = "",
    var type: String = ""
)
