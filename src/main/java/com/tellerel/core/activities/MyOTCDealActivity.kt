/*
 * Hosts a three-tab view of the user's deals. onCreate only sets the title and close action.
 * onResume installs a new MyOTCDealTabAdapter, resets to the first tab and relinks the TabLayout
 * each time the screen comes to the front.
 */
package com.tellerel.core.activities

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.tellerel.core.R
import com.tellerel.core.adapters.MyOTCDealTabAdapter

class MyOTCDealActivity : BaseActivity() {

    private fun initViews() {
        findViewById<ImageView>(R.id.close).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tvTitle).text = "我的交易"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_myotcdeal)
        initViews()
    }

    override fun onResume() {
        super.onResume()
        // A new adapter is created on every resume, so the pages are replaced after returning from
        // another screen and the selected tab goes back to the first.
        findViewById<ViewPager>(R.id.viewPager).adapter = MyOTCDealTabAdapter(this, arrayListOf("购买", "出售", "我的挂单"))
        findViewById<ViewPager>(R.id.viewPager).currentItem = 0

        findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(findViewById<ViewPager>(R.id.viewPager))
    }
}
