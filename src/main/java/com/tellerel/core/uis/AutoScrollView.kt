package com.tellerel.core.uis

import android.content.Context
import android.util.AttributeSet
import android.widget.ListView

/**
 * A vertical ticker: while attached it moves on to its next row every few seconds, back to the
 * first after the last.
 */
class AutoScrollView(context: Context, attrs: AttributeSet? = null) : ListView(context, attrs) {
    private val step = object : Runnable {
        override fun run() {
            val count = adapter?.count ?: 0
            if (count > 1) {
                val next = (firstVisiblePosition + 1) % count
                if (next == 0) setSelection(0) else smoothScrollToPositionFromTop(next, 0)
            }
            postDelayed(this, INTERVAL)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        postDelayed(step, INTERVAL)
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(step)
        super.onDetachedFromWindow()
    }

    companion object {
        private const val INTERVAL = 3000L
    }
}
