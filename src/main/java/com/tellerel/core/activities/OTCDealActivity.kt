/*
 * Shows an OTC trading screen. On each resume it fills a header from TradeApi.fetchOtcTop with the
 * user's face, name, account figure and deal count, and draws a line chart of unit_price from the
 * same result. It also wires the buttons and builds a two-tab pager. The sell and buy buttons
 * first call TradeApi.fetchVerifyStatus and pass its result to the next screen under the "verify"
 * extra. The setup runs in onResume rather than onCreate, so returning to this screen refetches
 * the data and rebuilds the pager adapter and click handlers.
 */
package com.tellerel.core.activities

import android.graphics.Color
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.elvonex.atools.display.getStatusBarHeight
import com.elvonex.atools.display.setMargins
import com.tellerel.core.R
import com.tellerel.core.adapters.OTCDealTabAdapter
import com.tellerel.core.repository.TradeApi
import com.tellerel.core.util.ChartValueFormatter
import com.tellerel.core.util.loadImage
import kotlinx.android.synthetic.main.activity_otcdeal.*
import org.jetbrains.anko.dip
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity
import kotlin.math.roundToInt

class OTCDealActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_otcdeal)
    }

    /**
     * Each resume refetches the header data, sets the click handlers again and replaces the pager
     * adapter, so the pager comes back on its first page.
     */
    override fun onResume() {
        super.onResume()
        loadTop()
        initClicks()
        viewPager.adapter = OTCDealTabAdapter(this, arrayListOf("买单", "卖单"))

        viewPager.currentItem = 0
        // This runs after the adapter is set, so the tab bar is built from the pager's current
        // pages.
        tab.setupWithViewPager(viewPager)
    }

    private fun initClicks() {
        closeImg.onClick { finish() }
        btMyOTCDeal.onClick { startActivity<MyOTCDealActivity>() }
        titleMore.onClick { startActivity<OTCDealDescActivity>() }
        tvSell.onClick {
            // The screen opens only inside the callback, so the verify result is always attached;
            // if the callback never runs, nothing opens.
            TradeApi.fetchVerifyStatus(this@OTCDealActivity) {
                startActivity<OTCSellActivity>("verify" to it)
            }
        }
        tvBuy.onClick {
            TradeApi.fetchVerifyStatus(this@OTCDealActivity) {
                startActivity<OTCBuyActivity>("verify" to it)
            }
        }
    }

    private fun loadTop() {
        // Pushes the app bar down by the status bar height so it does not sit under the status
        // bar.
        appbar.setMargins(0, getStatusBarHeight(), 0, 0)
        TradeApi.fetchOtcTop(this) {
            it.apply {
                ivHead.loadImage(face)
                tvName.text = user_name
                tvMoney.text = "账户: ${`51c`}"
                tvForm.text = "成交单: $chengjiao"

                //chart
                val vals = arrayListOf<Entry>()
                // Each price point becomes x = its index and y = money, so the x axis runs 0..n-1
                // in list order; an empty list leaves the data set empty.
                unit_price.forEachIndexed { index, data ->
                    vals.add(Entry(index.toFloat(), data.money))
                }
                LineDataSet(vals, "OTC").apply {
                    setCircleColor(ContextCompat.getColor(this@OTCDealActivity, R.color.colorPrimary))
                    setCircleHoleColor(ContextCompat.getColor(this@OTCDealActivity, R.color.colorPrimary))

                    mode = LineDataSet.Mode.HORIZONTAL_BEZIER

                    lineWidth = dip(1).toFloat()
                    valueTextSize = 13f
                    valueFormatter = ChartValueFormatter()
                    color = ContextCompat.getColor(this@OTCDealActivity, R.color.colorPrimary)
                    setDrawFilled(true)
                    fillDrawable = ContextCompat.getDrawable(this@OTCDealActivity, R.drawable.fade_blue)

                }.also { lineDataSet ->

                    chart.legend.isEnabled = false

                    chart.xAxis.apply {
                        position = XAxis.XAxisPosition.BOTTOM
                        // A forced count equal to the point count spaces labels one unit apart
                        // over 0..n-1, e.g. 5 points give labels at 0, 1, 2, 3, 4. The chart keeps
                        // the count within 2..25, so one point or more than 25 put labels between
                        // or outside the points; each takes the time of the nearest point, if any.
                        setLabelCount(vals.size, true)
                        gridColor = Color.TRANSPARENT
                        axisLineWidth = 0f
                        disableGridDashedLine()
                        valueFormatter = object : ValueFormatter() {
                            override fun getFormattedValue(value: Float): String {
                                // Maps an axis value back to a point by rounding, e.g. 2.4 gives
                                // unit_price[2].time; a value that rounds outside the list gets an
                                // empty label.
                                return unit_price.getOrNull(value.roundToInt())?.time ?: ""
                            }
                        }
                        textColor = Color.parseColor("#BCC1CC")
                    }

                    // Both y axes are hidden, so prices appear only as the value labels drawn at
                    // each point.
                    chart.axisLeft.isEnabled = false
                    chart.axisRight.isEnabled = false

                    chart.description = Description().apply { isEnabled = false }

                    chart.isScaleXEnabled = false
                    chart.isScaleYEnabled = false

                    // The data is set after all axis setup, and invalidate then redraws the chart
                    // with it.
                    chart.data = LineData(lineDataSet)
                    chart.invalidate()
                }

            }
        }
    }
}
