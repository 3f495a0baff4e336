/*
 * Shows a dialog whose WebView loads a fixed description page, with one button that closes it.
 */
package com.tellerel.core.uis.dialog

import android.app.Activity
import android.content.Context
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.tellerel.core.R
import org.jetbrains.anko.sdk27.coroutines.onClick

private val descUrl = "http://game.example/?ct=app&ac=c51_shuoming&type=1"
private fun inflateView(context: Context): View {
    val view = View.inflate(context, R.layout.dialog_taskdesc, null)
    val webView = view.findViewById<WebView>(R.id.webView)
    val tvKnow = view.findViewById<TextView>(R.id.tvKnow)
    // The page starts loading as soon as the view is inflated, before the dialog is shown.
    webView.loadUrl(descUrl)
    tvKnow.onClick {
        dismissTaskDescDialog()
    }
    return view
}


/**
 * This reference is file-private, so it is separate from the other dialog files' references. Each
 * show call replaces it, and dismissTaskDescDialog closes whichever dialog was shown last.
 */
private var currentDialog: AlertDialog? = null
fun Activity.showTaskDescDialog() {
    currentDialog = AlertDialog.Builder(this, R.style.kyzhExceptionDialog)
            .setView(inflateView(this))
            .create()
    currentDialog?.show()
}

fun dismissTaskDescDialog() {
    currentDialog?.let {
        if (it.isShowing)
            it.dismiss()
    }
}
