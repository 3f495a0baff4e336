/*
 * Declares delayed scheduling and cancelling of a ResultCallback, plus setting an initializer for
 * CallbackDispatcher instances.
 */
package com.tellerel.core.events

import com.tellerel.core.callback.CallbackDispatcher
import com.tellerel.core.callback.ResultCallback

interface RequestDispatcher {
    fun setCallbackInitializer(initializer: (CallbackDispatcher) -> Unit)
    fun scheduleCallback(delay: Long, callback: ResultCallback)
    fun cancelCallback(callback: ResultCallback)
}
