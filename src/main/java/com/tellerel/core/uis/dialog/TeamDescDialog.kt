/*
 * Shows the team description. It reuses the task description layout, relabels its heading tv1 and
 * loads the type 2 description page in its WebView.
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

/**
 * Same page as the task description dialog except for the type parameter.
 */
private const val  descUrl = "http://game.example/?ct=app&ac=c51_shuoming&type=2"
private fun inflateView(context: Context): View {
    val view = View.inflate(context, R.layout.dialog_taskdesc, null)
    val webView = view.findViewById<WebView>(R.id.webView)
    val tvKnow = view.findViewById<TextView>(R.id.tvKnow)
    val tv1=view.findViewById<TextView>(R.id.tv1)


   tv1.text="团队说明"
    webView.loadUrl(descUrl)
    tvKnow.onClick {
        dismissTeamDescDialog()
    }
    return view
}


/**
 * Replaced on each show, and dismissTeamDescDialog closes only the dialog held here.
 */
private var currentDialog: AlertDialog? = null
fun Activity.showTeamDescDialog() {
    currentDialog = AlertDialog.Builder(this, R.style.kyzhExceptionDialog)
            .setView(inflateView(this))
            .create()
    currentDialog?.show()
}

fun dismissTeamDescDialog() {
    currentDialog?.let {
        if (it.isShowing)
            it.dismiss()
    }
}
