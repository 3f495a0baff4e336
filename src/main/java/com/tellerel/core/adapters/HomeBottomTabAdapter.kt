/*
 * Supplies a ViewPager with one page per title, and each page is a non-scrolling RecyclerView
 * inside a SmartRefreshLayout. The page at position shows beans[position].list through a
 * HomeBottomListAdapter, so beans needs at least as many entries as titles. Pulling up for more
 * asks GameListLoader for the next rows of that tab, appends them to the same list and refreshes
 * the page. createTabView builds the matching tab label for each position.
 */
package com.tellerel.core.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.elvonex.atools.ui.ArcButton
import com.tellerel.core.R
import com.tellerel.core.beans.Home
import com.tellerel.core.beans.HomeBottomListItem
import com.tellerel.core.callback.ResultCallback
import com.tellerel.core.repository.GameListLoader
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class HomeBottomTabAdapter(val context: Context, val titles: List<String>, val beans: List<HomeBottomListItem>, val type: Int) : PagerAdapter() {
    /**
     * Reassigned each time a page with a list is built, so it points at the adapter of the most
     * recently instantiated page, not of the visible one.
     */
    lateinit var listAdapter:HomeBottomListAdapter
    override fun isViewFromObject(view: View, anyObject: Any): Boolean {
        // Pages are keyed by their own root view, which is what instantiateItem returns.
        return anyObject == view
    }

    override fun getCount(): Int {
        return titles.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = View.inflate(context, R.layout.recyclerview, null)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        val refreshLayout = view.findViewById<SmartRefreshLayout>(R.id.root)
        // Vertical scrolling of the list itself is turned off, so its rows do not scroll inside
        // this RecyclerView.
        val linearLayoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.setItemViewCacheSize(100)
        val list = beans[position].list
        // A tab whose list is null gets no adapter, but the load-more listener below is still
        // installed.
        if (list != null) {
            listAdapter = HomeBottomListAdapter(list)
            recyclerView.adapter = listAdapter
            listAdapter.openLoadAnimation(2)
            listAdapter.disableLoadMoreIfNotFullPage(recyclerView)
            refreshLayout.setEnableLoadMore(true)
        }
        // Current page and last page of this tab's list
        var p = beans[position].p
        // p and maxP are locals of this call, so a page rebuilt after destroyItem starts again
        // from beans[position].p and max_p while rows already appended to the list stay.
        var maxP = beans[position].max_p
        // Neither auto load-more nor pull-to-refresh is allowed, so loading happens only on a
        // manual pull-up.
        refreshLayout.setEnableAutoLoadMore(false)
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setOnLoadMoreListener {
            // For example, with p 3 and maxP 2 the toast shows and the spinner is closed without a
            // request.
            if (p > maxP){
                val toast = Toast.makeText(context, "没有更多了", Toast.LENGTH_SHORT)
                toast.show()
                refreshLayout.finishLoadMore()
                return@setOnLoadMoreListener
            }
            // Requests page p for this tab type and position; the callback runs the spinner close
            // and any list update.
            GameListLoader().load(type, position, p, object : ResultCallback {
                override fun onError(errorMessage: String) {
                    // On error only the spinner is closed; p is unchanged, so the next pull asks
                    // for the same page again.
                    refreshLayout.finishLoadMore()
                }

                override fun onBean(bean: Any) {
                    // The callback treats any bean as Home, and a different type would throw here.
                    bean as Home
                    refreshLayout.finishLoadMore()
                    bean.data?.let {
                        // Paging state and new rows are taken only from the first entry of data.
                        p = it[0].p
                        maxP = it[0].max_p
                        val rows = it[0].list
                        if (rows != null) {
                            // Rows are appended to beans[position].list, the list this page's
                            // adapter was created with, so notifyDataSetChanged makes them appear.
                            beans[position].list?.addAll(rows)
                            recyclerView.adapter?.notifyDataSetChanged()
                        }
                    }
                }
            })
        }

        // The view must be added to the container here, because destroyItem removes the same
        // object that is returned.
        container.addView(view)
        return view
    }

    fun createTabView(position: Int):View{
        // The tab view is inflated without a parent, so the caller must attach it.
        val view = LayoutInflater.from(context).inflate(R.layout.frag_home_bottom_tab_item, null)
        view.findViewById<ArcButton>(R.id.text).text = titles[position]
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
