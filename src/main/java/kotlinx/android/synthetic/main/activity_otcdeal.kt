// Hand-written in place of the view accessors of layout activity_otcdeal that the Kotlin Android Extensions plugin generated.
package kotlinx.android.synthetic.main.activity_otcdeal

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.github.mikephil.charting.charts.LineChart
import com.google.android.material.tabs.TabLayout
import com.tellerel.core.R

/**
 * Each accessor runs findViewById on every read and caches nothing, so repeated reads repeat the
 * search through the activity's current view tree.
 */
val Activity.viewPager: ViewPager get() = findViewById(R.id.viewPager)
val Activity.tab: TabLayout get() = findViewById(R.id.tab)
/**
 * closeImg through appbar are typed only as View, so callers get plain View members, such as click
 * listeners, without a cast.
 */
val Activity.closeImg: View get() = findViewById(R.id.closeImg)
val Activity.btMyOTCDeal: View get() = findViewById(R.id.btMyOTCDeal)
val Activity.titleMore: View get() = findViewById(R.id.titleMore)
val Activity.tvSell: View get() = findViewById(R.id.tvSell)
val Activity.tvBuy: View get() = findViewById(R.id.tvBuy)
val Activity.appbar: View get() = findViewById(R.id.appbar)
val Activity.ivHead: ImageView get() = findViewById(R.id.ivHead)
val Activity.tvName: TextView get() = findViewById(R.id.tvName)
val Activity.tvMoney: TextView get() = findViewById(R.id.tvMoney)
val Activity.tvForm: TextView get() = findViewById(R.id.tvForm)
val Activity.chart: LineChart get() = findViewById(R.id.chart)
