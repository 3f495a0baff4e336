/*
 * Claims a gift card through the shared Retrofit service and reduces the reply to one result: the
 * gift code through onBean, or an error text through onError.
 */
package com.tellerel.core.repository

import com.elvonex.atools.display.currentRequestTime
import com.tellerel.core.api.ApiPaths
import com.tellerel.core.api.AppSettings
import com.tellerel.core.beans.Code
import com.tellerel.core.callback.ResultCallback
import com.tellerel.core.util.getRetrofitDao
import com.tellerel.core.util.httpSign
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GiftRepository {
    object GiftApi {
        /**
         * Claims the gift card id for the user; the result is the gift code.
         */
        fun getGiftCode(id: String, callback: ResultCallback) {
            val time = currentRequestTime()
            // The signature covers uid and the card id, not the time, e.g. uid 42 and id 7 sign
            // "427" followed by the key; the time is sent unsigned.
            getRetrofitDao().getGiftCode(ApiPaths.GET_LB_PATH, AppSettings.uid, id, time, httpSign(AppSettings.uid, id))
                .enqueue(object : Callback<Code<String>> {
                    override fun onFailure(call: Call<Code<String>>, t: Throwable) {
                        callback.onError(t.toString())
                    }

                    override fun onResponse(call: Call<Code<String>>, response: Response<Code<String>>) {
                        val body = response.body()
                        when {
                            body == null -> callback.onError("领取失败,请稍后重试")
                            // Success needs both code 1 and a value in data; code 1 with no data
                            // falls to the error branch with the server's message.
                            body.code == 1 && body.data != null -> callback.onBean(body.data!!)
                            else -> callback.onError(body.message)
                        }
                    }
                })
        }
    }
}
