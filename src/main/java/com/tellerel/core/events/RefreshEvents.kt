/*
 * Declares a single refresh event that reports through a ResultCallback.
 */
package com.tellerel.core.events

import com.tellerel.core.callback.ResultCallback

interface RefreshEvents {
    fun onRefresh(callback: ResultCallback)
}
