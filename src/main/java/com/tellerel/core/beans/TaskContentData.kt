/*
 * Mutable task payload; every field has a default, and renwu starts with one default
 * TaskContentRenwu rather than an empty list.
 */
package com.tellerel.core.beans

import androidx.annotation.Keep

@Keep
data class TaskContentData(
    var `51c`: String = "",
    var dengji: String = "",
    var face: String = "",
    var kejihuo: ArrayList<Jihuo> = arrayListOf(),
    var renwu: ArrayList<TaskContentRenwu> = arrayListOf(TaskContentRenwu()),
    var user_id: String = ""
)
