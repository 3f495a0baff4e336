/*
 * A WebView screen whose title and address come from overridable methods. By default they read the
 * title and link extras, and subclasses can supply their own.
 */
package com.tellerel.core.activities

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.tellerel.core.R
import com.tellerel.core.api.ParamKeys

/**
 * Shows the page of the "link" extra under the "title" extra.
 */
open class BrowserActivity : BaseActivity() {
    /**
     * A missing extra gives an empty title, and in pageUrl an empty address.
     */
    open fun pageTitle(): String = intent.getStringExtra(ParamKeys.titleKey) ?: ""

    open fun pageUrl(): String = intent.getStringExtra(ParamKeys.linkKey) ?: ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_browser)
        findViewById<TextView>(R.id.titleView).text = pageTitle()
        val webView = findViewById<WebView>(R.id.webView)
        webView.settings.javaScriptEnabled = true
        // A plain WebViewClient keeps link navigation inside this WebView.
        webView.webViewClient = WebViewClient()
        webView.loadUrl(pageUrl())
    }
}
