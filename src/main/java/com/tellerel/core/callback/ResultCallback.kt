/*
 * Lists the events a request reports back; every method has an empty default, so implementers
 * override only those they need.
 */
package com.tellerel.core.callback

interface ResultCallback {
    fun onStart() {}
    fun onStop() {}
    fun onError(error: String) {}
    fun onBean(bean: Any) {}
    fun onResultWithMessage(bean: Any, message: String) {}
    fun onBatchProgress(beans: Any, current: Int, total: Int) {}
    fun onPagedResultWithMessage(beans: Any, current: Int, total: Int, message: String) {}
}
