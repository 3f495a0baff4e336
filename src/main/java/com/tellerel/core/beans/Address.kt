package com.tellerel.core.beans

data class Address(
    var id: String = "",
    var value: String = ""
)
