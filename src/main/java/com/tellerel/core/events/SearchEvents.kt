/*
 * Declares query change and clear events, each taking a ResultCallback.
 */
package com.tellerel.core.events

import com.tellerel.core.callback.ResultCallback

interface SearchEvents {
    fun onQueryChanged(query: String, callback: ResultCallback)
    fun onQueryCleared(callback: ResultCallback)
}
