/*
 * Binds each MyOTCDeal row in a list whose meaning depends on type: 0 and 1 open a buy or sell
 * detail screen on tap, and 2 makes the row button a cancel action. convert fills the texts and
 * avatar, then attaches the handlers. The cancel path sends a signed request in a coroutine and,
 * on success, removes the item from beans and redraws on the UI thread. beans is the list handed
 * to the base adapter as its data, so changing it changes what is shown.
 */
package com.tellerel.core.adapters

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tellerel.core.R
import com.tellerel.core.activities.BuyDetailActivity
import com.tellerel.core.activities.SellDetailActivity
import com.tellerel.core.api.AppSettings
import com.tellerel.core.beans.Code
import com.tellerel.core.beans.MyOTCDeal
import com.tellerel.core.util.httpSign
import com.tellerel.core.util.loadImage
import com.tellerel.core.util.requestTimestamp
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.jetbrains.anko.runOnUiThread
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast
import org.jetbrains.anko.sdk27.coroutines.onClick
import rxhttp.onErrorReturn
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.parse.SimpleParser

class MyOTCDealAdapter(
    layout: Int,
    val type: Int,
    val beans: ArrayList<MyOTCDeal>
) : BaseQuickAdapter<MyOTCDeal, BaseViewHolder>(layout, beans) {
    override fun convert(helper: BaseViewHolder, item: MyOTCDeal?) {
        if (item == null) {
            return
        }

        helper.setText(R.id.tvName, item.user_name)
            .setText(R.id.tvChengjiao, "成交单: " + item.chengjiao)
            .setText(
                R.id.tvNum,
                when (type) {
                    0 -> "购买数量:"
                    1 -> "卖出数量"
                    else -> {
                        if (item.type == "0") {
                            "卖出数量"
                        } else {
                            "求购数量"
                        }
                    }
                } + item.`51c` + " 51C"
            )
            .setText(R.id.tvCount, "总价: " + item.money + "CNY")
            .setText(R.id.tvTime, item.order_time)
            .setText(R.id.tvPrice, if (type == 2) if (item.status == "0") "未审核" else "已审核" else "")
            .setText(
                R.id.btGet,
                if (type == 2) "取消" else if (item.status == "0") "未确认" else "已确认"
            )
        helper.getView<ImageView>(R.id.ivHead).loadImage(item.face)

        //item详情
        helper.itemView.setOnClickListener {
            // Rows of type 2 open nothing; the detail screen gets the deal id under the key "id".
            if (type == 0) {
                mContext.startActivity<BuyDetailActivity>(
                    "id" to item.id
                )
            } else if (type == 1) {
                mContext.startActivity<SellDetailActivity>(
                    "id" to item.id
                )
            }
        }

        //确认取消
        helper.getView<View>(R.id.btGet).onClick {
            // The button acts only for type 2; for the other types it only shows the confirmation
            // state.
            if (type == 2) {
                GlobalScope.launch {
                    // The sign covers uid and item id; onErrorReturn maps any failure to a Code
                    // with code 0 and the error text, so await yields a value and failures end in
                    // the toast below.
                    val code = RxHttp.get("http://api.example/?ct=app&ac=c51_mygoods_del")
                        .add("uid", AppSettings.uid)
                        .add("id", item.id)
                        .add("t", requestTimestamp())
                        .add(
                            "sign", httpSign(
                                AppSettings.uid,
                                item.id
                            )
                        )
                        .toParser(object : SimpleParser<Code<String>>() {})
                        .onErrorReturn { Code(0, "", it.toString()) }
                        .await()

                    if (code.code == 1) {
                        // GlobalScope.launch runs off the main thread by default, so the list
                        // change and redraw are posted back to the UI thread.
                        mContext.runOnUiThread {
                            beans.remove(item)
                            notifyDataSetChanged()
                        }
                    } else {
                        mContext.runOnUiThread {
                            toast(code.message)
                        }
                    }
                }
            }
        }
    }
}
