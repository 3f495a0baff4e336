/*
 * Shows a two-button confirmation dialog whose message is filled in later from a network request.
 * The view is built first, which starts the request, and is then wrapped in an AlertDialog. That
 * dialog is kept in one file-level reference, which both buttons and dismissDialog close through.
 * The confirm button closes the dialog before calling the caller's listener, while cancel only
 * closes it.
 */
package com.tellerel.core.uis.dialog

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.tellerel.core.R
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.parse.SimpleParser
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.jetbrains.anko.runOnUiThread
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.toast

/**
 * Each show call replaces this reference, so dismissDialog can reach only the most recently shown
 * dialog.
 */
private var dialog: AlertDialog? = null

fun dismissDialog() {
    if (dialog?.isShowing == true) {
        dialog?.dismiss()
    }
}

private fun createView(context: Context, listener: () -> Unit): View {
    val view = View.inflate(context, R.layout.dialog_teamjihuo, null)
    val tvCancel = view.findViewById<TextView>(R.id.tvCancel)
    val tvKnow = view.findViewById<TextView>(R.id.tvKnow)
    val text = view.findViewById<TextView>(R.id.text)
    GlobalScope.launch {
        val url = "http://game.example/?ct=app&ac=c51_jihuoxh"
        // A failed request is shown as a toast, and the text stays empty.
        val data = runCatching { RxHttp.get(url).toParser(StringParser()).await() }
            .getOrElse { context.runOnUiThread { toast(it.toString()) }; return@launch }
        context.runOnUiThread {
            // A response body of 5 makes the second line read 则需要消耗5个51c.
            val s = "如果您要激活下级任务和交易入口，\n则需要消耗${data}个51c"
            text.text = s
        }
    }

    tvKnow.onClick {
        dismissDialog()
        listener()
    }
    tvCancel.onClick { dismissDialog() }
    return view
}


internal class StringParser : SimpleParser<String>()

fun Activity.showTeamJihuoDialog(listener: () -> Unit) {
    dialog = AlertDialog.Builder(this, R.style.kyzhExceptionDialog).setView(
        createView(this, listener)
    ).create()
    dialog?.show()

}
