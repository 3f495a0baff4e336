/*
 * Shows a 51C detail screen with two tabs, income and expense, by giving the ViewPager a
 * C51DetailTabAdapter and linking the TabLayout to it. The close icon finishes the activity.
 */
package com.tellerel.core.activities

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.tellerel.core.R
import com.tellerel.core.adapters.C51DetailTabAdapter

class C51DetailActivity : BaseActivity() {

    private fun initViews() {
        findViewById<ImageView>(R.id.close).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tvTitle).text = "51C明细"

        findViewById<ViewPager>(R.id.viewPager).adapter = C51DetailTabAdapter(this, arrayListOf("收入", "支出"))
        findViewById<ViewPager>(R.id.viewPager).currentItem = 0

        // This must come after the adapter is set, because setupWithViewPager builds its tabs from
        // the adapter present at that moment.
        findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(findViewById<ViewPager>(R.id.viewPager))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pointdetail)
        initViews()
    }
}
