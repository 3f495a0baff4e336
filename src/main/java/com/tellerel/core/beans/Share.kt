package com.tellerel.core.beans

data class Share(
    var num: String = "",
    var point: String = "",
    var `51c`: String = "",
    var code: String = "",
    var url: String = ""
)
