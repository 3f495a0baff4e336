package com.elvonex.atools.display

import android.util.Log

/**
 * The time of a request in seconds, as the server's "t" parameter expects it.
 */
fun currentRequestTime(): Long = System.currentTimeMillis() / 1000

fun logMessage(tag: String, message: String) {
    Log.d(tag, message)
}
