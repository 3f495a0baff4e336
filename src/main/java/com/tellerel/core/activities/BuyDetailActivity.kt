/*
 * Shows one deal's detail for the buyer and lets them act on it. onCreate binds an empty
 * OTCDealDetail, then loadDetail fetches the deal named by the intent's id and fills the binding
 * and text views. setupActions wires the pay button, which refetches the detail once TradeApi
 * reports back, and the cancel button, which closes the screen. Tapping either contact field
 * copies its text to the clipboard.
 */
package com.tellerel.core.activities

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import com.tellerel.core.R
import com.tellerel.core.beans.OTCDealDetail
import com.tellerel.core.databinding.DealDetailBindingBase
import com.tellerel.core.repository.TradeApi

class BuyDetailActivity : BaseActivity() {
    private lateinit var binding: DealDetailBindingBase
    /**
     * Holds the qq value from the last fetched detail; it stays empty until the first fetch
     * returns.
     */
    private var qq: String = ""

    private fun loadDetail(dealId: String) {
        // The callback writes to views found by id, so it relies on setContentView having run in
        // onCreate first.
        TradeApi.fetchDealDetail(this, dealId, 0) { detail ->
            binding.dealDetail = detail
            qq = detail.qq
            findViewById<TextView>(R.id.tvPhone).text = qq
            findViewById<TextView>(R.id.tvZfb).text = detail.alipay
            // The two status checks run in order. When both status_1 and status_2 are "1", the
            // completed texts written second win. Either branch hides the pay and cancel controls.
            if (detail.status_1 == "1") {
                findViewById<TextView>(R.id.tvStatus).text = "已付款"
                findViewById<TextView>(R.id.tv4).text = "您已付款,请等待卖家确认"
                findViewById<TextView>(R.id.btCancel).visibility = View.GONE
                findViewById<TextView>(R.id.btDone).visibility = View.GONE
                findViewById<TextView>(R.id.tvCancel).visibility = View.GONE
                findViewById<TextView>(R.id.tvDone).visibility = View.GONE
            }
            if (detail.status_2 == "1") {
                findViewById<TextView>(R.id.tvStatus).text = "订单完成"
                findViewById<TextView>(R.id.tv4).text = "卖家已确认,订单完成"
                findViewById<TextView>(R.id.btCancel).visibility = View.GONE
                findViewById<TextView>(R.id.btDone).visibility = View.GONE
                findViewById<TextView>(R.id.tvCancel).visibility = View.GONE
                findViewById<TextView>(R.id.tvDone).visibility = View.GONE
            }
        }
    }

    private fun setupActions(dealId: String) {
        findViewById<TextView>(R.id.btDone).setOnClickListener {
            // Refetching after pay lets the status checks in loadDetail hide the buttons once the
            // deal is marked paid.
            TradeApi.pay(this, dealId) { loadDetail(dealId) }
        }

        findViewById<TextView>(R.id.btCancel).setOnClickListener {
            TradeApi.cancel(this, dealId) { finish() }
        }

        // Copies the text on screen rather than the qq field, so a tap before the fetch returns
        // copies whatever the layout shows.
        findViewById<TextView>(R.id.tvPhone).setOnClickListener { v ->
            val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val tv = v as TextView
            val mClipData = ClipData.newPlainText("data", tv.text.toString())
            cm.setPrimaryClip(mClipData)
            val toast = Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT)
            toast.show()
        }

        findViewById<TextView>(R.id.tvZfb).setOnClickListener { v ->
            val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val tv = v as TextView
            val mClipData = ClipData.newPlainText("data", tv.text.toString())
            cm.setPrimaryClip(mClipData)
            val toast = Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT)
            toast.show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_buydetail)
        // An empty detail is bound first so the layout's bindings have an object before the
        // network result arrives.
        binding.dealDetail = OTCDealDetail()
        // A missing id extra falls back to "0", and that value is still sent to TradeApi for
        // fetch, pay and cancel.
        val dealId = intent.getStringExtra("id") ?: "0"
        loadDetail(dealId)
        setupActions(dealId)
    }
}
