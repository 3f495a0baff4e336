/*
 * Requests one game by the id extra and fills the detail layout from the reply: title, name,
 * summary and icon. The request runs asynchronously through Retrofit, and the views are filled
 * only in the response callback.
 */
package com.tellerel.core.activities

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.tellerel.core.R
import com.tellerel.core.api.ApiPaths
import com.tellerel.core.beans.Code
import com.tellerel.core.beans.GameDetail
import com.tellerel.core.util.getRetrofitDao
import com.tellerel.core.util.loadImage
import org.jetbrains.anko.toast
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The game of the "id" extra: icon, name and summary.
 */
class GameDetailActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gamedetail)
        // A missing id extra is sent as an empty string rather than stopping the request.
        getRetrofitDao().getGame(ApiPaths.GAME_INFO_PATH, intent.getStringExtra("id") ?: "")
            .enqueue(object : Callback<Code<GameDetail>> {
                override fun onFailure(call: Call<Code<GameDetail>>, t: Throwable) {
                    // Network or parsing failures only show a toast with the exception text, and
                    // the screen stays unfilled.
                    toast(t.toString())
                }

                override fun onResponse(call: Call<Code<GameDetail>>, response: Response<Code<GameDetail>>) {
                    // An HTTP error with no body and a reply without data both leave game null
                    // here.
                    val game = response.body()?.data
                    if (game == null) {
                        // Shows the server's message when a body arrived, otherwise a generic
                        // load-failed text.
                        toast(response.body()?.message ?: "加载失败")
                        return
                    }
                    findViewById<TextView>(R.id.titleView).text = game.name
                    findViewById<TextView>(R.id.name).text = game.name
                    findViewById<TextView>(R.id.desc).text = game.summary
                    findViewById<ImageView>(R.id.image).loadImage(game.icon)
                }
            })
    }
}
