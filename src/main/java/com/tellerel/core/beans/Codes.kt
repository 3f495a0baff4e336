package com.tellerel.core.beans

/**
 * A page of a list: p is the next page to request and max_p the last page.
 */
data class Codes<T>(
    var code: Int = 0,
    var `data`: ArrayList<T> = ArrayList(),
    var message: String = "",
    var p: Int = 1,
    var max_p: Int = 1
)
