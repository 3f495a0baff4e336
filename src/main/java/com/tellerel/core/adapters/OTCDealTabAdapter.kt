/*
 * Shows one page per title in a ViewPager, each holding a pull-to-refresh list of OTC deals.
 * instantiateItem builds the page, gives its position to OTCDealListAdapter as dealType, and wires
 * refresh and load-more to refreshPage. refreshPage asks GameRepositoryImpl for that dealType and
 * page. The page and totalPages arrays, indexed by position, carry paging state between the
 * listeners and the repository callbacks: onStart clears the list for a first-page request, and
 * onBatchProgress appends rows and stores the next page and the total.
 */
package com.tellerel.core.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tellerel.core.R
import com.tellerel.core.beans.OTCLIST
import com.tellerel.core.callback.ResultCallback
import com.tellerel.core.repository.GameRepositoryImpl
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.jetbrains.anko.toast

class OTCDealTabAdapter(val context: Context, val titles: ArrayList<String>) :
    androidx.viewpager.widget.PagerAdapter() {

    /**
     * page and totalPages hold one entry per page of this adapter, so each tab pages on its own.
     */
    val page = IntArray(titles.size) { 1 }
    val totalPages = IntArray(titles.size) { 1 }

    /**
     * The page object is the inflated view itself, so it can be removed directly and
     * isViewFromObject compares it by equality.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getCount(): Int {
        return titles.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return titles[position]
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = View.inflate(context, R.layout.recyclerview, null)
        val root = view.findViewById<SmartRefreshLayout>(R.id.root)
        val rv = view.findViewById<RecyclerView>(R.id.recyclerView)
        val beans = arrayListOf<OTCLIST>()
        rv.layoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        // A newly created page restarts its own paging from the first page.
        page[position] = 1
        totalPages[position] = 1
        // The tab position doubles as dealType, so the order of titles decides both the row labels
        // and the list type requested.
        val adapter = OTCDealListAdapter(R.layout.item_otcdeal, position, beans)
        rv.adapter = adapter
        root.autoRefresh()
        // With auto load-more off, the next page loads only on the user's pull-up gesture.
        root.setEnableAutoLoadMore(false)
        root.setOnRefreshListener {
            page[position] = 1
            refreshPage(root, beans, adapter, position)
        }
        root.setOnLoadMoreListener {
            // page holds the page that refreshPage will request next; if onBatchProgress last
            // reported currentPage 4 and pages 3, then 4 > 3 and no request is made.
            if (page[position] > totalPages[position]) {
                context.toast("没有更多了")
                root.finishLoadMore()
            } else {
                refreshPage(root, beans, adapter, position)
            }
        }

        container.addView(view)
        return view
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    private fun refreshPage(
        refreshLayout: SmartRefreshLayout,
        list: ArrayList<OTCLIST>,
        listAdapter: OTCDealListAdapter,
        dealType: Int
    ) {
        // Both the list type sent to the repository and the index into page and totalPages come
        // from dealType, which is the tab position.
        GameRepositoryImpl.getC51TradeList(dealType, page[dealType], object : ResultCallback {
            override fun onStart() {
                listAdapter.emptyView = View.inflate(context, R.layout.empty, null)
                // A first page with no rows empties the list, so a refresh drops the old rows.
                if (page[dealType] == 1) {
                    list.clear()
                    listAdapter.notifyDataSetChanged()
                }
                // The indicators close as soon as the request starts; onBatchProgress closes them
                // again when rows arrive.
                refreshLayout.finishRefresh()
                refreshLayout.finishLoadMore()
            }

            override fun onBatchProgress(beans: Any, currentPage: Int, pages: Int) {
                val data = beans as ArrayList<OTCLIST>
                refreshLayout.finishRefresh()
                refreshLayout.finishLoadMore()
                // the next page is 2 only after loading the first page, so the old items are replaced
                if (currentPage == 2) {
                    list.clear()
                }
                list.addAll(data)
                listAdapter.notifyDataSetChanged()
                page[dealType] = currentPage
                totalPages[dealType] = pages
            }
        })
    }
}
