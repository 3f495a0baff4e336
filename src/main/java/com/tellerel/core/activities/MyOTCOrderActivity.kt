/*
 * Shows the user's orders in two tabs, buy and sell. It reuses MyOTCDealActivity's layout and
 * adapter class and differs only in the title and tab list. Like that screen, it rebuilds the
 * pager in onResume.
 */
package com.tellerel.core.activities

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.tellerel.core.R
import com.tellerel.core.adapters.MyOTCDealTabAdapter

class MyOTCOrderActivity : BaseActivity() {

    private fun initViews() {
        findViewById<ImageView>(R.id.close).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tvTitle).text = "我的挂单"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Shares activity_myotcdeal with MyOTCDealActivity, so both screens depend on the same
        // view ids.
        setContentView(R.layout.activity_myotcdeal)
        initViews()
    }

    override fun onResume() {
        super.onResume()
        // Rebuilt on every resume, so the tab selection resets to the first tab whenever the
        // screen returns.
        findViewById<ViewPager>(R.id.viewPager).adapter = MyOTCDealTabAdapter(this, arrayListOf("买单", "卖单"))
        findViewById<ViewPager>(R.id.viewPager).currentItem = 0

        findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(findViewById<ViewPager>(R.id.viewPager))
    }
}
