/*
 * Detects the soft keyboard on every global layout pass by comparing the screen height with the
 * bottom of the decor view's visible frame, then forwards visibility and height to a listener.
 * Each attach call stores the activity and view, wraps the caller's listener in an inner
 * global-layout listener and re-registers both wrappers. Because both wrappers read the watcher's
 * shared decorView and context fields, they follow whichever view was attached last. release
 * removes the wrappers from the view tree and drops them.
 */
package com.elvonex.atools.display.keyboard

import android.app.Activity
import android.graphics.Rect
import android.util.Pair
import android.view.View
import android.view.ViewTreeObserver
import com.elvonex.atools.display.getMiSupplementHeight

/**
 * 软键盘 Watcher：监听键盘显示/隐藏状态并计算键盘高度。
 */
class SoftKeyboardWatcher {

    /**
     * Set by each attach call and read by the inner listeners when they compute the keyboard
     * state.
     */
    private lateinit var context: Activity
    private var decorView: View? = null
    private var layoutAdapter: KeyboardListenerAdapter? = null
    private var callbackListener: KeyboardCallbackListener? = null

    /**
     * Removing first keeps a wrapper from being registered twice on the same view tree. Nothing
     * happens if no view has been attached.
     */
    private fun registerListeners() {
        val view = decorView ?: return
        unregisterListeners()
        layoutAdapter?.let { view.viewTreeObserver.addOnGlobalLayoutListener(it) }
        callbackListener?.let { view.viewTreeObserver.addOnGlobalLayoutListener(it) }
    }

    private fun unregisterListeners() {
        decorView?.let { view ->
            layoutAdapter?.let { view.viewTreeObserver.removeOnGlobalLayoutListener(it) }
            callbackListener?.let { view.viewTreeObserver.removeOnGlobalLayoutListener(it) }
        }
    }

    fun attachListener(
        context: Activity,
        decorView: View,
        listener: OnKeyboardChangeListener?
    ): SoftKeyboardWatcher {
        // The earlier listeners are removed from the earlier view before they are replaced.
        unregisterListeners()
        this.context = context
        this.decorView = decorView
        // A new adapter starts with wasKeyboardShown false, so a hide is not reported until a show
        // has been seen.
        this.layoutAdapter = KeyboardListenerAdapter(listener)
        registerListeners()
        return this
    }

    fun attachCallback(
        context: Activity,
        decorView: View,
        listener: ((Boolean, Int) -> Unit)
    ): SoftKeyboardWatcher {
        unregisterListeners()
        this.context = context
        this.decorView = decorView
        this.callbackListener = KeyboardCallbackListener(listener)
        registerListeners()
        return this
    }

    /**
     * The stored view and activity are kept, and a later attach call registers again.
     */
    fun release() {
        unregisterListeners()
        layoutAdapter = null
        callbackListener = null
    }

    inner class KeyboardListenerAdapter(
        private val callback: OnKeyboardChangeListener?
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        private var wasKeyboardShown = false

        /**
         * While the keyboard is visible, every layout pass reports it as shown with the current
         * height, so height changes reach the callback. Hidden is reported once, and only after a
         * shown report.
         */
        override fun onGlobalLayout() {
            if (callback == null || decorView == null) return
            val state = computeKeyboardState(context, decorView!!)
            val isVisible = state.first
            val height = state.second
            if (isVisible) {
                if (!wasKeyboardShown) wasKeyboardShown = true
                callback.onKeyboardChanged(true, height)
            } else if (wasKeyboardShown) {
                wasKeyboardShown = false
                callback.onKeyboardChanged(false, 0)
            }
        }
    }

    inner class KeyboardCallbackListener(
        private val listener: (Boolean, Int) -> Unit
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        private var wasKeyboardShown = false

        override fun onGlobalLayout() {
            // Unlike the adapter, this wrapper computes the state in a posted runnable, after the
            // current layout pass; a null decorView skips the post.
            decorView?.post {
                val state = computeKeyboardState(context, decorView!!)
                val isVisible = state.first
                val height = state.second
                if (isVisible) {
                    if (!wasKeyboardShown) wasKeyboardShown = true
                    listener.invoke(true, height)
                } else if (wasKeyboardShown) {
                    wasKeyboardShown = false
                    listener.invoke(false, 0)
                }
            }
        }
    }

    /**
     * With heightPixels 2400 and a frame bottom of 1500, the difference of 900 means a keyboard is
     * shown; a frame bottom of 2400 gives 0 and false. The Xiaomi supplement is added to the
     * height even when no keyboard is shown.
     */
    fun computeKeyboardState(context: Activity, decorView: View): Pair<Boolean, Int> {
        val displayMetrics = context.resources.displayMetrics
        val screenHeight = displayMetrics.heightPixels
        val rect = Rect().also { decorView.getWindowVisibleDisplayFrame(it) }
        val heightDifference = screenHeight - rect.bottom
        val hasKeyboard = heightDifference > 0
        val height = heightDifference + context.getMiSupplementHeight()
        return Pair(hasKeyboard, height)
    }

    companion object {
        /**
         * Factory for Java callers that just calls the constructor.
         */
        @JvmStatic fun create(): SoftKeyboardWatcher = SoftKeyboardWatcher()
    }
}
