/*
 * Runs AccountService calls end to end against the shared server from ServerTest and checks only
 * the first callback event each call fires. The private report helper wraps one call in a
 * ResultCallback and records the first start, stop, error, bean or page event as a tag and value
 * pair. It then idles the main looper through waitFor until that event arrives. Tests chain calls
 * in order: a session string returned by one call and the code read back through server.sentCode
 * feed the next call. Most tests need signUp to have set AppSettings.uid and userName first.
 */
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
        // Only the first event counts, because every override keeps a result that is already set.
        // A call that fires onStart and then onBean reports ("start", null).
        var result: Pair<String, Any?>? = null
        call(object : ResultCallback {
            override fun onStart() { result = result ?: ("start" to null) }
            override fun onStop() { result = result ?: ("stop" to null) }
            override fun onError(error: String) { result = result ?: ("error" to error) }
            override fun onBean(bean: Any) { result = result ?: ("bean" to bean) }
            // Paged results are tagged "page" with the beans, and current and total are dropped.
            override fun onBatchProgress(beans: Any, current: Int, total: Int) { result = result ?: ("page" to beans) }
        })
        // Callbacks arrive through the main looper, so waitFor must idle it. A call that never
        // reports fails the test once the ten-second deadline in waitFor passes.
        waitFor("report") { result != null }
        return result!!
    }

    @Test
    fun loginSavesTheUidAndReportsTheServersError() {
        val uid = signUp()
        // signUp already logged in and stored the uid. Clearing it lets the last assertion show
        // that login stores the uid again.
        AppSettings.uid = ""
        // A wrong password reports the server's message through onError. The correct one reports
        // onStop as its first event.
        assertEquals("error" to "密码错误", report { AccountService.login(userName, "bad", it) })
        assertEquals("stop" to null, report { AccountService.login(userName, "pw", it) })
        assertEquals(uid, AppSettings.uid)
    }

    @Test
    fun registrationByPhoneNeedsTheSentCode() {
        // The session returned here must be sent with the code. A made-up code is refused first,
        // then the code the server recorded for the number is accepted.
        val (_, session) = report { AccountService.sendSmsCode("13800000001", 1, it) }
        assertEquals("error" to "验证码错误", report { AccountService.registerByPhone("13800000001", "k", "pw", session as String, "000000", "", it) })
        val code = server.sentCode("13800000001")!!
        val (kind, uid) = report { AccountService.registerByPhone("13800000001", "k", "pw", session as String, code, "", it) }
        assertEquals("bean", kind)
        // The phone number became the user name, so registering that name again is refused.
        assertEquals("error" to "用户名已存在", report { AccountService.registerByUserName("13800000001", "k", "pw", "", it) })
        // On this path the bean is an Int uid. signUp instead turns its bean into a string.
        assertTrue((uid as Int) > 0)
    }

    @Test
    fun guestMeAndAccountInfo() {
        // Guest login needs no user; signUp then replaces the uid so the later calls act on a
        // registered user.
        assertEquals("bean", report { AccountService.guestLogin(it) }.first)
        signUp()
        val me = report { AccountService.getMeInfo(it) }.second as MeBean
        assertEquals("我的礼包", me.nav[0].name)
        assertEquals("bean", report { AccountService.getAccountInfo(it) }.first)
        assertEquals("bean" to "修改成功", report { AccountService.updateInfo("新昵称", it) })
        // A uid the server doesn't know turns the same call into an error.
        AppSettings.uid = "404"
        assertEquals("error" to "用户不存在", report { AccountService.getMeInfo(it) })
    }

    @Test
    fun addressesAreAddedListedEditedAndDeleted() {
        signUp()
        assertEquals("bean" to "添加成功", report { AccountService.addAddress("北京", it) })
        @Suppress("UNCHECKED_CAST")
        val id = (report { AccountService.listAddresses(it) }.second as List<Address>).single().id
        // Updating reports onStop first, while adding and deleting report a bean message.
        assertEquals("stop" to null, report { AccountService.updateAddress("上海", id, it) })
        @Suppress("UNCHECKED_CAST")
        assertEquals("上海", (report { AccountService.listAddresses(it) }.second as List<Address>).single().value)
        assertEquals("bean" to "删除成功", report { AccountService.deleteAddress(id, it) })
        // A second delete of the same id is refused, since the row is already gone.
        assertEquals("error" to "地址不存在", report { AccountService.deleteAddress(id, it) })
    }

    @Test
    fun favouritesOrdersGiftsBindingsAndSmallAccounts() {
        signUp(coins = 3.0)
        assertEquals("stop" to null, report { AccountService.addFavorite("g1", 1, it) })
        // listCollections reports through onBatchProgress, hence the page tag.
        assertEquals("page", report { AccountService.listCollections(1, 10, it) }.first)
        assertEquals("stop" to null, report { AccountService.removeFavorite("g1", 1, it) })
        assertEquals("error" to "未收藏", report { AccountService.removeFavorite("g1", 1, it) })
        assertEquals("page", report { AccountService.listOrders(1, 10, it) }.first)
        // For page 2 the first event expected is onStart, where page 1 of the same call reported a
        // page.
        assertEquals("start" to null, report { AccountService.listOrders(2, 10, it) })
        assertEquals("bean" to emptyList<Any>(), report { AccountService.listGifts(it) })
        assertEquals("bean" to emptyList<Any>(), report { AccountService.listBindings(it) })
        assertEquals("bean", report { AccountService.listSmallAccounts(it) }.first)
        assertEquals("error" to "小号不存在", report { AccountService.deleteSmall("9", it) })
    }

    @Test
    fun passwordsAreChangedAndResetWithACode() {
        signUp()
        assertEquals("error" to "原密码错误", report { AccountService.changePassword("x", "new", "new", it) })
        assertEquals("bean" to "修改成功", report { AccountService.changePassword("pw", "new", "new", it) })
        val session = report { AccountService.sendBindEmailCode("a@b.c", it) }.second as String
        // Resetting by email needs the address bound first. This bind's result is not checked, and
        // sentCode returns a string that bindEmail takes as an Int.
        report { AccountService.bindEmail("a@b.c", server.sentCode("a@b.c")!!.toInt(), session, it) }
        val reset = report { AccountService.sendEmailCode("a@b.c", 2, it) }.second as String
        // The wrong code fails the reset. A new code and session are requested before the real
        // reset, and the first session is not used again.
        assertEquals("error" to "验证码错误", report { AccountService.resetPassword(null, "a@b.c", "1", reset, "p3", it) })
        val again = report { AccountService.sendEmailCode("a@b.c", 2, it) }.second as String
        assertEquals("stop" to null, report { AccountService.resetPassword(null, "a@b.c", server.sentCode("a@b.c")!!, again, "p3", it) })
        AppSettings.uid = ""
        // Logging in with the new password after clearing the uid shows the reset took effect.
        assertEquals("stop" to null, report { AccountService.login(userName, "p3", it) })
    }

    @Test
    fun phoneAndEmailAreBoundAndUnboundAndShownInTheSecurityInfo() {
        signUp()
        // Each bind or unbind first asks for a fresh code and session for that phone or address.
        val session = report { AccountService.sendBindPhoneCode("13900000002", it) }.second as String
        // A code the server never sent is refused. A new session is requested before the real
        // bind.
        assertEquals("error" to "验证码错误", report { AccountService.bindPhone("13900000002", 123, session, it) })
        val again = report { AccountService.sendBindPhoneCode("13900000002", it) }.second as String
        assertEquals("bean", report { AccountService.bindPhone("13900000002", server.sentCode("13900000002")!!.toInt(), again, it) }.first)
        assertEquals("bean", report { AccountService.getSafety(it) }.first)
        val unbind = report { AccountService.sendBindPhoneCode("13900000002", it) }.second as String
        // Unbinding takes the code as a String, while binding takes it as an Int.
        assertEquals("stop", report { AccountService.removeMobile("13900000002", server.sentCode("13900000002")!!, unbind, it) }.first)
        val mail = report { AccountService.sendBindEmailCode("m@x.y", it) }.second as String
        assertEquals("bean", report { AccountService.bindEmail("m@x.y", server.sentCode("m@x.y")!!.toInt(), mail, it) }.first)
        val removeMail = report { AccountService.sendBindEmailCode("m@x.y", it) }.second as String
        assertEquals("stop", report { AccountService.removeEmail("m@x.y", server.sentCode("m@x.y")!!, removeMail, it) }.first)
    }

    @Test
    fun thirdPartyLoginSavesTheUid() {
        var ok: Boolean? = null
        // wechatLogin reports through a Boolean lambda, not a ResultCallback, so the test waits on
        // its own flag.
        AccountService.wechatLogin("openid-1", "wx") { ok = it }
        waitFor("third-party login") { ok != null }
        assertTrue(ok!!)
        assertTrue(AppSettings.uid.isNotEmpty())
    }
}
