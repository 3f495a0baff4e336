/*
 * Shows the user's invite and share figures and wires the share screen's actions from one server
 * response. onCreate inflates the layout and starts loadShareInfo, which signs an asynchronous
 * request with the user id and a timestamp. ShareInfoCallback holds the activity and, on a
 * successful body, fills the text views and attaches click handlers to open other screens, copy
 * the invite code and open a share dialog. onActivityResult forwards results to UMShareAPI so the
 * share SDK receives them.
 */
package com.tellerel.core.activities

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.tellerel.core.R
import com.tellerel.core.api.AppSettings
import com.tellerel.core.api.ParamKeys
import com.tellerel.core.beans.Code
import com.tellerel.core.beans.Share
import com.tellerel.core.uis.dialog.showBottomDialog
import com.tellerel.core.util.requestTimestamp
import com.tellerel.core.util.getRetrofitDao
import com.tellerel.core.util.httpSign
import com.umeng.socialize.UMShareAPI
import kotlinx.android.synthetic.main.activity_share.*
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.sdk27.coroutines.onLongClick
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ShareActivity : BaseActivity() {
    private fun loadShareInfo() {
        // enqueue returns at once. Retrofit on Android delivers the callback on the main thread by
        // default, and the view updates in ShareInfoCallback rely on that.
        getRetrofitDao().getShare("/?ct=app&ac=c51_friend", AppSettings.uid, requestTimestamp(), httpSign(AppSettings.uid)).enqueue(ShareInfoCallback(this))
    }

    /**
     * A nested class, so it reaches the activity only through this constructor reference, which it
     * keeps until the call completes.
     */
    class ShareInfoCallback(private val activity: ShareActivity) : Callback<Code<Share>> {

        override fun onFailure(call: Call<Code<Share>>, t: Throwable) {
            activity.toast(t.toString())
        }

        override fun onResponse(call: Call<Code<Share>>, response: Response<Code<Share>>) {
            // A null body, as Retrofit gives for a non-success HTTP status, changes nothing and
            // shows no message.
            response.body()?.apply {
                // Only code 1 counts as success. If data is null with code 1, the screen stays
                // unchanged.
                if (code == 1) {
                    data?.apply {
                        // Appends a unit suffix to the count, so num 3 shows as "3人".
                        activity.tvPerson.text = "${this.num}人"
                        activity.tvPoint.text = point
                        // These handlers are attached only after a successful response, so the
                        // buttons do nothing before then.
                        activity.btPoint.onClick {
                            activity.startActivity<BaseFragmentActivity>(ParamKeys.typeKey to 14)
                        }
                        activity.btOTC.onClick {
                            activity.startActivity<OTCDealActivity>()
                        }
                        activity.tvOTC.text = `51c`
                        activity.shareCode.text = "长按复制邀请码: ${this.code}"

                        // With returnValue false, the long press is reported as not consumed.
                        activity.shareCode.onLongClick(returnValue = false) {
                            val cm = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            // Inside this nested apply, this@apply is the Share data, so code is
                            // the invite code and not the response's status code.
                            cm.setPrimaryClip(ClipData.newPlainText("data", this@apply.code))
                            activity.toast("邀请码已复制")
                        }
                        activity.btShare.onClick {
                            // The dialog gets the URL from the same response.
                            activity.showBottomDialog(this@apply.url)
                        }
                    }
                } else {
                    activity.toast(message)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Lets the share SDK handle results from screens it started, such as those opened from the
        // bottom dialog.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_share)
        // Runs on every creation, including after a configuration change, so the request repeats
        // each time.
        loadShareInfo()
        tvDetail.onClick {
            startActivity<MyTeamActivity>()
        }
    }

}
