/*
 * Fetches three server resources over Retrofit (the app config, an update check for a version
 * code, and the launch page) and reports each outcome through a caller's callback. Each method
 * builds a call from getRetrofitDao() with a query path, enqueues it and returns at once, so
 * results arrive later through Retrofit's Callback. Success needs a body, code 1 and non-null
 * data; otherwise the config and update requests call onError while the launch request falls back
 * to onStart.
 */
package com.tellerel.core.repository

import com.tellerel.core.beans.AppConfig
import com.tellerel.core.beans.Code
import com.tellerel.core.beans.Launch
import com.tellerel.core.beans.UpdateAppBean
import com.tellerel.core.callback.CallbackDispatcher
import com.tellerel.core.callback.ResultCallback
import com.tellerel.core.events.RequestDispatcher
import com.tellerel.core.util.getRetrofitDao
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object AppRepository : RequestDispatcher {


    /**
     * 请求APP配置
     */
    override fun setCallbackInitializer(listener: (CallbackDispatcher) -> Unit) {
        // also(listener) runs the caller's setup on the new dispatcher before the request is
        // enqueued, so its handlers are in place before any response can arrive.
        val dispatcher = CallbackDispatcher().also(listener)

        // Network failure, a non-1 code, missing data and a missing body all report this one fixed
        // message.
        val error = "APP配置文件加载失败,请连接网络后重新进入APP"
        getRetrofitDao().getAppConfig("/?ct=app&ac=config")
            .enqueue(object : Callback<Code<AppConfig>> {
                override fun onFailure(call: Call<Code<AppConfig>>, t: Throwable) {
                    dispatcher.onError(error)
                }

                override fun onResponse(
                    call: Call<Code<AppConfig>>,
                    response: Response<Code<AppConfig>>,
                ) {
                    response.body()?.run {
                        when (code){
                            1 -> {
                                // Code 1 with null data counts as an error; with data present only
                                // onBean fires, so each response yields exactly one outcome.
                                if (data == null)
                                    dispatcher.onError(error)

                                data?.let { dispatcher.onBean(it) }
                            }
                            else -> dispatcher.onError(error)
                        }
                    }

                    // Retrofit leaves body() null for non-2xx statuses, which skips the run block
                    // above, so that case is reported here.
                    if (response.body() == null)
                        dispatcher.onError(error)
                }

            })
    }

    /**
     * 检查更新
     */
    override fun scheduleCallback(versionCode: Long, listener: ResultCallback) {
        // The caller's versionCode goes to the server along with the path.
        getRetrofitDao().checkUpdate(
            "/?ct=app&ac=isupdate",
            versionCode
        )
            .enqueue(object : Callback<Code<UpdateAppBean>> {
                override fun onFailure(call: Call<Code<UpdateAppBean>>, t: Throwable) {
                    // Unlike the config request, a transport failure here passes on the
                    // throwable's own message.
                    listener.onError(t.message.toString())
                }

                override fun onResponse(
                    call: Call<Code<UpdateAppBean>>,
                    response: Response<Code<UpdateAppBean>>,
                ) {
                    response.body()?.run {
                        // Code 1 with data gives onBean, code 1 without data gives a fixed failure
                        // text, and any other code forwards the server's message.
                        when (code){
                            1 -> {
                                data?.let { listener.onBean(it) }

                                if (data == null)
                                    listener.onError("检查更新失败")
                            }
                            else -> listener.onError(message)
                        }
                    }

                    // A missing body, as for a non-2xx status, is reported with the same fixed
                    // failure text.
                    if (response.body() == null) {
                        listener.onError("检查更新失败")
                    }
                }

            })
    }

    /**
     * 请求启动页
     */
    override fun cancelCallback(listener: ResultCallback) {
        // This request never reports an error: network failure, a non-1 code, missing data and a
        // missing body all call onStart, so the caller can go on either way.
        getRetrofitDao().getLaunch("/?ct=app&ac=welcome")
            .enqueue(object : Callback<Code<Launch>> {
                override fun onFailure(call: Call<Code<Launch>>, t: Throwable) {
                    listener.onStart()
                }

                override fun onResponse(
                    call: Call<Code<Launch>>,
                    response: Response<Code<Launch>>,
                ) {
                    response.body()?.run {
                        when (code) {
                            1 -> {
                                data?.let { listener.onBean(it) } ?: listener.onStart()
                            }
                            else -> listener.onStart()
                        }
                    }

                    if (response.body() == null) {
                        listener.onStart()
                    }
                }

            })
    }

}
