/*
 * Walks the OTC screens through whole trades against the test server. It covers publishing sell
 * and buy listings, buying and selling into them, paying, confirming and cancelling orders, and
 * paging each tab. Helpers find a tab's RecyclerView inside a ViewPager by its adapter's type,
 * read its rows, and reach its SmartRefreshLayout parent to refresh or load more. fromDealScreen
 * opens the sell or buy screen only through OTCDealActivity's buttons, so the verify status check
 * runs and its extras carry over. Tests switch users by calling signUp again or by setting
 * AppSettings.uid, so each step acts as seller or buyer in the order the trade needs.
 */
package com.tellerel.core.otc

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.tellerel.core.R
import com.tellerel.core.ServerTest
import com.tellerel.core.activities.BuyDetailActivity
import com.tellerel.core.activities.MyOTCDealActivity
import com.tellerel.core.activities.OTCBuyActivity
import com.tellerel.core.activities.OTCDealActivity
import com.tellerel.core.activities.OTCSellActivity
import com.tellerel.core.activities.SellDetailActivity
import com.tellerel.core.activities.VerifiedActivity
import com.tellerel.core.api.AppSettings
import com.tellerel.core.beans.MyOTCDeal
import com.tellerel.core.beans.OTCLIST
import com.github.mikephil.charting.charts.LineChart
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tellerel.core.repository.TradeApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class OtcTradingTest : ServerTest() {
    /**
     * Builds the activity through setup, handing over the intent when one is given.
     */
    private inline fun <reified T : Activity> start(intent: Intent? = null): T =
        Robolectric.buildActivity(T::class.java, intent).setup().get()

    /** The list of one page of a pager of OTC lists, if that page is shown or kept. */
    private fun list(pager: ViewPager, page: Int): RecyclerView? =
        (0 until pager.childCount).map { pager.getChildAt(it).findViewById<RecyclerView>(R.id.recyclerView) }
            .firstOrNull { (it.adapter as? com.tellerel.core.adapters.OTCDealListAdapter)?.dealType == page || (it.adapter as? com.tellerel.core.adapters.MyOTCDealAdapter)?.type == page }

    /** The rows of the list pages of a pager whose adapter rows are of type R. */
    private fun <R> rows(pager: ViewPager, page: Int): List<R> {
        // Gives an empty list while the page or its adapter isn't there yet, so waits can poll
        // before the tab exists.
        @Suppress("UNCHECKED_CAST")
        return (list(pager, page)?.adapter as? BaseQuickAdapter<R, *>)?.data ?: emptyList()
    }

    /**
     * The list's direct parent is the tab's SmartRefreshLayout.
     */
    private fun refreshLayout(pager: ViewPager, page: Int) = list(pager, page)!!.parent as SmartRefreshLayout

    /** Opens the sell or buy screen the way OTCDealActivity does, after the verify status check. */
    private fun <T : Activity> fromDealScreen(button: Int, next: Class<T>): T {
        val deal = start<OTCDealActivity>()
        // Drains intents started during setup, so the intent read below is the one from the button
        // click.
        while (shadowOf(deal).nextStartedActivity != null) continue
        deal.findViewById<View>(button).performClick()
        var intent: Intent? = null
        // The click waits on the server's verify status check, so the next screen starts
        // asynchronously.
        waitFor("next screen") { shadowOf(deal).nextStartedActivity?.also { intent = it } != null }
        assertEquals(next.name, intent!!.component!!.className)
        // The screen is built from the captured intent, so extras such as verify reach it.
        return Robolectric.buildActivity(next, intent).setup().get()
    }

    private fun publishSell(count: String, price: String): OTCSellActivity {
        val sell = fromDealScreen(R.id.tvSell, OTCSellActivity::class.java)
        sell.findViewById<EditText>(R.id.etCount).setText(count)
        sell.findViewById<EditText>(R.id.etPrice).setText(price)
        sell.findViewById<EditText>(R.id.etZfb).setText("seller@pay")
        sell.findViewById<Button>(R.id.btSell).performClick()
        // A successful publish finishes the sell screen.
        waitFor("publish") { sell.isFinishing }
        return sell
    }

    private fun openListing(page: Int): OTCLIST {
        val pager = start<OTCDealActivity>().findViewById<ViewPager>(R.id.viewPager)
        // Sell listings appear on page 1 and buy orders on page 0.
        pager.currentItem = page
        waitFor("listing") { rows<OTCLIST>(pager, page).isNotEmpty() }
        return rows<OTCLIST>(pager, page).first()
    }

    @Test
    fun aPublishedSellListingAppearsInTheSellTab() {
        signUp(coins = 100.0, verifiedName = "张三")
        publishSell("20", "2.5")
        val listing = openListing(1)
        assertEquals("20", listing.`51c`)
        // The price is shown with two decimals, so 2.5 becomes 2.50.
        assertEquals("2.50", listing.money)
    }

    @Test
    fun loadingMorePastTheLastPageSaysSo() {
        signUp(coins = 10.0, verifiedName = "张三")
        // One listing fills less than a page, so the first load more reaches the end and shows the
        // no-more toast.
        publishSell("5", "2")
        val pager = start<OTCDealActivity>().findViewById<ViewPager>(R.id.viewPager)
        pager.currentItem = 1
        waitFor("listing") { rows<OTCLIST>(pager, 1).isNotEmpty() }
        val refresh = refreshLayout(pager, 1)
        // Load more starts only once the first refresh is over.
        waitFor("refresh done") { refresh.state.name == "None" }
        refresh.autoLoadMore()
        waitForToast("没有更多了")
    }

    @Test
    fun dealScreenShowsTheAccountAndSendsUnverifiedUsersToVerify() {
        // No verifiedName is passed, so the buy button is expected to lead to VerifiedActivity.
        signUp(coins = 30.0)
        val deal = start<OTCDealActivity>()
        // The header shows the 30 coins granted by signUp.
        waitFor("header") { deal.text(R.id.tvMoney) == "账户: 30" }
        assertTrue(deal.text(R.id.tvName).startsWith("user"))
        assertTrue(deal.findViewById<LineChart>(R.id.chart).data != null)
        deal.findViewById<View>(R.id.tvBuy).performClick()
        waitFor("verify screen") { shadowOf(deal).nextStartedActivity?.component?.className == VerifiedActivity::class.java.name }
    }

    @Test
    fun buyingChecksTheCountAndOpensMyDeals() {
        signUp(coins = 50.0, verifiedName = "卖家")
        publishSell("10", "3")
        signUp(verifiedName = "买家")
        val listing = openListing(1)
        // The listing is passed as the data extra, so the buy screen buys from it.
        val buy = start<OTCBuyActivity>(Intent().putExtra("data", listing))
        buy.findViewById<EditText>(R.id.etCount).setText("4")
        // 11 is more than the 10 listed, so a toast appears while typing. The price still follows
        // the count: 11 × 3 = 33.0.
        buy.findViewById<EditText>(R.id.etCount).setText("11")
        assertEquals("您输入的数量超过了卖家卖出的最大数量", toast())
        assertEquals("33.0", buy.text(R.id.etPrice))
        // Submitting 11 anyway is refused, and that message arrives asynchronously.
        buy.findViewById<Button>(R.id.btBuy).performClick()
        waitForToast("数量超出挂单数量")
        buy.findViewById<EditText>(R.id.etCount).setText("4")
        // With 4 the price is 4 × 3 = 12.0.
        assertEquals("12.0", buy.text(R.id.etPrice))
        buy.findViewById<Button>(R.id.btBuy).performClick()
        waitFor("my deals") { shadowOf(buy).nextStartedActivity?.component?.className == MyOTCDealActivity::class.java.name }
    }

    @Test
    fun publishingABuyOrderRefusesAnEmptyCount() {
        signUp(verifiedName = "买家")
        // Opened from the deal screen without a listing, the buy screen is a form for publishing a
        // buy order.
        val buy = fromDealScreen(R.id.tvBuy, OTCBuyActivity::class.java)
        assertEquals("立即发布", buy.text(R.id.btBuy))
        buy.findViewById<Button>(R.id.btBuy).performClick()
        // An empty count is refused with a toast.
        waitForToast("数量不能为空")
        buy.findViewById<EditText>(R.id.etCount).setText("5")
        buy.findViewById<EditText>(R.id.etPrice).setText("2")
        buy.findViewById<Button>(R.id.btBuy).performClick()
        waitFor("published") { buy.isFinishing }
        // The new buy order shows on page 0 with its count of 5.
        assertEquals("5", openListing(0).`51c`)
    }

    @Test
    fun sellingIntoABuyOrderNeedsAPayeeAndKeepsAStoredOne() {
        signUp(verifiedName = "买家")
        // Started without a data extra, OTCBuyActivity publishes a buy order of 8 at 2.
        val buyer = start<OTCBuyActivity>()
        buyer.findViewById<EditText>(R.id.etCount).setText("8")
        buyer.findViewById<EditText>(R.id.etPrice).setText("2")
        buyer.findViewById<Button>(R.id.btBuy).performClick()
        waitFor("buy order") { buyer.isFinishing }
        signUp(coins = 20.0, verifiedName = "卖家")
        val listing = openListing(0)
        // The verify extra comes from a sell screen opened the normal way and is passed with the
        // listing to the directly started sell screen.
        val verify = fromDealScreen(R.id.tvSell, OTCSellActivity::class.java).intent.getSerializableExtra("verify")
        val sell = start<OTCSellActivity>(Intent().putExtra("data", listing).putExtra("verify", verify))
        sell.findViewById<EditText>(R.id.etCount).setText("3")
        // Without a payee the sale is refused.
        sell.findViewById<Button>(R.id.btSell).performClick()
        waitForToast("请填写收款方式")
        sell.findViewById<EditText>(R.id.etZfb).setText("seller@pay")
        // 9 is above the buy order's 8, so the screen warns while typing.
        sell.findViewById<EditText>(R.id.etCount).setText("9")
        assertEquals("您输入的数量超过了买家求购的最大数量", toast())
        sell.findViewById<Button>(R.id.btSell).performClick()
        waitForToast("数量超出挂单数量")
        sell.findViewById<EditText>(R.id.etCount).setText("3")
        sell.findViewById<Button>(R.id.btSell).performClick()
        waitFor("sold") { sell.isFinishing }
        // The payee used once is kept: a later sell screen shows it, and the field can't take
        // focus.
        val again = fromDealScreen(R.id.tvSell, OTCSellActivity::class.java)
        assertEquals("seller@pay", again.text(R.id.etZfb))
        assertFalse(again.findViewById<EditText>(R.id.etZfb).isFocusable)
    }

    /** Seller publishes, buyer buys 4; returns the buyer's order as listed in My deals. */
    private fun buyFourFromANewSeller(): Pair<String, MyOTCDeal> {
        // The seller's uid is returned so tests can switch back to it. AppSettings.uid is left as
        // the buyer.
        val seller = signUp(coins = 50.0, verifiedName = "卖家")
        publishSell("10", "3")
        signUp(verifiedName = "买家")
        val buy = start<OTCBuyActivity>(Intent().putExtra("data", openListing(1)))
        buy.findViewById<EditText>(R.id.etCount).setText("4")
        buy.findViewById<Button>(R.id.btBuy).performClick()
        waitFor("bought") { buy.isFinishing }
        val pager = start<MyOTCDealActivity>().findViewById<ViewPager>(R.id.viewPager)
        // Page 0 of My deals lists the buyer's orders.
        waitFor("my orders") { rows<MyOTCDeal>(pager, 0).isNotEmpty() }
        return seller to rows<MyOTCDeal>(pager, 0).first()
    }

    @Test
    fun paidAndConfirmedOrdersShowTheirState() {
        val (seller, order) = buyFourFromANewSeller()
        val buyer = AppSettings.uid
        val detail = start<BuyDetailActivity>(Intent().putExtra("id", order.id))
        // 4 bought at 3 each show as 12 CNY.
        waitFor("detail") { detail.text(R.id.tvMoney) == "12 CNY" }
        // Tapping the payee copies the account typed in publishSell.
        detail.findViewById<View>(R.id.tvZfb).performClick()
        assertEquals("复制成功", toast())
        val clipboard = detail.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("seller@pay", clipboard.primaryClip!!.getItemAt(0).text.toString())
        detail.findViewById<View>(R.id.btDone).performClick()
        // Once paid, the cancel button is hidden.
        waitFor("paid") { detail.text(R.id.tvStatus) == "已付款" }
        assertEquals(View.GONE, detail.findViewById<View>(R.id.btCancel).visibility)

        // Setting the seller's uid shows the same order from the seller's side.
        AppSettings.uid = seller
        val sellDetail = start<SellDetailActivity>(Intent().putExtra("id", order.id))
        waitFor("buyer paid") { sellDetail.text(R.id.tvStatus) == "买家已付款" }
        sellDetail.findViewById<View>(R.id.btDone).performClick()
        // After the seller confirms, the order is complete and the done button is hidden.
        waitFor("done") { sellDetail.text(R.id.tvStatus) == "订单完成" }
        assertEquals(View.GONE, sellDetail.findViewById<View>(R.id.btDone).visibility)
        AppSettings.uid = buyer
        val chart = start<OTCDealActivity>().findViewById<LineChart>(R.id.chart)
        // The completed trade at price 3 becomes the last point of the price chart, and its x
        // label is five characters long.
        waitFor("price history") { chart.data?.dataSets?.single()?.entries?.isNotEmpty() == true }
        val last = chart.data.dataSets.single().entries.last()
        assertEquals(3f, last.y)
        assertEquals(5, chart.xAxis.valueFormatter.getFormattedValue(last.x).length)
    }

    @Test
    fun cancellingAnOrderClosesItsDetail() {
        val (_, order) = buyFourFromANewSeller()
        val detail = start<BuyDetailActivity>(Intent().putExtra("id", order.id))
        waitFor("detail") { detail.text(R.id.tvMoney) == "12 CNY" }
        detail.findViewById<View>(R.id.btCancel).performClick()
        // Cancelling finishes the detail screen and shows a toast.
        waitFor("closed") { detail.isFinishing }
        assertEquals("订单已取消", toast())
    }

    @Test
    fun cancellingAnOwnListingRemovesItsRowAndTappingAnOrderOpensItsDetail() {
        signUp(coins = 50.0, verifiedName = "卖家")
        publishSell("10", "3")
        val pager = start<MyOTCDealActivity>().findViewById<ViewPager>(R.id.viewPager)
        // Page 2 of My deals lists the user's own listings.
        pager.currentItem = 2
        waitFor("own listing") { rows<MyOTCDeal>(pager, 2).size == 1 }
        val list = list(pager, 2)!!
        waitFor("row shown") { list.childCount == 1 }
        // Offline, the cancel click ends in a connection error and the row stays. The second
        // click, back online, is the one that removes it.
        offline {
            list.getChildAt(0).findViewById<View>(R.id.btGet).performClick()
            waitForConnectionError()
        }
        list.getChildAt(0).findViewById<View>(R.id.btGet).performClick()
        waitFor("row removed") { rows<MyOTCDeal>(pager, 2).isEmpty() }
    }

    /** Pulls the page's list to refresh and waits until its rows are set again. */
    private fun refreshAndWait(pager: ViewPager, page: Int) {
        var reloaded = false
        // The observer is registered before the refresh, so its onChanged marks the reload.
        list(pager, page)!!.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() { reloaded = true }
        })
        // The refresh starts only once the layout is idle.
        waitFor("tab idle") { refreshLayout(pager, page).state.name == "None" }
        refreshLayout(pager, page).autoRefresh()
        waitFor("tab reloaded") { reloaded }
    }

    @Test
    fun eachTabPagesOnItsOwn() {
        signUp(coins = 10.0, verifiedName = "卖家")
        publishSell("5", "2")
        signUp(verifiedName = "买家")
        val form = start<OTCBuyActivity>()
        var published = 0
        // Eleven buy orders are sent through TradeApi directly. That is one more than the ten a
        // page holds, so tab 0 needs a second page.
        repeat(11) { TradeApi.add(form, "1", "2") { published++ } }
        waitFor("buy orders") { published == 11 }

        val pager = start<OTCDealActivity>().findViewById<ViewPager>(R.id.viewPager)
        waitFor("both tabs") { rows<OTCLIST>(pager, 0).size == 10 && rows<OTCLIST>(pager, 1).isNotEmpty() }
        // Buying one from tab 1 changes that tab. Tab 1 is refreshed on its own, then tab 0 still
        // reaches its second page through load more.
        val buy = start<OTCBuyActivity>(Intent().putExtra("data", rows<OTCLIST>(pager, 1).first()))
        buy.findViewById<EditText>(R.id.etCount).setText("1")
        buy.findViewById<Button>(R.id.btBuy).performClick()
        waitFor("bought") { buy.isFinishing }
        refreshAndWait(pager, 1)
        refreshLayout(pager, 0).autoLoadMore()
        waitFor("second page of buy orders") { rows<OTCLIST>(pager, 0).size > 10 }

        val mine = start<MyOTCDealActivity>().findViewById<ViewPager>(R.id.viewPager)
        mine.currentItem = 2
        // The buyer's eleven buy orders are its own listings: page 2 shows ten at first. After
        // page 0 is refreshed, load more on page 2 gives the eleventh.
        waitFor("own listings") { rows<MyOTCDeal>(mine, 2).size == 10 }
        refreshAndWait(mine, 0)
        refreshLayout(mine, 2).autoLoadMore()
        waitFor("second page of own listings") { rows<MyOTCDeal>(mine, 2).size == 11 }
    }
}
