/*
 * Sends each trading and account request to the remote endpoint. Each helper validates input,
 * launches a coroutine on GlobalScope, adds the uid, a timestamp and a sign to the request, and
 * parses the reply into a Code envelope. Most helpers map a transport or parse error through
 * onErrorReturn to a Code with code 0 and the error text as its message, so a failure takes the
 * same branch as a server rejection. In most methods code 1 runs the caller's listener on the UI
 * thread, and any other code shows the message as a toast. The object keeps no state of its own;
 * it reads AppSettings.uid for every request, and sync also reads and updates the time counters
 * there.
 */
package com.tellerel.core.repository

import android.app.Activity
import android.content.Context
import com.tellerel.core.activities.VerifiedActivity
import com.tellerel.core.api.AppSettings
import com.tellerel.core.beans.Code
import com.tellerel.core.beans.OTCDealDetail
import com.tellerel.core.beans.OTCTop
import com.tellerel.core.beans.Shiming
import com.tellerel.core.uis.dialog.showTaskDialog
import com.tellerel.core.util.httpSign
import com.tellerel.core.util.requestTimestamp
import com.tellerel.core.util.showToast
import rxhttp.toParser
import rxhttp.onErrorReturn
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.parse.SimpleParser
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.jetbrains.anko.runOnUiThread
import org.jetbrains.anko.internals.AnkoInternals

/**
 * Each method returns before its request finishes, so results arrive later through the listener or
 * a toast. The exceptions are the early input checks and the short path in sync, which report at
 * once on the caller's thread.
 */
object TradeApi {
    /**
     * A quantity of zero or below, such as 0 or -3, is rejected with a toast and no request is
     * sent. The sign is built from uid, num as text and id, in that order; payment and t are sent
     * but not passed to httpSign.
     */
    fun purchase(context: Activity, id: String, num: Int, payment: Int, listener: () -> Unit) {
        if (num <= 0) {
            showToast("数量不能为0")
        } else {
            GlobalScope.launch {
                // await suspends only this coroutine. onErrorReturn replaces any failure with
                // Code(0, "", error text), which then falls into the toast branch below.
                val get = RxHttp.postForm("http://game.portal.example/?ct=app&ac=c51_purchase").add("uid", AppSettings.uid).add("t", requestTimestamp()).add("id", id).add("num", num).add("payment", payment).add("sign", httpSign(AppSettings.uid, num.toString(), id)).toParser(object : SimpleParser<Code<String>>() {})
                        .onErrorReturn { Code(0, "", it.toString()) }.await()
                if (get.code == 1) {
                    // The coroutine runs on a background dispatcher, so the listener and the toast
                    // are posted to the activity's UI thread, where views can be touched.
                    context.runOnUiThread {
                        listener()
                    }
                } else {
                    context.runOnUiThread {
                        showToast(get.message)
                    }
                }
            }
        }
    }

    /**
     * Unlike pay, this method shows the server message whatever the code, so the user also sees
     * confirmation on success. The listener runs only when code is 1, after the toast has been
     * queued.
     */
    fun cancel(context: Activity, id: String, listener: () -> Unit) {
        GlobalScope.launch {
            val get = RxHttp.postForm("http://game.portal.example/?ct=app&ac=c51_quxiao").add("uid", AppSettings.uid).add("t", requestTimestamp()).add("id", id).add("sign", httpSign(AppSettings.uid, id)).toParser(object : SimpleParser<Code<String>>() {})
                    .onErrorReturn { Code(0, "", it.toString()) }.await()
            context.runOnUiThread {
                showToast(get.message)
            }
            if (get.code == 1) {
                context.runOnUiThread {
                    listener()
                }
            }
        }
    }

    /**
     * This has the same shape as purchase but no local checks; only uid and id go into the sign.
     */
    fun pay(context: Activity, id: String, listener: () -> Unit) {
        GlobalScope.launch {
            val get = RxHttp.postForm("http://game.portal.example/?ct=app&ac=c51_pay").add("uid", AppSettings.uid).add("t", requestTimestamp()).add("id", id).add("sign", httpSign(AppSettings.uid, id)).toParser(object : SimpleParser<Code<String>>() {})
                    .onErrorReturn { Code(0, "", it.toString()) }.await()
            if (get.code == 1) {
                context.runOnUiThread {
                    listener()
                }
            } else {
                context.runOnUiThread {
                    showToast(get.message)
                }
            }
        }
    }

    /**
     * type is sent and signed after id. On success a null data field is replaced by an empty
     * OTCDealDetail, so the listener never receives null.
     */
    fun fetchDealDetail(context: Activity, id: String, type: Int, listener: (OTCDealDetail) -> Unit) {
        GlobalScope.launch {
            val get = RxHttp.postForm("http://game.portal.example/?ct=app&ac=c51_JiaoyiInfo").add("uid", AppSettings.uid).add("t", requestTimestamp()).add("id", id).add("type", type).add("sign", httpSign(AppSettings.uid, id, type.toString())).toParser(object : SimpleParser<Code<OTCDealDetail>>() {})
                    .onErrorReturn { Code(0, OTCDealDetail(), it.toString()) }.await()
            if (get.code == 1) {
                context.runOnUiThread {
                    listener(get.data ?: OTCDealDetail())
                }
            } else {
                context.runOnUiThread {
                    showToast(get.message)
                }
            }
        }
    }

    fun fetchOnlineStatus(context: Activity, listener: (String) -> Unit) {
        GlobalScope.launch {
            // This uses GET and parses the body as a plain String rather than a Code envelope, so
            // the text goes to the listener as it is, with no code check.
            val get = RxHttp.get("http://game.portal.example/?ct=app&ac=c51_online").add("uid", AppSettings.uid).add("t", requestTimestamp()).add("sign", httpSign(AppSettings.uid)).toParser(object : SimpleParser<String>() {}).await()
            context.runOnUiThread {
                listener(get)
            }
        }
    }

    fun fetchOtcTop(context: Activity, listener: (OTCTop) -> Unit) {
        GlobalScope.launch {
            // The sign uses the uid alone. A missing data field becomes an empty OTCTop before the
            // listener sees it.
            val get = RxHttp.postForm("http://game.portal.example/?ct=app&ac=c51_jiaoyi").add("uid", AppSettings.uid).add("t", requestTimestamp()).add("sign", httpSign(AppSettings.uid)).toParser(object : SimpleParser<Code<OTCTop>>() {})
                    .onErrorReturn { Code(0, OTCTop(), it.toString()) }.await()
            if (get.code == 1) {
                context.runOnUiThread {
                    listener(get.data ?: OTCTop())
                }
            } else {
                context.runOnUiThread {
                    showToast(get.message)
                }
            }
        }
    }

    /**
     * This takes a plain Context rather than an Activity and branches three ways on code. Code 1
     * delivers the Shiming data, or an empty Shiming if data is null; code 2 opens
     * VerifiedActivity with no extras; any other code shows the message.
     */
    fun fetchVerifyStatus(context: Context, listener: (Shiming) -> Unit) {
        GlobalScope.launch {
            val get = RxHttp.postForm("http://game.portal.example/?ct=app&ac=c51_payment").add("uid", AppSettings.uid).add("t", requestTimestamp()).add("sign", httpSign(AppSettings.uid)).toParser(object : SimpleParser<Code<Shiming>>() {}).await()
            if (get.code == 1) {
                context.runOnUiThread {
                    listener(get.data ?: Shiming())
                }
            } else if (get.code == 2) {
                // Not yet verified: open the verification screen
                AnkoInternals.internalStartActivity(context, VerifiedActivity::class.java, arrayOf())
            } else {
                showToast(get.message)
            }
        }
    }

    /**
     * The checks run in order, so a num of 0 with an empty alipay reports only the quantity
     * problem. alipay and name are sent, but the sign covers only uid, num and id.
     */
    fun sellOut(context: Activity, id: String, num: Int, alipay: String, name: String, listener: () -> Unit) {
        if (num <= 0) {
            showToast("数量不能为0")
        } else if (alipay.isEmpty()) {
            showToast("请填写收款方式")
        } else {
            GlobalScope.launch {
                val result = RxHttp.postForm("http://game.portal.example/?ct=app&ac=c51_sellout").add("uid", AppSettings.uid).add("t", requestTimestamp()).add("id", id).add("num", num).add("alipay", alipay).add("name", name).add("sign", httpSign(AppSettings.uid, num.toString(), id)).toParser(object : SimpleParser<Code<String>>() {})
                        .onErrorReturn { Code(0, "", it.toString()) }.await()
                if (result.code == 1) {
                    context.runOnUiThread {
                        listener()
                    }
                } else {
                    context.runOnUiThread {
                        showToast(result.message)
                    }
                }
            }
        }
    }

    /**
     * This follows the pattern of cancel against its own action: the message is always toasted,
     * and the listener runs only on code 1.
     */
    fun cancelSecond(context: Activity, id: String, listener: () -> Unit) {
        GlobalScope.launch {
            val result = RxHttp.postForm("http://game.portal.example/?ct=app&ac=c51_quxiao2").add("uid", AppSettings.uid).add("t", requestTimestamp()).add("id", id).add("sign", httpSign(AppSettings.uid, id)).toParser(object : SimpleParser<Code<String>>() {})
                    .onErrorReturn { Code(0, "", it.toString()) }.await()
            context.runOnUiThread {
                showToast(result.message)
            }
            if (result.code == 1) {
                context.runOnUiThread {
                    listener()
                }
            }
        }
    }

    /**
     * The toast-then-listener order matches cancel, so the message appears even when the resume is
     * refused.
     */
    fun resumeTrade(context: Activity, id: String, listener: () -> Unit) {
        GlobalScope.launch {
            val result = RxHttp.postForm("http://game.portal.example/?ct=app&ac=c51_huifu").add("uid", AppSettings.uid).add("t", requestTimestamp()).add("id", id).add("sign", httpSign(AppSettings.uid, id)).toParser(object : SimpleParser<Code<String>>() {})
                    .onErrorReturn { Code(0, "", it.toString()) }.await()
            context.runOnUiThread {
                showToast(result.message)
            }
            if (result.code == 1) {
                context.runOnUiThread {
                    listener()
                }
            }
        }
    }

    /**
     * This mirrors pay, differing only in the action named in the endpoint.
     */
    fun paySecond(context: Activity, id: String, listener: () -> Unit) {
        GlobalScope.launch {
            val result = RxHttp.postForm("http://game.portal.example/?ct=app&ac=c51_pay2").add("uid", AppSettings.uid).add("t", requestTimestamp()).add("id", id).add("sign", httpSign(AppSettings.uid, id)).toParser(object : SimpleParser<Code<String>>() {})
                    .onErrorReturn { Code(0, "", it.toString()) }.await()
            if (result.code == 1) {
                context.runOnUiThread {
                    listener()
                }
            } else {
                context.runOnUiThread {
                    showToast(result.message)
                }
            }
        }
    }

    fun showTip(context: Activity) {
        GlobalScope.launch {
            // There is no onErrorReturn here. The reply is acted on only inside the UI-thread
            // block below.
            val code = RxHttp.get("http://game.portal.example/?ct=app&ac=c51_tishi").add("uid", AppSettings.uid).add("t", requestTimestamp()).add("sign", httpSign(AppSettings.uid)).toParser(object : SimpleParser<Code<String>>() {})
                    .await()
            context.runOnUiThread {
                // A dialog opens only when code is 1 and data is non-null; any other reply is
                // dropped without telling the user.
                if (code.code == 1) {
                    code.data?.let { context.showTaskDialog(it) }
                }
            }
        }
    }

    /**
     * AppSettings.time holds the pending amount and Ztime the running total. For example, with
     * time 90 and Ztime 300 a successful sync sends time=90, then sets Ztime to 390 and time to 0
     * before calling the listener. With time 45 no request is made and the listener runs at once
     * on the caller's thread.
     */
    fun sync(context: Context, listener: () -> Unit) {
        // Below 60 there is nothing worth syncing yet
        if (AppSettings.time < 60) {
            listener()
        } else {
            GlobalScope.launch {
                // time is sent as a field and also passed to httpSign after the uid, so the value
                // sent and the value signed are the same read.
                val get = RxHttp.postForm("http://game.portal.example/?ct=app&ac=c51_tongbu").add("uid", AppSettings.uid).add("time", AppSettings.time).add("t", requestTimestamp()).add("sign", httpSign(AppSettings.uid, AppSettings.time.toString())).toParser(object : SimpleParser<Code<String>>() {})
                        .onErrorReturn { Code(0, "", it.toString()) }.await()
                if (get.code == 1) {
                    context.runOnUiThread {
                        // Only a sync that went through moves the time into the total.
                        AppSettings.Ztime = AppSettings.Ztime + AppSettings.time
                        // This is reset after the addition so the same amount is not added to
                        // Ztime again on the next sync. A failed sync leaves both counters
                        // untouched, so the amount is retried later.
                        AppSettings.time = 0
                        listener()
                    }
                } else {
                    context.runOnUiThread {
                        showToast(get.message)
                    }
                }
            }
        }
    }

    /**
     * Both inputs are strings checked only for emptiness, so a value such as "0" passes locally
     * and is left to the server. money is sent but not signed; the sign uses uid and num.
     */
    fun add(context: Activity, num: String, money: String, listener: () -> Unit) {
        if (num.isEmpty()) {
            showToast("数量不能为空")
        } else if (money.isEmpty()) {
            showToast("单价不能为0")
        } else {
            GlobalScope.launch {
                val get = RxHttp.postForm("http://game.portal.example/?ct=app&ac=c51_add2").add("uid", AppSettings.uid).add("t", requestTimestamp()).add("num", num).add("money", money).add("sign", httpSign(AppSettings.uid, num.toString())).toParser(object : SimpleParser<Code<String>>() {})
                        .onErrorReturn { Code(0, "", it.toString()) }.await()
                if (get.code == 1) {
                    context.runOnUiThread {
                        listener()
                    }
                } else {
                    context.runOnUiThread {
                        showToast(get.message)
                    }
                }
            }
        }
    }

    /**
     * This has the same flow as add, plus alipay and name, checked in the order num, money,
     * alipay. The parameter order here is money before num, the reverse of add, so positional
     * callers must follow this signature.
     */
    fun addWithAccount(context: Activity, money: String, num: String, alipay: String, name: String, listener: () -> Unit) {
        if (num.isEmpty()) {
            showToast("数量不能为空")
        } else if (money.isEmpty()) {
            showToast("单价不能为0")
        } else if (alipay.isEmpty()) {
            showToast("请填写收款方式")
        } else {
            GlobalScope.launch {
                // The sign again covers only uid and num; money, alipay and name travel unsigned
                // with the form.
                val result = RxHttp.postForm("http://game.portal.example/?ct=app&ac=c51_add").add("uid", AppSettings.uid).add("t", requestTimestamp()).add("money", money).add("num", num).add("alipay", alipay).add("name", name).add("sign", httpSign(AppSettings.uid, num.toString())).toParser(object : SimpleParser<Code<String>>() {})
                        .onErrorReturn { Code(0, "", it.toString()) }.await()

                if (result.code == 1) {
                    context.runOnUiThread {
                        listener()
                    }
                } else {
                    context.runOnUiThread {
                        showToast(result.message)
                    }
                }
            }
        }
    }
}
