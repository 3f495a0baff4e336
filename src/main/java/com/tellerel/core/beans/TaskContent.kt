/*
 * Carries an integer code, a message and a TaskContentData payload, all with defaults.
 */
package com.tellerel.core.beans

data class TaskContent(
    var code: Int = 0,
    var `data`: TaskContentData = TaskContentData(),
    var message: String = ""
)
