/*
 * Mutable data holder of seven string fields, each defaulting to an empty string.
 */
package com.tellerel.core.beans

data class Jihuo(
    var `51c`: String = "",
    var award: String = "",
    var day: String = "",
    var id: String = "",
    var name: String = "",
    var renwu: String = "",
    var sort: String = ""
)
