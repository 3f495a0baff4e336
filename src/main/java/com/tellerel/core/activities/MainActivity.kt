/*
 * Registers listeners with AppRepository. Once the app config arrives, they store its config value
 * in AppSettings and build the home tabs from its tab list; on error, the error text is shown in
 * the message view instead.
 */
package com.tellerel.core.activities

import android.os.Bundle
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.tellerel.core.R
import com.tellerel.core.adapters.HomeTopTabAdapter
import com.tellerel.core.api.AppSettings
import com.tellerel.core.beans.AppConfig
import com.tellerel.core.repository.AppRepository

/**
 * The launcher: loads the app config and shows the home tabs it names.
 */
class MainActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val viewPager = findViewById<ViewPager>(R.id.viewPager)
        val message = findViewById<TextView>(R.id.tvMessage)
        AppRepository.setCallbackInitializer {
            // The result is cast to AppConfig, so a result of any other type throws here.
            it.setResultListener { bean ->
                val config = bean as AppConfig
                AppSettings.config = config.config
                viewPager.adapter = HomeTopTabAdapter(this, config.data)
                // The tab layout is bound after the adapter is set, so its tabs are built from
                // that adapter's pages.
                findViewById<TabLayout>(R.id.tab).setupWithViewPager(viewPager)
            }
            it.setErrorListener { error -> message.text = error }
        }
    }
}
