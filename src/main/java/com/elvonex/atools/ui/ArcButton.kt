/*
 * A view with centred text whose background is one GradientDrawable. setBackgroundColor sets the
 * colour of that drawable, and the corner radius follows the view's height.
 */
package com.elvonex.atools.ui

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/**
 * A TextView with fully rounded ends; setBackgroundColor recolours the rounded shape.
 */
class ArcButton(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    private val shape = GradientDrawable()

    init {
        gravity = Gravity.CENTER
        background = shape
    }

    override fun setBackgroundColor(color: Int) {
        shape.setColor(color)
        // Reassigning the shape puts it back as the background even if another drawable was set
        // since.
        background = shape
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Half the height turns the short ends into semicircles; for example, a 96px-tall view
        // gets a 48px radius.
        shape.cornerRadius = h / 2f
    }
}
