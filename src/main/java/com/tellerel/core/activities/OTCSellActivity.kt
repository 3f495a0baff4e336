/*
 * Sets up a sell screen in one of two modes, chosen by whether the optional OTCLIST extra is
 * present. With a listing, the user sells into that buyer's order: the amount field updates a
 * stored count and a computed total in the price field. The sell button then sends the listing id,
 * that count, the payment account and the verified name through TradeApi.sellOut, and on success
 * opens MyOTCDealActivity. Without a listing, the header is hidden and the same fields become
 * quantity and unit price for TradeApi.addWithAccount. onCreate must inflate the layout before
 * initData looks up any view.
 */
package com.tellerel.core.activities

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.tellerel.core.R
import com.tellerel.core.beans.OTCLIST
import com.tellerel.core.beans.Shiming
import com.tellerel.core.repository.TradeApi
import com.tellerel.core.util.disableEdit
import com.tellerel.core.util.enableEdit
import com.tellerel.core.util.loadImage

class OTCSellActivity : BaseActivity() {
    /**
     * Only the amount watcher writes this, and the sell button reads it; it stays 0 if the amount
     * is never edited, and 0 is then what gets sent.
     */
    private var count: Int = 0
    private fun initData() {
        val data = intent.getSerializableExtra("data") as? OTCLIST
        // Unlike the listing, the verified-identity extra is required: the non-null cast fails if
        // it is absent or of another type.
        val verify = intent.getSerializableExtra("verify") as Shiming
        // A stored payment account is filled in and locked; otherwise the user types one. The
        // field's text is sent in both cases.
        if (verify.alipay.isNotEmpty()) {
            findViewById<EditText>(R.id.etZfb).also {
                it.setText(verify.alipay)
                it.disableEdit()
            }
        } else {
            findViewById<EditText>(R.id.etZfb).enableEdit()
        }
        if (data != null) {
            // In this mode the price field holds a computed total, so it is read-only.
            findViewById<EditText>(R.id.etPrice).disableEdit()
            findViewById<ImageView>(R.id.ivHead).loadImage(data.face)
            findViewById<TextView>(R.id.tvName).text = data.user_name
            findViewById<TextView>(R.id.tvChengjiao).text = "成交单: ${data.chengjiao}"
            findViewById<TextView>(R.id.tv51c).text = data.`51c`
            findViewById<TextView>(R.id.tvPrice).text = data.money + "  CNY"
            // The total price follows the entered amount; amounts above the buyer's maximum are warned of
            findViewById<EditText>(R.id.etCount).addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Empty text counts as 0. Text that does not parse as an Int, such as a number
                    // past Int.MAX_VALUE, becomes Int.MAX_VALUE, so it always trips the limit
                    // check.
                    val c = if (s.toString().isEmpty()) 0 else s.toString().toIntOrNull() ?: Int.MAX_VALUE
                    // The limit string is parsed as a float and then truncated, so "12.9" allows
                    // up to 12.
                    if (c > data.`51c`.toFloat().toInt()) {
                        Toast.makeText(
                            this@OTCSellActivity,
                            "您输入的数量超过了买家求购的最大数量",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    // An amount over the limit is still what the total shows and the sell button
                    // sends, so the server refuses it rather than selling another amount.
                    count = c
                    // The total is the amount times the unit price, computed as floats: an amount
                    // of 3 at "6.5" shows 19.5.
                    findViewById<EditText>(R.id.etPrice).setText((c * data.money.toFloat()).toString())
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }
            })
            findViewById<Button>(R.id.btSell).setOnClickListener {
                TradeApi.sellOut(
                    this,
                    data.id,
                    count,
                    findViewById<EditText>(R.id.etZfb).text.toString(),
                    verify.name
                ) {
                    startActivity(
                        Intent(
                            this,
                            MyOTCDealActivity::class.java
                        )
                    )
                    finish()
                }
            }
        } else {
            findViewById<ConstraintLayout>(R.id.cl1).visibility = View.GONE
            findViewById<TextView>(R.id.tv9).text = "数量"
            findViewById<TextView>(R.id.tv10).text = "单价"
            findViewById<Button>(
                R.id.btSell
            ).setOnClickListener {
                // Price and quantity go to addWithAccount as raw field text; this branch does no
                // parsing of them.
                val price =
                    findViewById<EditText>(R.id.etPrice).text.toString()
                val count =
                    findViewById<EditText>(R.id.etCount).text.toString()
                val cash = findViewById<EditText>(R.id.etZfb).text.toString()
                TradeApi.addWithAccount(this, price, count, cash, verify.name) {
                    finish()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_otcsell)
        initData()
    }
}
