/*
 * Mutable record for one task entry; every field defaults to an empty string except type, which
 * defaults to 0.
 */
package com.tellerel.core.beans

import androidx.annotation.Keep

@Keep
data class TaskContentRenwu(
    var `51c`: String = "",
    var kouchu: String = "",
    var award: String = "",
    var day: String = "",
    var day_ok: String = "",
    var id: String = "",
    var name: String = "",
    var renwu: String = "",
    var sort: String = "",
    var type: Int = 0
)
