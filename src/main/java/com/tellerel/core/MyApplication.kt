/*
 * Sets up process-wide state when the app starts: the static instance, the context PrefDelegate
 * reads preferences through, the RxHttp client, and the default refresh header and footer.
 */
package com.tellerel.core

import android.app.Application
import com.elvonex.atools.display.PrefDelegate
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tellerel.core.util.httpClient
import rxhttp.wrapper.param.RxHttpPlugins

class MyApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        instance = this
        // This must run before any PrefDelegate property is read or written, since its lateinit
        // context throws until set.
        PrefDelegate.context = this
        RxHttpPlugins.init(httpClient)
        // The refresh layouts pull and load through these; without a header no refresh starts.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ -> ClassicsHeader(context) }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ -> ClassicsFooter(context) }
    }

    companion object {
        lateinit var instance: MyApplication
            private set
    }
}
