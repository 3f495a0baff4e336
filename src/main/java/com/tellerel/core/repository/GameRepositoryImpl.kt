/*
 * Sends the 51C and publishing requests through the shared Retrofit service, with the user id from
 * AppSettings and, where the endpoint takes one, a signature from httpSign. The three list calls
 * share PageCallback, which reduces any reply to a page of rows or onStart. publishProduct has its
 * own callback and hands on the server message as either the result or the error.
 */
package com.tellerel.core.repository

import com.elvonex.atools.display.currentRequestTime
import com.tellerel.core.api.ApiPaths
import com.tellerel.core.api.AppSettings
import com.tellerel.core.beans.Code
import com.tellerel.core.beans.Codes
import com.tellerel.core.callback.ResultCallback
import com.tellerel.core.util.getRetrofitDao
import com.tellerel.core.util.httpSign
import com.tellerel.core.util.requestTimestamp
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The 51C lists and the product publishing. A list page is reported with onBatchProgress(rows,
 * next page, last page); an empty or failed page with onStart().
 */
object GameRepositoryImpl {
    fun getC51Log(type: Int, callback: ResultCallback) {
        // The signature covers uid and type, not the time, though the time is still sent; e.g. uid
        // 42 and type 3 sign the text "423" followed by the key.
        getRetrofitDao().listC51Details(
            ApiPaths.C51_LOG_PATH, AppSettings.uid, type, requestTimestamp(), httpSign(AppSettings.uid, type.toString())
        ).enqueue(PageCallback(callback))
    }

    fun getC51TradeList(type: Int, page: Int, callback: ResultCallback) {
        getRetrofitDao().listOtcList(ApiPaths.C51_TRADE_LIST_PATH, type, page).enqueue(PageCallback(callback))
    }

    fun getC51MyTrades(type: Int, page: Int, callback: ResultCallback) {
        // The time is read once, so the value sent and the value signed are the same second.
        val time = currentRequestTime()
        getRetrofitDao().listMyOtcDeals(
            ApiPaths.C51_MY_TRADE_PATH, AppSettings.uid, type, page, time, httpSign(AppSettings.uid, time.toString())
        ).enqueue(PageCallback(callback))
    }

    /**
     * Publishes a product for sale; the server's message is the result.
     */
    fun publishProduct(
        title: String, introduction: String, content: String, gname: String, sname: String, gid: String,
        twoPassword: String, images: String, xuid: String, money: String, system: Int, callback: ResultCallback
    ) {
        val time = currentRequestTime()
        getRetrofitDao().publishProduct(
            ApiPaths.TRADE_ADD_PATH, AppSettings.uid, time, httpSign(AppSettings.uid, time.toString()),
            title, introduction, content, gname, sname, gid, twoPassword, images, xuid, money, system
        ).enqueue(object : Callback<Code<String>> {
            override fun onFailure(call: Call<Code<String>>, t: Throwable) {
                callback.onError(t.toString())
            }

            override fun onResponse(call: Call<Code<String>>, response: Response<Code<String>>) {
                val body = response.body()
                when {
                    body == null -> callback.onError("发布失败,请稍后重试")
                    // On code 1 it is the message, not data, that onBean receives.
                    body.code == 1 -> callback.onBean(body.message)
                    else -> callback.onError(body.message)
                }
            }
        })
    }

    class PageCallback<T>(private val listener: ResultCallback) : Callback<Codes<T>> {
        override fun onFailure(call: Call<Codes<T>>, t: Throwable) {
            // A transport failure is reported the same way as an empty page, with no error text.
            listener.onStart()
        }

        override fun onResponse(call: Call<Codes<T>>, response: Response<Codes<T>>) {
            val body = response.body()
            // Any code other than 1 counts as no rows, even if data holds some.
            if (body == null || body.code != 1 || body.data.isEmpty()) {
                listener.onStart()
            } else {
                listener.onBatchProgress(body.data, body.p, body.max_p)
            }
        }
    }
}
