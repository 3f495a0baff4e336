package com.tellerel.core.util

import android.os.Build
import androidx.annotation.RequiresApi
import com.github.mikephil.charting.data.Entry
import e.b.a.a.g.l
import java.text.DecimalFormat

class ChartValueFormatter : l() {
    @RequiresApi(Build.VERSION_CODES.N)
    override fun b(
        value: Float,
        entry: Entry?,
        dataSetIndex: Int,
        viewPortHandler: e.b.a.a.o.l?
    ): String {
        // The "#.00" pattern always shows two decimals and drops a leading zero, so 0.5 prints as
        // ".50".
        val df = DecimalFormat("#.00")
        return df.format(value)
    }

}
