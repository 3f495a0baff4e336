/*
 * Drives single adapters, a view model, a data binding and the update screen against the test
 * server. Adapter tests put a RecyclerView with hand-made beans into a plain host activity and
 * click its rows. They read toasts, started intents, dialogs and the clipboard through Robolectric
 * shadows. The publish test feeds PublishViewModel form values and collects its ResultCallback
 * events. The update test follows UpdateAppActivity from its version check to a finished download
 * whose file it checks on disk.
 */
package com.tellerel.core.home

import android.app.Dialog
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.tellerel.core.R
import com.tellerel.core.ServerTest
import com.tellerel.core.activities.LoginActivity
import com.tellerel.core.activities.OTCDealDescActivity
import com.tellerel.core.activities.UpdateAppActivity
import com.tellerel.core.adapters.GiftListAdapter
import com.tellerel.core.adapters.MeFunAdapter
import com.tellerel.core.api.AppSettings
import com.tellerel.core.beans.GiftList
import com.tellerel.core.beans.MeBean
import com.tellerel.core.beans.Small
import com.tellerel.core.callback.ResultCallback
import com.tellerel.core.databinding.FragmentDealProductDetailBinding
import com.tellerel.core.old.download.AnimButtonState
import com.tellerel.core.publish.DealProductDetailViewModel
import com.tellerel.core.publish.PublishViewModel
import com.tellerel.core.util.SERVER_OVERRIDE_PROPERTY
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class FeaturesTest : ServerTest() {
    /**
     * OTCDealDescActivity only serves as a ready Activity. The tests replace its screen through
     * setContentView.
     */
    private fun host() = Robolectric.buildActivity(OTCDealDescActivity::class.java).setup().get()

    @Test
    fun giftRowsExpandCollapseAndTheCodeIsCopiedAfterLogin() {
        val activity = host()
        // The first group has one card and the second has none, so the two rows cover both click
        // paths: expanding, and the toast for an empty group.
        val gifts = arrayListOf<MultiItemEntity>(
            GiftList(name = "仙侠", lb_num = "1", list = listOf(GiftList.Card(id = "g1", cardname = "新手礼包", content = "元宝"))),
            GiftList(name = "空礼包")
        )
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); adapter = GiftListAdapter(gifts) }
        activity.setContentView(list)
        // Rows are laid out as the looper runs, so the count is polled rather than read at once.
        waitFor("rows") { list.childCount == 2 }
        list.getChildAt(1).performClick()
        assertEquals("该游戏没有礼包", toast())
        list.getChildAt(0).performClick()
        // Expanding inserts the card under its group, giving three children with the card at index
        // 1.
        waitFor("expanded") { list.childCount == 3 }
        val card = list.getChildAt(1)
        assertEquals("新手礼包", card.findViewById<TextView>(R.id.tvType).text.toString())

        // Before signUp the get button opens LoginActivity instead of asking for a code.
        card.findViewById<View>(R.id.btGet).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        signUp()
        card.findViewById<View>(R.id.btGet).performClick()
        // The code comes from the server, so the test waits for a shown AlertDialog and reads the
        // code from its message view.
        waitFor("code dialog") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val code = dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
        assertEquals(10, code.length)
        // The positive button copies the code. The clipboard must then hold exactly the text the
        // dialog showed.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("copied") { toast() == "礼包码已复制,请进入游戏使用" }
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(code, clipboard.primaryClip!!.getItemAt(0).text.toString())

        // Clicking the group row again removes the card row.
        list.getChildAt(0).performClick()
        waitFor("collapsed") { list.childCount == 2 }
    }

    @Test
    fun meEntriesShowTheirNames() {
        val activity = host()
        val list = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            // A single Nav entry, so exactly one row is expected.
            adapter = MeFunAdapter(R.layout.item_jingping, mutableListOf(MeBean.Nav("我的礼包", "icon")))
        }
        activity.setContentView(list)
        waitFor("entry") { list.childCount == 1 }
        assertEquals("我的礼包", list.getChildAt(0).findViewById<TextView>(R.id.name).text.toString())
    }

    @Test
    fun publishingChecksTheFormAndSendsTheProduct() {
        signUp()
        val model = PublishViewModel()
        val messages = ArrayList<String>()
        var stopped = false
        var published: Any? = null
        // Errors accumulate in messages, so each publish attempt is checked by its latest message.
        // Only onStop ends the wait for the server.
        val listener = object : ResultCallback {
            override fun onError(error: String) { messages.add(error) }
            override fun onBean(bean: Any) { published = bean }
            override fun onStop() { stopped = true }
        }
        // The first attempt has blank fields and no images, and it is refused with the form
        // message and no request.
        model.publish("标题", "介绍", "一区", "", "", "100", "Android", listener)
        assertEquals("请检查是否有未填写的项", messages.last())
        val first = Uri.parse("file:///a.png")
        model.addImage(first)
        model.addImage(Uri.parse("file:///b.png"))
        // Removing the first Uri leaves only the second in ensureImages.
        model.removeImage(first)
        assertEquals(listOf(Uri.parse("file:///b.png")), model.ensureImages().value)
        // With an image present, the description that is too short is the check that fails.
        model.publish("标题", "太短", "一区", "", "", "100", "Android", listener)
        assertEquals("描述不够15个字符", messages.last())
        // The small account and its game are set before the only attempt that is expected to reach
        // the server.
        model.setSmallData(Small(uid = "888", data = listOf(Small.GameEntry(gid = "5", gname = "仙侠"))))
        // The description is long enough, so this attempt is sent and ends with onStop after the
        // bean message.
        model.publish("标题", "这是一段足够长的商品介绍文字啊", "一区", "", "img", "100", "iOS", listener)
        waitFor("published") { stopped }
        assertEquals("发布成功,请等待审核", published)
        // The successful attempt adds no error, so the last message is still the earlier one.
        assertEquals("描述不够15个字符", messages.last())
    }

    @Test
    fun theProductDetailBindingInflatesAndHoldsItsViewModel() {
        val activity = host()
        // The binding is inflated without a parent. The test checks its generated view fields, the
        // viewModel variable round trip, and that root is the rootLayout view.
        val binding = FragmentDealProductDetailBinding.inflate(LayoutInflater.from(activity))
        assertNotNull(binding.titleView)
        assertNotNull(binding.tvText14)
        val model = DealProductDetailViewModel()
        binding.viewModel = model
        assertSame(model, binding.viewModel)
        assertSame(binding.rootLayout, binding.root)
    }

    @Test
    fun theUpdateScreenShowsTheNewVersionAndDownloadsIt() {
        val update = Robolectric.buildActivity(UpdateAppActivity::class.java).setup().get()
        // The version check runs on setup, so the version text is polled until the server's answer
        // is shown.
        waitFor("update info") { update.text(R.id.versionCode) == "1 -> 2" }
        assertEquals("1.0 -> 1.2", update.text(R.id.version))
        assertEquals("1.2\n修复问题", update.text(R.id.info))
        assertEquals("立即更新", update.text(R.id.start))
        update.findViewById<View>(R.id.start).performClick()
        waitFor("downloaded") { update.text(R.id.start) == "下载完成" }
        // apkFile maps the download URL to its local file. That file must hold 64 × 1024 = 65536
        // bytes and lie under AppSettings.downloadDir.
        val apk = AnimButtonState().apkFile(server.baseUrl + "/files/app-2.apk")
        assertEquals(64 * 1024L, apk.length())
        assertTrue(apk.path.startsWith(AppSettings.downloadDir))
    }

    @Test
    fun aFailedUpdateCheckIsShown() {
        // Port 1 on localhost has no listener, so the check fails and its connection error is
        // shown as a toast. pointAppAtServer in ServerTest sets the property back before the next
        // test.
        System.setProperty(SERVER_OVERRIDE_PROPERTY, "http://127.0.0.1:1")
        Robolectric.buildActivity(UpdateAppActivity::class.java).setup().get()
        waitFor("error") { toast()?.contains("Failed to connect") == true }
    }
}
