/*
 * Binds each OTCLIST row into an item view and opens a trade screen from its button. dealType
 * picks the row labels and, on click, the activity: OTCSellActivity for 0 and OTCBuyActivity for
 * any other value. The button first waits on TradeApi.fetchVerifyStatus, and its result is passed
 * to the started activity.
 */
package com.tellerel.core.adapters

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tellerel.core.R
import com.tellerel.core.activities.OTCBuyActivity
import com.tellerel.core.activities.OTCSellActivity
import com.tellerel.core.beans.OTCLIST
import com.tellerel.core.repository.TradeApi
import com.tellerel.core.util.loadImage
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity

class OTCDealListAdapter(
    layoutResId: Int,
    val dealType: Int,
    beans: ArrayList<OTCLIST>
) :
    BaseQuickAdapter<OTCLIST, BaseViewHolder>(layoutResId, beans) {
    override fun convert(helper: BaseViewHolder, otclist: OTCLIST?) {
        if (otclist != null) {
            helper.setText(R.id.tvName, otclist.user_name)
                .setText(R.id.tvChengjiao, "成交单: " + otclist.chengjiao)
                .setText(R.id.tvNum, (if (dealType == 0) "求购数量: " else "售卖数量: ") + otclist.`51c` + " 51C")
                .setText(R.id.tvCount, if (dealType == 0) "买单时间: ${otclist.time}" else "限量: ${otclist.xianliang}")
                .setVisible(R.id.ivAlipay, otclist.alipay == "1")
                .setVisible(R.id.ivWechat, otclist.weixin == "1")
                .setText(R.id.tvPrice, otclist.money + "CNY")
                .setText(R.id.btGet, if (dealType == 1) "买入" else "卖出")

            helper.getView<ImageView>(R.id.ivHead).loadImage(otclist.face)

            // The listener is set again on every bind and replaces the one left on a recycled
            // view, so a click always uses the item bound last.
            helper.getView<View>(R.id.btGet).onClick {
                // The activity opens only from the verify-status callback, and the callback's
                // verify status is passed along as "verify".
                TradeApi.fetchVerifyStatus(mContext) {
                    if (dealType == 0) {
                        mContext.startActivity<OTCSellActivity>("data" to otclist, "verify" to it)
                    } else {
                        mContext.startActivity<OTCBuyActivity>("data" to otclist, "verify" to it)
                    }
                }
            }
        }
    }

}
