/*
 * Exercises the app's screens in Robolectric against the test server that ServerTest provides,
 * each check reading what a fully set-up activity shows once its data has arrived. Tests open
 * screens through start, then poll views with waitFor, because list contents, tabs and texts fill
 * in asynchronously after the requests return. Assertions read text views, adapter item counts
 * through listCount, and WebView URLs that Robolectric shadows record. Some tests first change
 * shared state, such as the server override property or AppSettings.uid, before opening the screen
 * that reads it.
 */
package com.tellerel.core.screens

import android.app.Activity
import android.content.Intent
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.tellerel.core.R
import com.tellerel.core.ServerTest
import com.tellerel.core.activities.BaseFragmentActivity
import com.tellerel.core.activities.BrowserActivity
import com.tellerel.core.activities.GameDetailActivity
import com.tellerel.core.activities.H5Activity
import com.tellerel.core.activities.LoginActivity
import com.tellerel.core.activities.MainActivity
import com.tellerel.core.activities.RankActivity
import com.tellerel.core.activities.ServerActivity
import com.tellerel.core.activities.VerifiedActivity
import com.tellerel.core.api.AppSettings
import com.tellerel.core.api.ParamKeys
import com.tellerel.core.util.SERVER_OVERRIDE_PROPERTY
import com.tellerel.core.util.startGameDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class ScreensTest : ServerTest() {
    /**
     * The reified type lets callers write start<MainActivity>(); setup() runs create, start and
     * resume, so layouts are inflated before any findViewById, and a null intent means the
     * activity gets no extras.
     */
    private inline fun <reified T : Activity> start(intent: Intent? = null): T =
        Robolectric.buildActivity(T::class.java, intent).setup().get()

    /**
     * Counts through the adapter rather than child views, so rows not laid out still count; a
     * missing adapter gives 0, which keeps waitFor polling instead of throwing.
     */
    private fun listCount(activity: Activity) = activity.findViewById<RecyclerView>(R.id.recyclerView).adapter?.itemCount ?: 0

    @Test
    fun theLauncherShowsTheConfiguredTabsAndTheFirstHomePage() {
        val main = start<MainActivity>()
        val tabs = main.findViewById<TabLayout>(R.id.tab)
        // The tabs appear only after the configuration loads, so the count is polled rather than
        // asserted right away.
        waitFor("tabs") { tabs.tabCount == 4 }
        assertEquals(listOf("手游", "BT", "折扣", "H5"), (0 until 4).map { tabs.getTabAt(it)!!.text.toString() })
        val page = main.findViewById<ViewPager>(R.id.viewPager).getChildAt(0)
        assertEquals("精品·手机网游", page.findViewById<TextView>(R.id.chosen_title).text.toString())
        // The lower-case viewpager id is a second pager nested inside the first home page, not the
        // main R.id.viewPager.
        val lower = page.findViewById<ViewPager>(R.id.viewpager)
        waitFor("lower tabs") { lower.adapter?.count == 3 }
    }

    @Test
    fun aFailedConfigLoadIsShown() {
        // Pointing the server at loopback port 1 makes the configuration request fail to connect,
        // so the screen must show its load error message.
        System.setProperty(SERVER_OVERRIDE_PROPERTY, "http://127.0.0.1:1")
        val main = start<MainActivity>()
        waitFor("error") { main.text(R.id.tvMessage) == "APP配置文件加载失败,请连接网络后重新进入APP" }
    }

    @Test
    fun loginSavesTheUidAndAWrongPasswordIsShown() {
        val uid = signUp()
        // Clearing uid after signUp means the final assertion proves that login stored the uid,
        // not that sign-up left it in place.
        AppSettings.uid = ""
        val login = start<LoginActivity>()
        login.findViewById<EditText>(R.id.etName).setText(userName)
        login.findViewById<EditText>(R.id.etPassword).setText("wrong")
        login.findViewById<Button>(R.id.btLogin).performClick()
        // The same activity is reused after the rejected attempt, so the second click shows that a
        // failed login leaves the screen usable for a retry.
        waitForToast("密码错误")
        login.findViewById<EditText>(R.id.etPassword).setText("pw")
        login.findViewById<Button>(R.id.btLogin).performClick()
        // The activity finishing on its own is taken as the sign that login succeeded.
        waitFor("login") { login.isFinishing }
        assertEquals(uid, AppSettings.uid)
    }

    @Test
    fun theBrowserAndTheH5ScreenLoadTheirPages() {
        val browser = start<BrowserActivity>(Intent().putExtra(ParamKeys.titleKey, "资讯详情").putExtra(ParamKeys.linkKey, "http://game.example/news"))
        assertEquals("资讯详情", browser.text(R.id.titleView))
        // The shadow records the URL last handed to the WebView, so no page is actually fetched.
        assertEquals("http://game.example/news", shadowOf(browser.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        val h5 = start<H5Activity>(Intent().putExtra("type", "2").putExtra("gid", "305"))
        // Checked with contains because the loaded URL also carries a base and possibly other
        // parameters; the intent's type and gid extras must appear in this order in the query.
        assertTrue(shadowOf(h5.findViewById<WebView>(R.id.webView)).lastLoadedUrl.contains("ac=h5game&gid=305&type=2"))
    }

    @Test
    fun theGameDetailShowsTheGameItWasOpenedFor() {
        val main = start<MainActivity>()
        main.startGameDetailActivity("003")
        // The helper only records the start intent on the main activity, so the detail screen is
        // built from that recorded intent by hand.
        val detail = Robolectric.buildActivity(GameDetailActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        waitFor("game") { detail.text(R.id.name) == "手游游戏3" }
    }

    @Test
    fun rankingServersAndTheTypedListsShowTheirRows() {
        // A new RankActivity is built on every evaluation of the condition until one of them
        // reports 10 rows.
        waitFor("ranking") { listCount(start<RankActivity>()).let { it == 10 } }
        val servers = start<ServerActivity>()
        waitFor("servers") { listCount(servers) == 10 }
        // Type 1 opens the list whose title is asserted below; type 14 further down opens a
        // different list with its own title.
        val games = start<BaseFragmentActivity>(Intent().putExtra(ParamKeys.typeKey, 1))
        waitFor("games") { listCount(games) == 10 }
        assertEquals("全部游戏", games.text(R.id.titleView))
        // A fresh user with coins is expected to have exactly one row in the type 14 list.
        signUp(coins = 5.0)
        val points = start<BaseFragmentActivity>(Intent().putExtra(ParamKeys.typeKey, 14))
        waitFor("points") { listCount(points) == 1 }
        assertEquals("积分明细", points.text(R.id.titleView))
    }

    @Test
    fun verificationChecksTheIdCardAndClosesWhenVerified() {
        signUp()
        val verified = start<VerifiedActivity>()
        verified.findViewById<EditText>(R.id.etName).setText("张三")
        // A three-digit number fails the format check and brings a toast; the 18-character number
        // below passes and the screen closes.
        verified.findViewById<EditText>(R.id.etIdCard).setText("123")
        verified.findViewById<Button>(R.id.btSubmit).performClick()
        waitForToast("身份证号格式错误")
        verified.findViewById<EditText>(R.id.etIdCard).setText("110101199001011234")
        verified.findViewById<Button>(R.id.btSubmit).performClick()
        waitFor("verified") { verified.isFinishing }
    }
}
