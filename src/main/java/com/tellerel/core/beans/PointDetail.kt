package com.tellerel.core.beans

data class PointDetail(
    var time: String = "",
    var point: String = "",
    var type: String = ""
)
