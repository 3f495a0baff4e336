package com.tellerel.core.adapters

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.TextView
import com.tellerel.core.beans.Home

/**
 * News titles for the ticker, one row per title, each row as high as the ticker (itemHeight; 0
 * lets the row wrap its text).
 */
class NewsHomeAdapter(val context: Context, val news: List<Home.News>, val itemHeight: Int) : BaseAdapter() {
    override fun getCount() = news.size

    override fun getItem(position: Int) = news[position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = convertView as? TextView ?: TextView(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            maxLines = 1
            layoutParams = AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                if (itemHeight > 0) itemHeight else ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        view.text = news[position].title
        return view
    }
}
