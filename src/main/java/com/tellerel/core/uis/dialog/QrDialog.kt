/*
 * Turns the given string into a QR code bitmap and shows it in a full-width dialog anchored to the
 * bottom of the screen, using the style's window animation.
 */
package com.tellerel.core.uis.dialog

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.tellerel.core.R
import com.uuzuche.lib_zxing.activity.CodeUtils
import org.jetbrains.anko.dip

fun Activity.showBottomDialog(url: String) {

    val dialog = Dialog(this, R.style.DialogTheme)
    val view = View.inflate(this, R.layout.dialog_custom_layout, null)
    dialog.setContentView(view)
    val window = dialog.window
    if (window != null) {
        window.setGravity(Gravity.BOTTOM) //底部显示
    }
    window?.setWindowAnimations(R.style.main_menu_animStyle)
    window?.setLayout(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )


    // The code is rendered 200 dp square, converted to pixels for this screen's density.
    val qrCode = CodeUtils.createImage(url, dip(200), dip(200), null)

    val mCodeIV = dialog.findViewById<ImageView>(R.id.image)
    mCodeIV.setImageBitmap(qrCode)
    dialog.show()
}
