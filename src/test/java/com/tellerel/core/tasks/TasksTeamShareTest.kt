/*
 * Covers the task, team, share and 51C detail screens and the online-time sync against the test
 * server, using a signed-up user whose coin balance is checked as it changes. Actions go through
 * clicks on real views, and results are read from the newest showing dialog, from toasts, or from
 * the intents the activity records as started. The activate helper performs the shared flow of
 * opening a task's cost dialog, confirming it and waiting for the title, and leaderWithMember
 * builds a two-user team in which the leader ends up logged in. Several steps are first run inside
 * offline to check that a failed request leaves state so that a later retry succeeds.
 */
package com.tellerel.core.tasks

import android.app.Activity
import android.app.Dialog
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.tellerel.core.R
import com.tellerel.core.ServerTest
import com.tellerel.core.activities.BaseFragmentActivity
import com.tellerel.core.activities.C51DetailActivity
import com.tellerel.core.activities.MyTeamActivity
import com.tellerel.core.activities.OTCDealActivity
import com.tellerel.core.activities.ShareActivity
import com.tellerel.core.activities.TaskActivity
import com.tellerel.core.api.AppSettings
import com.tellerel.core.api.ParamKeys
import com.tellerel.core.beans.C51Detail
import com.tellerel.core.repository.TradeApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class TasksTeamShareTest : ServerTest() {
    private inline fun <reified T : Activity> start(intent: Intent? = null): T =
        Robolectric.buildActivity(T::class.java, intent).setup().get()

    /**
     * Returns only a dialog that is still showing, so a dismissed earlier dialog is never read;
     * null when there is none.
     */
    private fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /**
     * The null-safe chain returns null until a showing dialog holds a view with this id, which
     * lets waitFor keep polling.
     */
    private fun dialogText(id: Int) = dialog()?.findViewById<TextView>(id)?.text?.toString()

    private fun confirmDialog() {
        // tvKnow serves as the confirm button in every dialog these tests accept; the !! throws if
        // no dialog is showing.
        dialog()!!.findViewById<View>(R.id.tvKnow).performClick()
    }

    /**
     * Each call takes one recorded intent off the activity's queue, so a repeated call returns the
     * next one or null.
     */
    private fun nextStarted(activity: Activity): String? = shadowOf(activity).nextStartedActivity?.component?.className

    /** Activates the task of the given row through its cost dialog. */
    private fun activate(task: TaskActivity, row: Int, cost: String, title: String) {
        val rows = task.findViewById<RecyclerView>(R.id.rvTask)
        // Rows are clicked by position: index 0 is the task costing 10 and index 1 the one costing
        // 50 in these tests.
        waitFor("tasks") { rows.childCount == 2 }
        rows.getChildAt(row).findViewById<View>(R.id.tvProgress).performClick()
        // The expected text has two spaces between the amount and 51C.
        waitFor("cost dialog") { dialogText(R.id.tvNeed) == "$cost  51C" }
        confirmDialog()
        waitFor("activated") { task.text(R.id.tvTitle) == title }
    }

    /** A leader with coins and one member invited by them; the leader is logged in. */
    private fun leaderWithMember(coins: Double): String {
        val leader = signUp(coins = coins)
        signUp(inviteCode = "I$leader")
        // The second signUp created the member, so the current user is switched back to the
        // leader.
        AppSettings.uid = leader
        return leader
    }

    @Test
    fun activatingEndingAndResumingTheTask() {
        signUp(coins = 100.0)
        val task = start<TaskActivity>()
        // Both header values are polled together because the user data arrives after the screen
        // opens.
        waitFor("user header") { task.text(R.id.tvCoin) == "100" && task.text(R.id.tvUserId) == AppSettings.uid }
        waitFor("online") { task.text(R.id.tv3) == "我的任务 (当日已累计在线0分钟)" }
        // No task title shows before a task has been activated.
        assertEquals(View.GONE, task.findViewById<View>(R.id.tvTitle).visibility)
        activate(task, 0, "10", "初级任务")
        // Activation cost 10, so the balance moves from 100 to 90.
        waitFor("paid") { task.text(R.id.tvCoin) == "90" }
        assertEquals(View.VISIBLE, task.findViewById<View>(R.id.tvProgress).visibility)

        task.findViewById<View>(R.id.tvDone).performClick()
        // Ending the task asks for a deduction of 5, so after confirming, the balance drops from
        // 90 to 85 and the title hides again.
        waitFor("deduction dialog") { dialogText(R.id.title) == "取消当前任务需扣除" && dialogText(R.id.tvNeed) == "5  51C" }
        confirmDialog()
        waitFor("ended") { task.text(R.id.tvCoin) == "85" && task.findViewById<View>(R.id.tvTitle).visibility == View.GONE }
        assertEquals("任务已取消", toast())

        task.findViewById<View>(R.id.tvResume).performClick()
        // Resuming makes the title visible again; the balance is not checked here.
        waitFor("resumed") { task.findViewById<View>(R.id.tvTitle).visibility == View.VISIBLE }
        assertEquals("任务已恢复", toast())
    }

    @Test
    fun aSecondLevelTaskShowsItsRewardsInsteadOfProgress() {
        signUp(coins = 100.0)
        val task = start<TaskActivity>()
        activate(task, 1, "50", "中级任务")
        assertEquals(View.VISIBLE, task.findViewById<View>(R.id.tvRewardOne).visibility)
        // A second-level task shows reward views in place of the progress view that the
        // first-level task shows.
        assertEquals(View.GONE, task.findViewById<View>(R.id.tvProgress).visibility)
    }

    @Test
    fun theTipTheDescriptionAndTheLinks() {
        signUp(coins = 100.0)
        activate(start<TaskActivity>(), 0, "10", "初级任务")

        // A second TaskActivity is opened after the first one activated the task, and on opening
        // it shows a tip dialog with the online minutes still needed that day.
        val task = start<TaskActivity>()
        waitFor("tip") { dialogText(R.id.title) == "初级任务今日还需在线30分钟" }
        confirmDialog()
        task.findViewById<View>(R.id.tvTask).performClick()
        waitFor("description") { dialog()?.findViewById<WebView>(R.id.webView) != null }
        // The description dialog's WebView must load a URL ending in the query for type 1.
        assertTrue(shadowOf(dialog()!!.findViewById<WebView>(R.id.webView)).lastLoadedUrl.endsWith("ac=c51_shuoming&type=1"))
        task.findViewById<View>(R.id.tvMyTeam).performClick()
        waitFor("team") { nextStarted(task) == MyTeamActivity::class.java.name }
        task.findViewById<View>(R.id.tv51CDetail).performClick()
        waitFor("51C detail") { nextStarted(task) == C51DetailActivity::class.java.name }
    }

    @Test
    fun activatingATeamMemberReloadsTheTeam() {
        // 20 coins covers the activation cost of 10 asked for below.
        leaderWithMember(coins = 20.0)
        val team = start<MyTeamActivity>()
        val list = team.findViewById<RecyclerView>(R.id.rvTeam)
        waitFor("member") { findText(list, "未激活") != null }
        assertNotNull(findText(list, "1/10"))
        // The first activation attempt is made inside offline and must end in a connection error;
        // the retry below then reaches the cost dialog, showing the failed attempt left the member
        // unactivated.
        offline {
            findText(list, "未激活")!!.performClick()
            waitForConnectionError()
        }
        findText(list, "未激活")!!.performClick()
        waitFor("cost") { dialogText(R.id.text) == "如果您要激活下级任务和交易入口，\n则需要消耗10个51c" }
        confirmDialog()
        waitFor("activated") { findText(list, "已激活") != null }
        team.findViewById<View>(R.id.tvTeam).performClick()
        waitFor("team description") { dialogText(R.id.tv1) == "团队说明" }
        // The invite entry in the team list opens the share screen.
        findText(list, "去邀请")!!.performClick()
        waitFor("share") { nextStarted(team) == ShareActivity::class.java.name }
    }

    @Test
    fun shareShowsTheTeamAndTheInviteCodeAndItsLinks() {
        // 7 coins should appear as "7" and the single invited member as the person count.
        val leader = leaderWithMember(coins = 7.0)
        val share = start<ShareActivity>()
        waitFor("share info") { share.text(R.id.tvPerson) == "1人" }
        assertEquals("7", share.text(R.id.tvOTC))
        // The invite code is "I" followed by the leader's uid, the same form leaderWithMember used
        // to invite the member.
        assertEquals("长按复制邀请码: I$leader", share.text(R.id.shareCode))
        share.findViewById<View>(R.id.shareCode).performLongClick()
        waitFor("copied") { toast() == "邀请码已复制" }
        val clipboard = share.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clipboard holds only the code, without the label text shown in front of it.
        assertEquals("I$leader", clipboard.primaryClip!!.getItemAt(0).text.toString())
        share.findViewById<View>(R.id.btShare).performClick()
        waitFor("QR code") { (dialog()?.findViewById<ImageView>(R.id.image)?.drawable as? BitmapDrawable)?.bitmap != null }
        share.findViewById<View>(R.id.btPoint).performClick()
        var points: Intent? = null
        // The intent is captured inside the condition because reading nextStartedActivity removes
        // it, so a second read would return null.
        waitFor("points") { shadowOf(share).nextStartedActivity?.also { points = it } != null }
        assertEquals(BaseFragmentActivity::class.java.name, points!!.component!!.className)
        // The default 0 would make the assertion fail if the extra were missing.
        assertEquals(14, points!!.getIntExtra(ParamKeys.typeKey, 0))
        share.findViewById<View>(R.id.btOTC).performClick()
        waitFor("otc") { nextStarted(share) == OTCDealActivity::class.java.name }
    }

    @Test
    fun c51DetailListsIncomeAndExpenseAndShowsTheEmptyView() {
        signUp(coins = 30.0)
        val pager = start<C51DetailActivity>().findViewById<ViewPager>(R.id.viewPager)
        // Reads the data list of the adapter on the given pager page; getOrNull yields null while
        // that page has not been created yet.
        fun rows(page: Int): List<C51Detail>? {
            val adapters = (0 until pager.childCount).map { pager.getChildAt(it).findViewById<RecyclerView>(R.id.recyclerView).adapter as BaseQuickAdapter<*, *> }
            @Suppress("UNCHECKED_CAST")
            return (adapters.getOrNull(page)?.data as List<C51Detail>?)
        }
        waitFor("income") { rows(0)?.map { it.type } == listOf("游戏奖励") }
        // Backticks are needed because the property name starts with a digit.
        assertEquals("30", rows(0)!![0].`51c`)
        val expense = pager.getChildAt(1).findViewById<RecyclerView>(R.id.recyclerView).adapter as BaseQuickAdapter<*, *>
        waitFor("empty view") { expense.emptyView != null }
        // With no data, BaseQuickAdapter counts its empty view as one item, so 1 means the empty
        // view is shown and no rows are.
        assertEquals(1, expense.itemCount)
    }

    @Test
    fun onlineTimeCountsOnceWhenASyncFailsFirst() {
        signUp()
        val context = RuntimeEnvironment.getApplication()
        // 120 units of online time are pending before the first sync.
        AppSettings.time = 120
        offline {
            TradeApi.sync(context) {}
            waitForConnectionError()
        }
        var synced = false
        TradeApi.sync(context) { synced = true }
        waitFor("synced") { synced }
        // Ztime is 120 rather than 240 and time has been reset to 0, so the sync that failed
        // offline did not count the pending time.
        assertEquals(120, AppSettings.Ztime)
        assertEquals(0, AppSettings.time)
    }
}
