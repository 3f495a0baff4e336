/*
 * Mutable data holder whose five string fields all default to empty.
 */
package com.tellerel.core.beans

data class C51Detail(
    var `51c`: String = "",
    var id: String = "",
    var time: String = "",
    var type: String = "",
    var uid: String = ""
)
