/*
 * Builds one ViewPager page per title, and each page holds its own pull-to-refresh list of
 * C51Detail entries. instantiateItem inflates the page, wires a C51DetailAdapter to a private
 * list, and starts a refresh. Each refresh calls loadPage, which asks GameRepositoryImpl.getC51Log
 * for the page's entries and swaps them into that list. Pages share no data, because each list and
 * adapter is captured only by its own refresh listener. The page view itself serves as the pager's
 * key object, which destroyItem and isViewFromObject both rely on.
 */
package com.tellerel.core.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.tellerel.core.R
import com.tellerel.core.beans.C51Detail
import com.tellerel.core.callback.ResultCallback
import com.tellerel.core.repository.GameRepositoryImpl
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class C51DetailTabAdapter(val context: Context, val titles: ArrayList<String>) :
    PagerAdapter(){
    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        // The cast holds because instantiateItem returns the inflated page view as the key.
        container.removeView(item as View)
    }

    override fun getCount() = titles.size

    override fun getPageTitle(position: Int) = titles[position]

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = View.inflate(context, R.layout.recyclerview, null)
        val refreshLayout=view.findViewById<SmartRefreshLayout>(R.id.root)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        val beans = ArrayList<C51Detail>()
        // Vertical scrolling is turned off on the layout manager, so the refresh layout handles the
        // gestures.
        recyclerView.layoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically() = false
        }
        val adapter = C51DetailAdapter(R.layout.point_detail_item, beans)
        recyclerView.adapter = adapter
        refreshLayout.autoRefresh()
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setOnRefreshListener{
            // The page index goes straight to getC51Log, so the order of titles decides which log
            // each page requests.
            loadPage(refreshLayout,beans,adapter,position)
        }
        container.addView(view)

        return view
    }

    private fun loadPage(
        refreshLayout: SmartRefreshLayout,
        details: ArrayList<C51Detail>,
        adapter: C51DetailAdapter,
        position: Int
    ) {
        GameRepositoryImpl.getC51Log(position, object : ResultCallback {
            override fun onStart() {
                // The empty view is installed and both indicators are stopped as soon as the
                // request starts, so the spinner does not wait for data to arrive.
                adapter.setEmptyView(View.inflate(context, R.layout.empty, null))
                refreshLayout.finishRefresh()
                refreshLayout.finishLoadMore()
            }

            override fun onBatchProgress(beans: Any, current: Int, total: Int) {
                val list = beans as ArrayList<C51Detail>
                // Each batch clears the list before adding, so it replaces rather than appends;
                // after several batches, only the last one is shown.
                details.clear()
                refreshLayout.finishRefresh()
                details.addAll(beans)
                adapter.notifyDataSetChanged()
            }
        })

    }

    /**
     * Identity of the key object: the page matches only the exact view that instantiateItem added.
     */
    override fun isViewFromObject(view: View, item: Any): Boolean = view == item
}
