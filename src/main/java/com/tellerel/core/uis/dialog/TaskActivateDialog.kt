/*
 * Shows a dialog that asks the user either to pay need51C to activate a task or to accept a
 * deduction to cancel one, depending on isActivate. The show function inflates the view and keeps
 * the dialog in a file-level reference. Both buttons close it through dismissTaskJihuoDialog.
 */
package com.tellerel.core.uis.dialog

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.tellerel.core.R
import org.jetbrains.anko.sdk27.coroutines.onClick

private fun inflateView(context: Context, need51C: String, isActivate: Boolean,show51c:Boolean, listener: ()->Unit): View {
    val view = View.inflate(context, R.layout.dialog_taskjihuo, null)
    val tvCancel = view.findViewById<TextView>(R.id.tvCancel)
    val tvKnow = view.findViewById<TextView>(R.id.tvKnow)
    val tv51c = view.findViewById<TextView>(R.id.tv51c)
    val tvNeed = view.findViewById<TextView>(R.id.tvNeed)
    val title = view.findViewById<TextView>(R.id.title)

    // Confirming dismisses first and then runs the listener. The cancel button only dismisses.
    tvKnow.onClick {
        dismissTaskJihuoDialog()
        listener()
    }


    tvCancel.onClick {
        dismissTaskJihuoDialog()
    }
    // For need51C "10" the text reads "10  51C".
    tvNeed.text= "$need51C  51C"
    tv51c.visibility=if(show51c)View.VISIBLE else View.GONE

    if (isActivate){
        title.text="激活当前任务需支付"
        tvCancel.text="取消"
        tvKnow.text="激活"
    }else{
        tvCancel.text="暂不取消"
        tvKnow.text="继续取消"
        title.text="取消当前任务需扣除"
    }


    return view
}


/**
 * Each show call replaces this reference, so dismiss acts on the most recent dialog.
 */
private var currentDialog: AlertDialog? = null
fun Activity.showTaskJihuoDialog(need51C: String, isActivate: Boolean,show51c:Boolean, listener: ()->Unit) {
    currentDialog = AlertDialog.Builder(this, R.style.kyzhExceptionDialog)
            .setView(inflateView(this, need51C, isActivate,show51c, listener))
            .create()
    currentDialog?.show()
}

fun dismissTaskJihuoDialog() {
    currentDialog?.let {
        if (it.isShowing)
            it.dismiss()
    }
}
