package com.tellerel.core.uis

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.tellerel.core.R

/**
 * A screen's title bar: its android:text centred in white on the primary colour.
 */
class TitleView(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    init {
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        setTypeface(typeface, Typeface.BOLD)
        setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary))
    }
}
