/*
 * Shows a one-button dialog whose title is the given need51C text, closed by tvKnow through
 * dismissTaskDialog.
 */
package com.tellerel.core.uis.dialog

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.tellerel.core.R
import org.jetbrains.anko.sdk27.coroutines.onClick

private fun inflateView(context: Context, need51C: String): View {
    val view = View.inflate(context, R.layout.dialog_task, null)
    val tvKnow = view.findViewById<TextView>(R.id.tvKnow)
    val title = view.findViewById<TextView>(R.id.title)

    tvKnow.onClick {
        dismissTaskDialog()
    }
    // need51C is shown as given with no unit appended, unlike the activate dialog.
    title.text = need51C

    return view
}


private var currentDialog: AlertDialog? = null
fun Activity.showTaskDialog(need51C: String) {
    currentDialog = AlertDialog.Builder(this, R.style.kyzhExceptionDialog)
            .setView(inflateView(this, need51C))
            .create()
    currentDialog?.show()
}

/**
 * Does nothing if no dialog has been shown yet or the last one is already closed.
 */
fun dismissTaskDialog() {
    currentDialog?.let {
        if (it.isShowing)
            it.dismiss()
    }
}
