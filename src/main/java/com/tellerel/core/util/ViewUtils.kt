/*
 * Thin UI helpers with no shared state: a toast posted to the main looper, an alert dialog wired
 * to a CallbackDispatcher, Glide image loading into an ImageView, and a pair that turns an
 * EditText's focus and cursor flags on or off.
 */
package com.tellerel.core.util

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.bumptech.glide.Glide
import com.tellerel.core.MyApplication
import com.tellerel.core.callback.CallbackDispatcher

/**
 * Shows a toast from any thread.
 */
fun showToast(message: String) {
    // Posting queues the toast behind work already waiting on the main thread, even when the
    // caller is on the main thread, so it never shows synchronously.
    Handler(Looper.getMainLooper()).post {
        Toast.makeText(MyApplication.instance, message, Toast.LENGTH_SHORT).show()
    }
}

/**
 * A dialog whose buttons report through the CallbackDispatcher that init configures: the positive
 * button fires onStop, the negative one onStart.
 */
fun Context.showAlert(
    title: String,
    message: String,
    positive: String,
    negative: String?,
    init: CallbackDispatcher.() -> Unit
): AlertDialog {
    val dispatcher = CallbackDispatcher().apply(init)
    val builder = AlertDialog.Builder(this)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(positive) { _, _ -> dispatcher.onStop() }
    // When negative is null the dialog has only the positive button, so these buttons never call
    // the dispatcher's onStart.
    if (negative != null) builder.setNegativeButton(negative) { _, _ -> dispatcher.onStart() }
    return builder.show()
}

fun ImageView.loadImage(url: String) {
    Glide.with(context).load(url).into(this)
}

fun EditText.disableEdit() {
    isFocusable = false
    isFocusableInTouchMode = false
    isCursorVisible = false
}

fun EditText.enableEdit() {
    isFocusable = true
    isFocusableInTouchMode = true
    isCursorVisible = true
}
