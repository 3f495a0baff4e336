/*
 * Shows one OTC deal through data binding and lets the seller confirm it. onCreate binds an empty
 * OTCDealDetail, then loadDetail fetches the deal by the id extra and overwrites the binding and
 * the status texts. markDone wires the button so that a successful paySecond call reloads the same
 * id.
 */
package com.tellerel.core.activities

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.tellerel.core.R
import com.tellerel.core.beans.OTCDealDetail
import com.tellerel.core.databinding.DealDetailBindingBase
import com.tellerel.core.repository.TradeApi

class SellDetailActivity : BaseActivity() {

    private lateinit var binding: DealDetailBindingBase
    private var qq = ""
    private fun loadDetail(id: String) {
        TradeApi.fetchDealDetail(this,id,1){
            binding.dealDetail = it
            qq = it.qq
            if (it.status_1 == "1") {
                findViewById<TextView>(R.id.tvStatus).text = "买家已付款"
                findViewById<TextView>(R.id.tv4).text = "买家已付款,请确认收款并放币"
            }
            // This is checked after status_1 so a completed order's texts win, and the done
            // controls are hidden once status_2 is "1".
            if (it.status_2 == "1") {
                findViewById<TextView>(R.id.tvStatus).text = "订单完成"
                findViewById<TextView>(R.id.tv4).text = "订单已完成"
                findViewById<TextView>(R.id.btDone).visibility = View.GONE
                findViewById<TextView>(R.id.tvDone).visibility = View.GONE
            }
        }
    }

    private fun markDone(id: String) {
        findViewById<TextView>(R.id.btDone).setOnClickListener {
            TradeApi.paySecond(this,id){
                loadDetail(id)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_selldetail)
        // An empty bean gives the layout something to bind until the fetch returns.
        binding.dealDetail = OTCDealDetail()
        val id = intent.getStringExtra("id") ?: ""
        loadDetail(id)
        markDone(id)
    }
}
