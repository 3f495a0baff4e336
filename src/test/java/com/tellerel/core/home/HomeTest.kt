/*
 * Exercises the launcher's first home page and the home game list adapter against the test server.
 * homePage builds MainActivity and waits until the first page of its outer pager holds an inner
 * pager with an adapter, which marks the lower tabs as loaded. started then polls Robolectric's
 * shadow for the next intent MainActivity launches. Tests click banners, news, rows and buttons
 * and check the target activity and extras. They also drive the pull-to-refresh and load-more
 * paths and switch the server's app config to change what the pages list.
 */
package com.tellerel.core.home

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.elvonex.atools.ui.ArcButton
import com.google.android.material.tabs.TabLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.stx.xhb.androidx.XBanner
import com.tellerel.core.R
import com.tellerel.core.ServerTest
import com.tellerel.core.activities.BaseFragmentActivity
import com.tellerel.core.activities.BrowserActivity
import com.tellerel.core.activities.GameDetailActivity
import com.tellerel.core.activities.H5Activity
import com.tellerel.core.activities.LoginActivity
import com.tellerel.core.activities.MainActivity
import com.tellerel.core.adapters.HomeBottomListAdapter
import com.tellerel.core.api.AppSettings
import com.tellerel.core.api.ParamKeys
import com.tellerel.core.beans.Game
import com.tellerel.core.uis.AutoScrollView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

class HomeTest : ServerTest() {
    /**
     * Set by homePage. started reads intents from it, so homePage must run first.
     */
    private lateinit var main: MainActivity

    /** The first home page of the launcher, once its lower tabs are loaded. */
    private fun homePage(): View {
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val pager = main.findViewById<ViewPager>(R.id.viewPager)
        // The two ids differ: viewPager is the outer launcher pager, and viewpager is the lower
        // tab pager inside the home page.
        waitFor("home page") { pager.childCount > 0 && pager.getChildAt(0).findViewById<ViewPager>(R.id.viewpager).adapter != null }
        return pager.getChildAt(0)
    }

    private fun started(): Intent {
        var intent: Intent? = null
        // nextStartedActivity takes the intent off the shadow's queue, so it is captured inside
        // the condition. Each call waits for one more launch.
        waitFor("started activity") { shadowOf(main).nextStartedActivity?.also { intent = it } != null }
        return intent!!
    }

    @Test
    fun bannerNewsChosenRowAndMoreOpenTheirTargets() {
        val page = homePage()
        // The banner's first child is used as its ViewPager. Its pages appear only once the banner
        // data has loaded.
        val bannerPager = page.findViewById<XBanner>(R.id.banner).getChildAt(0) as ViewPager
        waitFor("banner pages") { bannerPager.childCount > 0 }
        bannerPager.getChildAt(0).performClick()
        assertEquals(GameDetailActivity::class.java.name, started().component!!.className)

        val news = page.findViewById<AutoScrollView>(R.id.news_title)
        // Clicks news item 1, whose link must end with that item's id.
        news.performItemClick(null, 1, 1)
        val browser = started()
        assertEquals(BrowserActivity::class.java.name, browser.component!!.className)
        assertEquals("资讯详情", browser.getStringExtra(ParamKeys.titleKey))
        assertTrue(browser.getStringExtra(ParamKeys.linkKey)!!.endsWith("&id=001"))

        // The server's home data gives five chosen items.
        assertEquals(5, page.findViewById<RecyclerView>(R.id.chosen).adapter!!.itemCount)
        val refresh = page.findViewById<SwipeRefreshLayout>(R.id.root)
        // SwipeRefreshLayout keeps its listener in the private mListener field. It is read by
        // reflection so onRefresh can be called as a pull would call it.
        val pull = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(refresh)
        // isRefreshing is turned on first, so the wait only passes once the reload has turned it
        // off.
        refresh.isRefreshing = true
        (pull as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitFor("reloaded") { !refresh.isRefreshing }
        page.findViewById<View>(R.id.more).performClick()
        val more = started()
        assertEquals(BaseFragmentActivity::class.java.name, more.component!!.className)
        // The more button opens BaseFragmentActivity with type 1.
        assertEquals(1, more.getIntExtra(ParamKeys.typeKey, 0))
    }

    @Test
    fun lowerTabsPaintTheSelectedTabAndPageUntilTheLastPage() {
        val page = homePage()
        val tabs = page.findViewById<TabLayout>(R.id.tab)
        // Each tab's custom view holds an ArcButton. The selected tab's text is white and the
        // others are black.
        fun textColor(i: Int) = (tabs.getTabAt(i)!!.customView!!.findViewById<View>(R.id.text) as ArcButton).currentTextColor
        assertEquals(Color.WHITE, textColor(0))
        tabs.getTabAt(1)!!.select()
        assertEquals(Color.WHITE, textColor(1))
        assertEquals(Color.BLACK, textColor(0))

        val lower = page.findViewById<ViewPager>(R.id.viewpager)
        // Shows page 0 so that the pager's child 0 is the first tab's SmartRefreshLayout.
        lower.currentItem = 0
        val refresh = lower.getChildAt(0) as SmartRefreshLayout
        val list = refresh.findViewById<RecyclerView>(R.id.recyclerView)
        // Pages hold ten games. The first load shows 10, load more makes 20, a third short page
        // makes 25, and a fourth load gets the no-more toast.
        assertEquals(10, list.adapter!!.itemCount)
        var notified = false
        list.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() { notified = true }
        })
        refresh.autoLoadMore()
        waitFor("page 2") { list.adapter!!.itemCount == 20 }
        waitFor("page 2 shown") { notified }
        // The next load more is started only once the footer has finished and the state is back to
        // None.
        waitFor("footer closed") { refresh.state.isFinishing.not() && refresh.state.name == "None" }
        refresh.autoLoadMore()
        waitFor("page 3") { list.adapter!!.itemCount == 25 }
        waitFor("footer closed") { refresh.state.name == "None" }
        refresh.autoLoadMore()
        waitForToast("没有更多了")
    }

    @Test
    fun theConfigCanSwitchEveryPageToTheH5List() {
        server.appConfig = 98751
        // try/finally resets appConfig to 0 even if loading fails, since every test shares the
        // server. With the value set above, the first row of page 0 is expected to be an H5 game.
        val page = try { homePage() } finally { server.appConfig = 0 }
        val lower = page.findViewById<ViewPager>(R.id.viewpager)
        val list = lower.getChildAt(0).findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals("H5游戏1", (list.adapter as HomeBottomListAdapter).data[0].name)
    }

    @Test
    @Config(qualifiers = "h2000dp")
    fun listRowsShowTheirKindAndTheStartButtonChecksTheLogin() {
        val activity = Robolectric.buildActivity(com.tellerel.core.activities.OTCDealDescActivity::class.java).setup().get()
        // One game for each row kind: a system_type 1 game, a system_type 2 game, and rows with
        // item_type 1, 2 and 3.
        val games = mutableListOf(
            Game(id = "1", name = "网游", zhekou = "10折", system_type = 1, biaoqian = listOf("热门"), size = "5", type = "RPG", number = "9"),
            Game(id = "2", name = "H5", zhekou = "8折", system_type = 2, summary = "好玩", type = "3", number = "4"),
            Game(name = "公告", shangjia = "已上线", system_type = 2, item_type = 1),
            Game(gid = "7", name = "广告", type = "推荐", item_type = 2),
            Game(item_type = 3)
        )
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); adapter = HomeBottomListAdapter(games) }
        activity.setContentView(list)
        waitFor("rows") { list.childCount == 5 }
        fun row(i: Int) = list.getChildAt(i)
        // The discount badge is hidden on row 0 and shows its discount text on row 1.
        assertEquals(View.GONE, row(0).findViewById<View>(R.id.btDiscount).visibility)
        assertEquals("8折", row(1).findViewById<TextView>(R.id.btDiscount).text.toString())
        assertEquals(View.VISIBLE, row(0).findViewById<View>(R.id.bq).visibility)
        assertEquals(View.VISIBLE, row(1).findViewById<View>(R.id.desc).visibility)
        assertEquals("H5游戏", row(2).findViewById<TextView>(R.id.type2).text.toString())
        assertEquals("广告", row(3).findViewById<TextView>(R.id.text).text.toString())
        fun startedFrom(view: View): Intent {
            view.performClick()
            // Read at once, since these clicks start their activity without waiting on the looper.
            return shadowOf(activity).nextStartedActivity
        }
        // Before a uid is set here, the start button leads to LoginActivity. With a uid the same
        // button opens GameDetailActivity.
        assertEquals(LoginActivity::class.java.name, startedFrom(row(0).findViewById(R.id.start)).component!!.className)
        AppSettings.uid = "10001"
        assertEquals(GameDetailActivity::class.java.name, startedFrom(row(0).findViewById(R.id.start)).component!!.className)
        val h5 = startedFrom(row(1).findViewById(R.id.start))
        assertEquals(H5Activity::class.java.name, h5.component!!.className)
        // The H5 row passes its type field as the type extra.
        assertEquals("3", h5.getStringExtra("type"))
        // The item_type 2 row is clicked on its root and passes gid as the id extra.
        assertEquals("7", startedFrom(row(3).findViewById(R.id.root)).getStringExtra("id"))
        // The item_type 3 row's fun1 entry opens a screen with type 1.
        assertEquals(1, startedFrom(row(4).findViewById(R.id.fun1)).getIntExtra(ParamKeys.typeKey, 0))
    }
}
