package com.elvonex.atools.common.legacy

/**
 * Before API 21 a window's status bar can be neither coloured nor made transparent, so the status
 * bar keeps the system's look there.
 */
object LegacyStatusBarHelper {
    fun applyStatusBar() {
    }
}
