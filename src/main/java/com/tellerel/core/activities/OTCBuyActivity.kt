/*
 * Shows a buy form for one OTC listing passed in the intent, or, when none is passed, reuses the
 * same layout as a form for publishing a new offer. In buy mode the seller's details are filled
 * in, a watcher on the quantity field keeps the count and the total shown in etPrice current, and
 * the buy button sends the listing id, count and whole-number unit price to TradeApi.purchase. In
 * publish mode the labels are swapped, cl1 is hidden, and the raw text of both fields goes to
 * TradeApi.add. onCreate must inflate the layout before the fields are filled.
 */
package com.tellerel.core.activities

import android.os.Bundle
import android.view.View
import com.tellerel.core.R
import com.tellerel.core.beans.OTCLIST
import com.tellerel.core.repository.TradeApi
import com.tellerel.core.util.disableEdit
import com.tellerel.core.util.loadImage
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity

class OTCBuyActivity : BaseActivity() {

    /**
     * Set once from the listing in buy mode and read by the buy handler; it stays 0 in publish
     * mode.
     */
    private var price = 0
    /**
     * Written only by the quantity watcher, so tapping buy before typing anything sends 0.
     */
    private var count = 0

    private fun populateFromIntent() {

        // The safe cast gives null both when the extra is missing and when it holds another type,
        // and either case selects the publish branch.
        val d = intent.getSerializableExtra("data") as? OTCLIST
        if (d != null) {

            val etPrice = findViewById<android.widget.EditText>(R.id.etPrice)
            // In buy mode etPrice shows the computed total, so it is locked; in publish mode it
            // stays editable and holds the unit price.
            etPrice.disableEdit()

            findViewById<android.widget.ImageView>(R.id.ivHead).loadImage(d.face)
            findViewById<android.widget.TextView>(R.id.tvName).text = d.user_name
            findViewById<android.widget.TextView>(R.id.tvChengjiao).text = "成交单: ${d.chengjiao}"

            findViewById<android.widget.TextView>(R.id.tv51c).text = d.`51c`
            findViewById<android.widget.TextView>(R.id.tvPrice).text = "${d.money}  CNY"

            // The unit price goes out cut down to a whole number, like the cap below.
            price = d.money.toFloat().toInt()

            findViewById<android.widget.EditText>(R.id.etCount).addTextChangedListener(object :
                android.text.TextWatcher {
                override fun afterTextChanged(p0: android.text.Editable?) {
                    val s = p0.toString()
                    // An empty field counts as 0, so clearing the box resets the total to 0; a
                    // number too long for an Int counts as over the cap.
                    val p = if (s.isEmpty()) 0 else s.toIntOrNull() ?: Int.MAX_VALUE


                    // The cap is 51c cut down to a whole number, e.g. "12.7" allows up to 12.
                    // Over the cap the toast warns, and the count and total still follow the entry.
                    if (p > d.`51c`.toFloat().toInt()) {

                        val toast = android.widget.Toast.makeText(
                            this@OTCBuyActivity,
                            "您输入的数量超过了卖家卖出的最大数量",
                            android.widget.Toast.LENGTH_SHORT
                        )

                        toast
                            .show()
                    }
                    count = p
                    // The total uses the unrounded money while the request sends the cut-down
                    // price, e.g. 3 at "6.5" shows 19.5 but sends price 6.
                    findViewById<android.widget.EditText>(R.id.etPrice).setText("${p * d.money.toFloat()}")


                }

                override fun beforeTextChanged(
                    p0: CharSequence?,
                    p1: Int,
                    p2: Int,
                    p3: Int
                ) {
                }

                override fun onTextChanged(
                    p0: CharSequence?,
                    p1: Int,
                    p2: Int,
                    p3: Int
                ) {
                }

            })

            // Read once here so the click handler below uses this listing's id.
            val id = d.id

            findViewById<android.widget.Button>(R.id.btBuy).onClick {


                // Sends the count as entered.
                TradeApi.purchase(
                    this@OTCBuyActivity,
                    id,
                    count,
                    price
                ) {


                    // The deal list opens and this screen finishes, so Back does not return to the
                    // submitted form.
                    startActivity<MyOTCDealActivity>()
                    finish()
                    val toast = android.widget.Toast.makeText(
                        this@OTCBuyActivity,
                        "根据支付信息20分钟内付款，否则予以处罚",
                        android.widget.Toast.LENGTH_SHORT
                    )

                    toast
                        .show()

                }
            }


        } else {

            // The button keeps the same id, so the click handler set below replaces the buy
            // behaviour.
            findViewById<android.widget.Button>(R.id.btBuy).setText("立即发布")

            findViewById<android.widget.TextView>(R.id.tv8).setText("单价")
            findViewById<android.widget.TextView>(R.id.tv9).setText("数量")

            findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.cl1).visibility =
                View.GONE

            findViewById<android.widget.Button>(R.id.btBuy).onClick {

                // These locals shadow the fields and are passed as unparsed strings.
                val count =
                    findViewById<android.widget.EditText>(R.id.etCount).text.toString()

                val price =
                    findViewById<android.widget.EditText>(R.id.etPrice).text.toString()

                TradeApi.add(this@OTCBuyActivity, count, price) {
                    finish()
                }
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before populateFromIntent, whose findViewById lookups need the inflated views.
        setContentView(R.layout.activity_otcbuy)

        populateFromIntent()
    }
}
