/*
 * Callback that receives soft keyboard visibility and keyboard height in pixels.
 */
package com.elvonex.atools.display.keyboard

/**
 * 键盘状态监听接口。
 */
fun interface OnKeyboardChangeListener {
    fun onKeyboardChanged(isKeyboardShown: Boolean, keyboardHeight: Int)
}
