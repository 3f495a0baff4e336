package com.tellerel.core.beans

/**
 * The server's reply to one request: code 1 means success, data may be absent, message explains
 * a failure.
 */
data class Code<T>(
    var code: Int = 0,
    var `data`: T? = null,
    var message: String = ""
)
