/*
 * Adapts ResultCallback to lambdas. A caller registers closures through the set...Listener
 * methods, and each callback override passes its arguments straight to the matching stored
 * closure. A callback with no registered closure does nothing. Registering again replaces the
 * earlier closure, so each event has at most one listener.
 */
package com.tellerel.core.callback

class CallbackDispatcher : ResultCallback {

    /**
     * Each field stays null until its setter runs, and the ?.invoke calls in the overrides turn a
     * null field into a no-op.
     */
    private var startAction: (() -> Unit)? = null
    private var stopAction: (() -> Unit)? = null
    private var errorAction: ((String) -> Unit)? = null
    private var resultAction: ((Any) -> Unit)? = null
    private var resultWithMessageAction: ((Any, String) -> Unit)? = null
    private var pagedResultAction: ((Any, Int, Int) -> Unit)? = null
    private var pagedResultWithMessageAction: ((Any, Int, Int, String) -> Unit)? = null

    fun setStartListener(listener: () -> Unit) {
        startAction = listener
    }

    fun setStopListener(listener: () -> Unit) {
        stopAction = listener
    }

    fun setErrorListener(listener: (String) -> Unit) {
        errorAction = listener
    }

    /**
     * Receives what onBean delivers.
     */
    fun setResultListener(listener: (Any) -> Unit) {
        resultAction = listener
    }

    fun setResultWithMessageListener(listener: (Any, String) -> Unit) {
        resultWithMessageAction = listener
    }

    /**
     * This is the listener that onBatchProgress feeds; onPagedResultWithMessage uses the separate
     * message variant.
     */
    fun setPagedResultListener(listener: (Any, Int, Int) -> Unit) {
        pagedResultAction = listener
    }

    fun setPagedResultWithMessageListener(listener: (Any, Int, Int, String) -> Unit) {
        pagedResultWithMessageAction = listener
    }

    override fun onStart() {
        startAction?.invoke()
    }

    override fun onStop() {
        stopAction?.invoke()
    }

    override fun onError(error: String) {
        errorAction?.invoke(error)
    }

    override fun onBean(bean: Any) {
        resultAction?.invoke(bean)
    }

    override fun onResultWithMessage(bean: Any, message: String) {
        resultWithMessageAction?.invoke(bean, message)
    }

    /**
     * current and total pass through unchanged, with no range check.
     */
    override fun onBatchProgress(beans: Any, current: Int, total: Int) {
        pagedResultAction?.invoke(beans, current, total)
    }

    override fun onPagedResultWithMessage(beans: Any, current: Int, total: Int, message: String) {
        pagedResultWithMessageAction?.invoke(beans, current, total, message)
    }
}
