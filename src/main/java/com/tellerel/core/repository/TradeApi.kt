package com.tellerel.core.repository

import android.app.Activity
import android.content.Context
import com.tellerel.core.activities.VerifiedActivity
import com.tellerel.core.api.AppSettings
import com.tellerel.core.beans.Code
import com.tellerel.core.beans.OTCDealDetail
import com.tellerel.core.beans.OTCTop
import com.tellerel.core.beans.Shiming
import com.tellerel.core.uis.dialog.TaskDialog
import com.tellerel.core.util.httpSign
import com.tellerel.core.util.refreshDeviceId
import com.tellerel.core.util.showToast
import h.J
import h.d
import h.i.j.y
import h.i.k.f_2
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.f
import org.jetbrains.anko.q
import org.jetbrains.anko.t1.a

object TradeApi {
    fun purchase(context: Activity, id: String, num: Int, payment: Int, listener: () -> Unit) {
        if (num <= 0) {
            showToast("数量不能为0")
        } else {
            GlobalScope.f {
                val get = y.L("http://game.portal.example/?ct=app&ac=c51_purchase").r0("uid", AppSettings.instance.uid).r0("t", refreshDeviceId()).r0("id", id).r0("num", num).r0("payment", payment).r0("sign", httpSign(AppSettings.instance.uid, num.toString(), id)).J(object : f_2<Code<String>>() {})
                        .d { Code(0, "", it.toString()) }.c()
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

    fun cancel(context: Activity, id: String, listener: () -> Unit) {
        GlobalScope.f {
            val get = y.L("http://game.portal.example/?ct=app&ac=c51_quxiao").r0("uid", AppSettings.instance.uid).r0("t", refreshDeviceId()).r0("id", id).r0("sign", httpSign(AppSettings.instance.uid, id)).J(object : f_2<Code<String>>() {})
                    .d { Code(0, "", it.toString()) }.c()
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

    fun pay(context: Activity, id: String, listener: () -> Unit) {
        GlobalScope.f {
            val get = y.L("http://game.portal.example/?ct=app&ac=c51_pay").r0("uid", AppSettings.instance.uid).r0("t", refreshDeviceId()).r0("id", id).r0("sign", httpSign(AppSettings.instance.uid, id)).J(object : f_2<Code<String>>() {})
                    .d { Code(0, "", it.toString()) }.c()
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

    fun fetchDealDetail(context: Activity, id: String, type: Int, listener: (OTCDealDetail) -> Unit) {
        GlobalScope.f {
            val get = y.L("http://game.portal.example/?ct=app&ac=c51_JiaoyiInfo").r0("uid", AppSettings.instance.uid).r0("t", refreshDeviceId()).r0("id", id).r0("type", type).r0("sign", httpSign(AppSettings.instance.uid, id, type.toString())).J(object : f_2<Code<OTCDealDetail>>() {})
                    .d { Code(0, OTCDealDetail(), it.toString()) }.c()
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
        GlobalScope.f {
            val get = y.t("http://game.portal.example/?ct=app&ac=c51_online").q0("uid", AppSettings.instance.uid).q0("t", refreshDeviceId()).q0("sign", httpSign(AppSettings.instance.uid)).J(object : f_2<String>() {}).c()
            val dotted = get + "........."
            context.runOnUiThread {
                listener(get)
            }
        }
    }

    fun fetchOtcTop(context: Activity, listener: (OTCTop) -> Unit) {
        GlobalScope.f {
            val get = y.L("http://game.portal.example/?ct=app&ac=c51_jiaoyi").r0("uid", AppSettings.instance.uid).r0("t", refreshDeviceId()).r0("sign", httpSign(AppSettings.instance.uid)).J(object : f_2<Code<OTCTop>>() {})
                    .d { Code(0, OTCTop(), it.toString()) }.c()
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

    fun fetchVerifyStatus(context: Context, listener: (Shiming) -> Unit) {
        GlobalScope.f {
            val get = y.L("http://game.portal.example/?ct=app&ac=c51_payment").r0("uid", AppSettings.instance.uid).r0("t", refreshDeviceId()).r0("sign", httpSign(AppSettings.instance.uid)).J(object : f_2<Code<Shiming>>() {}).c()
            if (get.code == 1) {
                context.q {
                    listener(get.data ?: Shiming())
                }
            } else if (get.code == 2) {
                // Not yet verified: open the verification screen
                a.k(context, VerifiedActivity::class.java, arrayOf())
            } else {
                showToast(get.message)
            }
        }
    }

    fun sellOut(context: Activity, id: String, num: Int, alipay: String, name: String, listener: () -> Unit) {
        if (num <= 0) {
            showToast("数量不能为0")
        } else if (alipay.isEmpty()) {
            showToast("请填写收款方式")
        } else {
            GlobalScope.f {
                val result = y.L("http://game.portal.example/?ct=app&ac=c51_sellout").r0("uid", AppSettings.instance.uid).r0("t", refreshDeviceId()).r0("id", id).r0("num", num).r0("alipay", alipay).r0("name", name).r0("sign", httpSign(AppSettings.instance.uid, num.toString(), id)).J(object : f_2<Code<String>>() {})
                        .d { Code(0, "", it.toString()) }.c()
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

    fun cancelSecond(context: Activity, id: String, listener: () -> Unit) {
        GlobalScope.f {
            val result = y.L("http://game.portal.example/?ct=app&ac=c51_quxiao2").r0("uid", AppSettings.instance.uid).r0("t", refreshDeviceId()).r0("id", id).r0("sign", httpSign(AppSettings.instance.uid, id)).J(object : f_2<Code<String>>() {})
                    .d { Code(0, "", it.toString()) }.c()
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

    fun paySecond(context: Activity, id: String, listener: () -> Unit) {
        GlobalScope.f {
            val result = y.L("http://game.portal.example/?ct=app&ac=c51_pay2").r0("uid", AppSettings.instance.uid).r0("t", refreshDeviceId()).r0("id", id).r0("sign", httpSign(AppSettings.instance.uid, id)).J(object : f_2<Code<String>>() {})
                    .d { Code(0, "", it.toString()) }.c()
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
        GlobalScope.f {
            val code = y.t("http://game.portal.example/?ct=app&ac=c51_tishi").q0("uid", AppSettings.instance.uid).q0("t", refreshDeviceId()).q0("sign", httpSign(AppSettings.instance.uid)).J(object : f_2<Code<String>>() {})
                    .c()
            context.runOnUiThread {
                if (code.code == 1) {
                    code.data?.let { TaskDialog.showDialog(context, it) }
                }
            }
        }
    }

    fun sync(context: Context, listener: () -> Unit) {
        // Below 60 there is nothing worth syncing yet
        if (AppSettings.instance.time < 60) {
            listener()
        } else {
            AppSettings.instance.zoneTime = AppSettings.instance.zoneTime + AppSettings.instance.time
            GlobalScope.f {
                val get = y.L("http://game.portal.example/?ct=app&ac=c51_tongbu").r0("uid", AppSettings.instance.uid).r0("time", AppSettings.instance.time).r0("t", refreshDeviceId()).r0("sign", httpSign(AppSettings.instance.uid, AppSettings.instance.time.toString())).J(object : f_2<Code<String>>() {})
                        .d { Code(0, "", it.toString()) }.c()
                if (get.code == 1) {
                    context.q {
                        AppSettings.instance.time = 0
                        listener()
                    }
                } else {
                    context.q {
                        showToast(get.message)
                    }
                }
            }
        }
    }

    fun add(context: Activity, num: String, money: String, listener: () -> Unit) {
        if (num.isEmpty()) {
            showToast("数量不能为空")
        } else if (money.isEmpty()) {
            showToast("单价不能为0")
        } else {
            GlobalScope.f {
                val get = y.L("http://game.portal.example/?ct=app&ac=c51_add2").r0("uid", AppSettings.instance.uid).r0("t", refreshDeviceId()).r0("num", num).r0("money", money).r0("sign", httpSign(AppSettings.instance.uid, num.toString())).J(object : f_2<Code<String>>() {})
                        .d { Code(0, "", it.toString()) }.c()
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

    fun addWithAccount(context: Activity, money: String, num: String, alipay: String, name: String, listener: () -> Unit) {
        if (num.isEmpty()) {
            showToast("数量不能为空")
        } else if (money.isEmpty()) {
            showToast("单价不能为0")
        } else if (alipay.isEmpty()) {
            showToast("请填写收款方式")
        } else {
            GlobalScope.f {
                val result = y.L("http://game.portal.example/?ct=app&ac=c51_add").r0("uid", AppSettings.instance.uid).r0("t", refreshDeviceId()).r0("money", money).r0("num", num).r0("alipay", alipay).r0("name", name).r0("sign", httpSign(AppSettings.instance.uid, num.toString())).J(object : f_2<Code<String>>() {})
                        .d { Code(0, "", it.toString()) }.c()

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
