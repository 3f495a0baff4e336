/*
 * A text button that paints a bar behind its text, its width set by progress, and redraws whenever
 * progress changes.
 */
package com.tellerel.core.old.download

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.tellerel.core.R

/**
 * A button that fills with the primary colour as its download progresses (0 to 100).
 */
class DownloadProgressButton(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    private val fill = Paint().apply { color = ContextCompat.getColor(context, R.color.colorPrimary) }
    var progress = 0
        set(value) {
            // Clamped, so 150 is stored as 100 and -5 as 0; invalidate then leads to onDraw.
            field = value.coerceIn(0, 100)
            invalidate()
        }

    init {
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        setBackgroundColor(ContextCompat.getColor(context, R.color.bg_ae))
    }

    fun setCurrentText(text: String) {
        this.text = text
    }

    fun setTextSize(px: Int) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, px.toFloat())
    }

    override fun onDraw(canvas: Canvas) {
        // The fill is width times progress over 100, e.g. 40 on a 300 px button fills 120 px; 0
        // fills the whole width, the same as 100.
        val filled = if (progress == 0) width.toFloat() else width * progress / 100f
        canvas.drawRect(0f, 0f, filled, height.toFloat(), fill)
        // Text is drawn after the bar so that it stays on top.
        super.onDraw(canvas)
    }
}
