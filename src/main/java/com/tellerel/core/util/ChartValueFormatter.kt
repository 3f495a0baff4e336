/*
 * Formats chart values as text with exactly two decimal places for MPAndroidChart's
 * ValueFormatter.
 */
package com.tellerel.core.util

import android.os.Build
import androidx.annotation.RequiresApi
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.utils.ViewPortHandler
import java.text.DecimalFormat

class ChartValueFormatter : ValueFormatter() {
    @RequiresApi(Build.VERSION_CODES.N)
    override fun getFormattedValue(
        value: Float,
        entry: Entry?,
        dataSetIndex: Int,
        viewPortHandler: ViewPortHandler?
    ): String {
        // The # allows no integer digit, so 0.5 gives ".50", while 3.14159 gives "3.14".
        val df = DecimalFormat("#.00")
        return df.format(value)
    }

}
