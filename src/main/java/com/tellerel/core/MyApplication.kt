package com.tellerel.core

import android.app.Application
import com.elvonex.atools.display.PrefDelegate
import com.tellerel.core.util.httpClient
import rxhttp.wrapper.param.RxHttpPlugins

class MyApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        instance = this
        PrefDelegate.context = this
        RxHttpPlugins.init(httpClient)
    }

    companion object {
        lateinit var instance: MyApplication
            private set
    }
}
