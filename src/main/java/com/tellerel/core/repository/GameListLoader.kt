package com.tellerel.core.repository

import com.tellerel.core.api.ApiPaths
import com.tellerel.core.beans.Home
import com.tellerel.core.callback.ResultCallback
import com.tellerel.core.util.getRetrofitDao
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Loads the home page of a list type, and further pages of one of its lower tabs.
 */
class GameListLoader {
    fun loadHome(type: Int, callback: ResultCallback) {
        getRetrofitDao().getHome(ApiPaths.INDEX_PATH, type).enqueue(HomeCallback(callback))
    }

    /**
     * position is the lower tab, sent as "t"; page is the page of that tab's list.
     */
    fun load(type: Int, position: Int, page: Int, callback: ResultCallback) {
        getRetrofitDao().getHomeByType(ApiPaths.INDEX_PATH, type, position, page).enqueue(HomeCallback(callback))
    }

    class HomeCallback(private val listener: ResultCallback) : Callback<Home> {
        override fun onFailure(call: Call<Home>, t: Throwable) {
            listener.onError(t.toString())
        }

        override fun onResponse(call: Call<Home>, response: Response<Home>) {
            val body = response.body()
            if (body == null) listener.onError("加载失败,请稍后重试") else listener.onBean(body)
        }
    }
}
