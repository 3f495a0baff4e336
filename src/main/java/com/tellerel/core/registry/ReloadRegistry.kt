package com.tellerel.core.registry

import com.tellerel.core.callback.ReloadListener

/**
 * Holds at most one listener for the whole process; a later set replaces the earlier one.
 */
object ReloadRegistry {
    private var reloadListener: ReloadListener? = null
    fun setReloadListener(listener: ReloadListener) {
        reloadListener = listener
    }

    fun reload() {
        // If no listener has been set, reload does nothing.
        reloadListener?.reload()
    }

    fun registerListener(listener: ReloadListener) {
        // The listener is not stored; only setReloadListener keeps one.
    }
}
