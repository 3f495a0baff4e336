package com.tellerel.core.account

import com.tellerel.core.ServerTest
import com.tellerel.core.api.AppSettings
import com.tellerel.core.beans.Address
import com.tellerel.core.beans.MeBean
import com.tellerel.core.callback.ResultCallback
import com.tellerel.core.repository.AccountService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class AccountServiceTest : ServerTest() {
    /** What one AccountService call reported: the first event and its value. */
    private fun report(call: (ResultCallback) -> Unit): Pair<String, Any?> {
        var result: Pair<String, Any?>? = null
        call(object : ResultCallback {
            override fun onStart() { result = result ?: ("start" to null) }
            override fun onStop() { result = result ?: ("stop" to null) }
            override fun onError(error: String) { result = result ?: ("error" to error) }
            override fun onBean(bean: Any) { result = result ?: ("bean" to bean) }
            override fun onBatchProgress(beans: Any, current: Int, total: Int) { result = result ?: ("page" to beans) }
        })
        waitFor("report") { result != null }
        return result!!
    }

    @Test
    fun loginSavesTheUidAndReportsTheServersError() {
        val uid = signUp()
        AppSettings.uid = ""
        assertEquals("error" to "密码错误", report { AccountService.onPathChanged(userName, "bad", it) })
        assertEquals("stop" to null, report { AccountService.onPathChanged(userName, "pw", it) })
        assertEquals(uid, AppSettings.uid)
    }

    @Test
    fun registrationByPhoneNeedsTheSentCode() {
        val (_, session) = report { AccountService.onTitleUpdated("13800000001", 1, it) }
        assertEquals("error" to "验证码错误", report { AccountService.onBookmarkUpdated("13800000001", "k", "pw", session as String, "000000", "", it) })
        val code = server.sentCode("13800000001")!!
        val (kind, uid) = report { AccountService.onBookmarkUpdated("13800000001", "k", "pw", session as String, code, "", it) }
        assertEquals("bean", kind)
        assertEquals("error" to "用户名已存在", report { AccountService.onHighlightAdded("13800000001", "k", "pw", "", it) })
        assertTrue((uid as Int) > 0)
    }

    @Test
    fun guestMeAndAccountInfo() {
        assertEquals("bean", report { AccountService.onShare(it) }.first)
        signUp()
        val me = report { AccountService.onUndo(it) }.second as MeBean
        assertEquals("我的礼包", me.nav[0].name)
        assertEquals("bean", report { AccountService.onCreate(it) }.first)
        assertEquals("bean" to "修改成功", report { AccountService.onTagAdded("新昵称", it) })
        AppSettings.uid = "404"
        assertEquals("error" to "用户不存在", report { AccountService.onUndo(it) })
    }

    @Test
    fun addressesAreAddedListedEditedAndDeleted() {
        signUp()
        assertEquals("bean" to "添加成功", report { AccountService.onAddressAdded("北京", it) })
        @Suppress("UNCHECKED_CAST")
        val id = (report { AccountService.onBackPressed(it) }.second as List<Address>).single().id
        assertEquals("stop" to null, report { AccountService.onLinkOpened("上海", id, it) })
        @Suppress("UNCHECKED_CAST")
        assertEquals("上海", (report { AccountService.onBackPressed(it) }.second as List<Address>).single().value)
        assertEquals("bean" to "删除成功", report { AccountService.onDeleteItem(id, it) })
        assertEquals("error" to "地址不存在", report { AccountService.onDeleteItem(id, it) })
    }

    @Test
    fun favouritesOrdersGiftsBindingsAndSmallAccounts() {
        signUp(coins = 3.0)
        assertEquals("stop" to null, report { AccountService.onItemAdded("g1", 1, it) })
        assertEquals("page", report { AccountService.onZoomChanged(1, 10, it) }.first)
        assertEquals("stop" to null, report { AccountService.onRemoveItem("g1", 1, it) })
        assertEquals("error" to "未收藏", report { AccountService.onRemoveItem("g1", 1, it) })
        assertEquals("page", report { AccountService.onPageChanged(1, 10, it) }.first)
        assertEquals("start" to null, report { AccountService.onPageChanged(2, 10, it) })
        assertEquals("bean" to emptyList<Any>(), report { AccountService.onExport(it) })
        assertEquals("bean" to emptyList<Any>(), report { AccountService.onCancel(it) })
        assertEquals("bean", report { AccountService.onRedo(it) }.first)
        assertEquals("error" to "小号不存在", report { AccountService.onImageTapped("9", it) })
    }

    @Test
    fun passwordsAreChangedAndResetWithACode() {
        signUp()
        assertEquals("error" to "原密码错误", report { AccountService.onDownloadStarted("x", "new", "new", it) })
        assertEquals("bean" to "修改成功", report { AccountService.onDownloadStarted("pw", "new", "new", it) })
        val session = report { AccountService.onFileSelected("a@b.c", it) }.second as String
        report { AccountService.onNoteAdded("a@b.c", server.sentCode("a@b.c")!!.toInt(), session, it) }
        val reset = report { AccountService.onProgressChanged("a@b.c", 2, it) }.second as String
        assertEquals("error" to "验证码错误", report { AccountService.onDetailsChanged(null, "a@b.c", "1", reset, "p3", it) })
        val again = report { AccountService.onProgressChanged("a@b.c", 2, it) }.second as String
        assertEquals("stop" to null, report { AccountService.onDetailsChanged(null, "a@b.c", server.sentCode("a@b.c")!!, again, "p3", it) })
        AppSettings.uid = ""
        assertEquals("stop" to null, report { AccountService.onPathChanged(userName, "p3", it) })
    }

    @Test
    fun phoneAndEmailAreBoundAndUnboundAndShownInTheSecurityInfo() {
        signUp()
        val session = report { AccountService.onFavoriteAdded("13900000002", it) }.second as String
        assertEquals("error" to "验证码错误", report { AccountService.onChapterChanged("13900000002", 123, session, it) })
        val again = report { AccountService.onFavoriteAdded("13900000002", it) }.second as String
        assertEquals("bean", report { AccountService.onChapterChanged("13900000002", server.sentCode("13900000002")!!.toInt(), again, it) }.first)
        assertEquals("bean", report { AccountService.onForwardPressed(it) }.first)
        val unbind = report { AccountService.onFavoriteAdded("13900000002", it) }.second as String
        assertEquals("stop", report { AccountService.onFolderAdded("13900000002", server.sentCode("13900000002")!!, unbind, it) }.first)
        val mail = report { AccountService.onFileSelected("m@x.y", it) }.second as String
        assertEquals("bean", report { AccountService.onNoteAdded("m@x.y", server.sentCode("m@x.y")!!.toInt(), mail, it) }.first)
        val removeMail = report { AccountService.onFileSelected("m@x.y", it) }.second as String
        assertEquals("stop", report { AccountService.onSearchResult("m@x.y", server.sentCode("m@x.y")!!, removeMail, it) }.first)
    }

    @Test
    fun thirdPartyLoginSavesTheUid() {
        var ok: Boolean? = null
        AccountService.onPermissionResult("openid-1", "wx") { ok = it }
        waitFor("third-party login") { ok != null }
        assertTrue(ok!!)
        assertTrue(AppSettings.uid.isNotEmpty())
    }
}
