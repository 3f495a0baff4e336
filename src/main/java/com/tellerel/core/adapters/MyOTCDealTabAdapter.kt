/*
 * Builds one ViewPager page per title, each a refreshable list of the user's deals whose type is
 * the page index. All pages share the currentPage and totalPages arrays, which the refresh and
 * load-more listeners and the callback in requestDeals read and write. A refresh resets the page
 * to 1 and reloads, and load more asks for the stored next page until it passes the stored total.
 * Results go into each page's own deals list, the same list given to its MyOTCDealAdapter.
 */
package com.tellerel.core.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.tellerel.core.R
import com.tellerel.core.beans.MyOTCDeal
import com.tellerel.core.callback.ResultCallback
import com.tellerel.core.repository.GameRepositoryImpl
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class MyOTCDealTabAdapter(
    val context: Context,
    val titles: ArrayList<String>
) : PagerAdapter() {

    /**
     * These counters hold one entry per page, indexed by type, so each page pages on its own.
     */
    val currentPage = IntArray(titles.size) { 1 }
    val totalPages = IntArray(titles.size) { 1 }

    override fun instantiateItem(container: ViewGroup, type: Int): Any {
        val view = View.inflate(context, R.layout.recyclerview, null)
        val root = view.findViewById<SmartRefreshLayout>(R.id.root)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        val deals = ArrayList<MyOTCDeal>()

        // The list itself never scrolls vertically.
        recyclerView.layoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }

        // Re-creating a page restarts its paging from 1.
        currentPage[type] = 1
        totalPages[type] = 1
        val adapter = MyOTCDealAdapter(R.layout.item_myotcdeal, type, deals)
        recyclerView.adapter = adapter

        //下拉刷新
        root.apply {
            // A refresh starts as the page is created; automatic load-more is off, so more rows
            // load only when the user pulls.
            autoRefresh()
            setEnableAutoLoadMore(false)
            setOnRefreshListener {
                currentPage[type] = 1
                requestDeals(root, deals, adapter, type)
            }
            setOnLoadMoreListener {
                // Loading stops once the next page to request passes the total from the last
                // response, e.g. a total of 3 with next page 4 shows the toast.
                if (currentPage[type] > totalPages[type]) {
                    Toast.makeText(this@MyOTCDealTabAdapter.context, "没有更多了", Toast.LENGTH_SHORT).show()
                    root.finishLoadMore()
                } else {
                    requestDeals(root, deals, adapter, type)
                }
            }
        }

        container.addView(view)
        return view
    }

    private fun requestDeals(
        root: SmartRefreshLayout,
        deals: ArrayList<MyOTCDeal>,
        adapter: MyOTCDealAdapter,
        type: Int
    ) {
        GameRepositoryImpl.getC51MyTrades(type, currentPage[type], object : ResultCallback {
            override fun onBatchProgress(beans: Any, currentPage: Int, currentSize: Int) {
                val loadedDeals = beans as ArrayList<MyOTCDeal>

                root.finishRefresh()
                root.finishLoadMore()

                // The reported currentPage is stored as the page to request next, so a value of 2
                // means page 1 just arrived; only then are old rows cleared, which makes a refresh
                // replace the list while later pages append.
                if (currentPage == 2) {
                    deals.clear()
                }
                deals.addAll(loadedDeals)
                adapter.notifyDataSetChanged()
                this@MyOTCDealTabAdapter.currentPage[type] = currentPage
                totalPages[type] = currentSize
            }

            // Each call installs a newly inflated empty layout as the adapter's empty view and
            // ends both spinners.
            override fun onStart() {
                val empty = View.inflate(context, R.layout.empty, null)
                adapter.emptyView = empty
                // A first page with no rows empties the list, so a refresh drops the old rows.
                if (currentPage[type] == 1) {
                    deals.clear()
                    adapter.notifyDataSetChanged()
                }
                root.finishRefresh()
                root.finishLoadMore()
            }
        })
    }

    override fun getCount(): Int {
        return titles.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return titles[position]
    }

    /**
     * instantiateItem returns the page view itself as the key, so identity with the view is the
     * match; destroyItem relies on the same to cast it back.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
