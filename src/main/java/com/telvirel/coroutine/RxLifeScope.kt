package com.telvirel.coroutine

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.io.Closeable
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

@Suppress("unused")
class RxLifeScope() : Closeable {

    /**
     * With Main.immediate, a launch made from the main thread starts its block without waiting for
     * a dispatch.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    constructor(
        owner: LifecycleOwner,
        lifeEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY
    ) : this(owner.lifecycle, lifeEvent)


    constructor(
        lifecycle: Lifecycle,
        lifeEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY
    ) : this() {
        lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(
                source: LifecycleOwner,
                event: Lifecycle.Event
            ) {
                // Closes the scope once, on the chosen event, then unregisters so later events are
                // ignored.
                if (lifeEvent == event) {
                    this@RxLifeScope.close()
                    lifecycle.removeObserver(this)
                }
            }
        })
    }

    /**
     * 最基本的协程请求,适用于页面，只设置了取消事件，异常只打印不回调
     * @param block suspend CoroutineScope.() -> Unit
     * @return Job
     */
    fun launch(
        block: suspend CoroutineScope.() -> Unit
    ) = launchWithHandlers(
        block = block
    )

    /**
     *  带开始、异常和结束监听
     *
     * @param block suspend CoroutineScope.() -> Unit
     * @param onStart () -> Unit
     * @param onError (Throwable) -> Unit
     * @param onFinally (() -> Unit)?
     * @return Job
     */
    fun launchWithHandlers(
        block: suspend CoroutineScope.() -> Unit,
        onError: ((Throwable) -> Unit)? = null,
        onStart: (() -> Unit)? = null,
        onFinally: (() -> Unit)? = null
    ) = scope.launch {
        try {
            // Failures in child coroutines started by block surface here, so the catch below sees
            // them.
            coroutineScope {
                onStart?.invoke()
                block()
            }
        } catch (e: Throwable) {
            // Cancellation, as when the lifecycle closes the scope, is not an error; otherwise,
            // without onError, the stack trace is printed.
            if (e !is CancellationException) onError?.invoke(e) ?: e.printStackTrace()
        } finally {
            // Runs on success, failure and cancellation alike.
            onFinally?.invoke()
        }
    }

    override fun close() {
        scope.cancel()
    }
}
