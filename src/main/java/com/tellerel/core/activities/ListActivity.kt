/*
 * Base class for list screens. onCreate inflates the shared list layout, attaches a vertical
 * LinearLayoutManager, and then calls the subclass's load, which sets a title and picks a request.
 * showPage runs that request and hands the page's items to a callback that installs the adapter.
 */
package com.tellerel.core.activities

import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tellerel.core.R
import com.tellerel.core.beans.Codes
import org.jetbrains.anko.toast
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * A titled list screen filled from one page of a list request.
 */
abstract class ListActivity : BaseActivity() {
    lateinit var recyclerView: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list)
        recyclerView = findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        // load runs last, so subclasses can already use recyclerView and the title view inside it.
        load()
    }

    fun setTitleText(title: String) {
        findViewById<TextView>(R.id.titleView).text = title
    }

    abstract fun load()

    fun <T> showPage(call: Call<Codes<T>>, show: (ArrayList<T>) -> Unit) {
        call.enqueue(object : Callback<Codes<T>> {
            override fun onFailure(call: Call<Codes<T>>, t: Throwable) {
                toast(t.toString())
            }

            override fun onResponse(call: Call<Codes<T>>, response: Response<Codes<T>>) {
                val body = response.body()
                // Only code 1 counts as success. Any other code, or a missing body, shows the
                // server's message or a fallback toast.
                if (body != null && body.code == 1) show(body.data) else toast(body?.message ?: "加载失败")
            }
        })
    }
}
