/*
 * Builds one pager page per configured home category. Each page is inflated from a layout, wired
 * for pull-to-refresh, and filled by addData from a GameListLoader home request. On a code "1"
 * response, addData fills the banner, the news ticker and the featured row, sets whether the app
 * bar can be dragged, and installs a nested HomeBottomTabAdapter with its tab strip. The same
 * addData runs on first show and on every refresh, so each step it takes must tolerate being
 * repeated on the same views. getCount can report a fixed count while titles is still indexed by
 * position.
 */
package com.tellerel.core.adapters

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.elvonex.atools.ui.ArcButton
import com.tellerel.core.R
import com.tellerel.core.activities.BaseFragmentActivity
import com.tellerel.core.activities.BrowserActivity
import com.tellerel.core.api.EnvironmentCheck
import com.tellerel.core.api.ParamKeys
import com.tellerel.core.beans.AppConfig
import com.tellerel.core.beans.Home
import com.tellerel.core.callback.ResultCallback
import com.tellerel.core.repository.GameListLoader
import com.tellerel.core.uis.AutoScrollView
import com.tellerel.core.util.isHwanProcess
import com.tellerel.core.util.startGameDetailActivity
import com.stx.xhb.androidx.XBanner
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

/**
 * For each position, titles supplies the category type, which picks the request and the featured
 * heading, and the page title.
 */
class HomeTopTabAdapter(val context: Context, val titles: List<AppConfig.Data>) :
    PagerAdapter() {

    /**
     * Requests home data for one page and binds it into the views passed in. It creates no views,
     * so a repeated call overwrites the adapters and listeners of the previous load. The refresh
     * spinner is stopped on both success and error.
     */
    private fun addData(
            position: Int,
            root: SwipeRefreshLayout,
            banner: XBanner,
            newTitle: AutoScrollView,
            rto: AppBarLayout,
            chosen: RecyclerView,
            tab: TabLayout,
            viewPager: ViewPager
    ) {
        // When sameCodeA is set, every page requests list type 3 whatever its own category.
        // Otherwise a title with type 1 requests type 1.
        val listType = if (EnvironmentCheck().sameCodeA) 3 else titles[position].type
        val loader = GameListLoader()
        loader.loadHome(listType, object : ResultCallback {
            override fun onBean(bean: Any) {
                // The cast assumes loadHome delivers a Home; any other bean throws
                // ClassCastException here.
                val home = bean as Home
                root.isRefreshing = false
                // Only code "1" binds data. Any other code shows the response message as a toast
                // and leaves the views as they were.
                when (home.code) {
                    "1" -> {
                        val banners = home.banner
                        if (banners != null) {
                            banner.setBannerData(banners)
                            banner.loadImage(object : XBanner.XBannerAdapter {
                                override fun loadBanner(
                                        banner: XBanner?,
                                        model: Any?,
                                        view: View?,
                                        position: Int
                                ) {
                                    // Here position is the banner's own slide index, which shadows
                                    // the page position, so slide 2 loads banners[2].image. The
                                    // view is cast to ImageView.
                                    Glide.with(context).load(banners[position].image).priority(Priority.HIGH)
                                            .into(view as ImageView)
                                }
                            })
                            // Clicking a slide opens the game detail for that slide's gid.
                            banner.setOnItemClickListener { _, _, _, position ->
                                context.startGameDetailActivity(banners[position].gid)
                            }
                        }
                        val newsList = home.news
                        if (newsList != null) {
                            // NewsHomeAdapter receives the ticker's height as measured when the
                            // response arrives.
                            val newAdapter = NewsHomeAdapter(context, newsList, newTitle.height)
                            newTitle.adapter = newAdapter
                            // Tapping a news item opens BrowserActivity with a fixed title and a
                            // link built from that item's id.
                            newTitle.setOnItemClickListener { _, _, position, _ ->
                                context.startActivity<BrowserActivity>(
                                        ParamKeys.titleKey to "资讯详情",
                                        ParamKeys.linkKey to "http://game.example//?ct=aznews&ac=info&az=1&id=${newsList[position].id}"
                                )
                            }
                        }
                        val jingpin = home.jingpin
                        if (jingpin != null) {
                            // The manager lays items out horizontally but refuses horizontal
                            // scrolling, so the featured row shows only what fits and cannot be
                            // swiped.
                            val manager = object : LinearLayoutManager(context) {
                                override fun canScrollHorizontally(): Boolean {
                                    return false
                                }
                            }
                            manager.orientation = LinearLayoutManager.HORIZONTAL
                            chosen.layoutManager = manager

                            chosen.adapter = JingPingAdapter(context, jingpin)
                        }

                        // The cast requires the app bar to sit directly in a CoordinatorLayout;
                        // the behavior must already be set, or the !! below throws.
                        val appBarLayoutParams =
                                rto.layoutParams as CoordinatorLayout.LayoutParams
                        val behavior =
                                appBarLayoutParams.behavior as AppBarLayout.Behavior?
                        if (home.data == null) {
                            behavior!!.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
                                override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                                    return false
                                }
                            })
                        } else {
                            behavior!!.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
                                override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                                    return true
                                }

                            })
                        }

                        val list = home.data
                        if (list != null) {
                            // These three fixed labels define the nested tabs in page order.
                            // HomeBottomTabAdapter gets them together with the data list and this
                            // page's own type, not the sameCodeA override.
                            val tList = ArrayList<String>()
                            tList += "人气热门"
                            tList += "最新上架"
                            tList += "新游预告"

                            val tViewPagerAdapter = HomeBottomTabAdapter(context, tList, list, titles[position].type)
                            // Each load replaces the adapter with a new one and resets the pager
                            // to its first page.
                            viewPager.adapter = tViewPagerAdapter
                            viewPager.currentItem = 0
                            // setupWithViewPager recreates the tabs, so custom views must be set
                            // after it, and again after every refresh. It adds its own tab
                            // listener back, so clearing first drops the colour listener of the
                            // last load.
                            tab.clearOnTabSelectedListeners()
                            tab.setupWithViewPager(viewPager)
                            // Each tab gets the custom view that the nested adapter builds for the
                            // same index. getTabAt is null-checked, so a missing tab is skipped.
                            for (i in tList.indices) {
                                val tTab = tab.getTabAt(i)
                                tTab?.setCustomView(
                                        tViewPagerAdapter.createTabView(
                                                i
                                        )
                                )
                            }
                            // One colour listener per load; the one of the last load was cleared.
                            tab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                                // Selected and reselected tabs get a primary-colour background
                                // with white text, and unselected tabs get a white background with
                                // black text. The button is looked up by R.id.text inside the
                                // custom view.
                                override fun onTabSelected(tab: TabLayout.Tab?) {
                                    tab?.customView?.findViewById<ArcButton>(R.id.text)
                                            ?.setBackgroundColor(context.resources.getColor(R.color.colorPrimary))
                                    tab?.customView?.findViewById<ArcButton>(R.id.text)
                                            ?.setTextColor(Color.WHITE)
                                }

                                override fun onTabUnselected(tab: TabLayout.Tab?) {
                                    tab?.customView?.findViewById<ArcButton>(R.id.text)
                                            ?.setBackgroundColor(Color.WHITE)
                                    tab?.customView?.findViewById<ArcButton>(R.id.text)
                                            ?.setTextColor(Color.BLACK)
                                }

                                override fun onTabReselected(tab: TabLayout.Tab?) {
                                    tab?.customView?.findViewById<ArcButton>(R.id.text)
                                            ?.setBackgroundColor(context.resources.getColor(R.color.colorPrimary))
                                    tab?.customView?.findViewById<ArcButton>(R.id.text)
                                            ?.setTextColor(Color.WHITE)
                                }

                            })
                            // If tab 0 is already selected, this call fires onTabReselected, so
                            // reselection applies the same colours as selection.
                            tab.selectTab(tab.getTabAt(0))
                        }
                    }
                    else -> context.toast(home.message)
                }

            }

            // An error only stops the spinner. Data bound by an earlier load stays on screen and
            // no message is shown.
            override fun onError(error: String) {
                root.isRefreshing = false
            }
        })
    }

    /**
     * Inflates a fresh page with no parent and adds it to the container by hand. The returned view
     * is also the key that isViewFromObject compares against.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = View.inflate(context, R.layout.frag_home_top_viewpager, null)
        val refresh: SwipeRefreshLayout = view.findViewById(R.id.root)
        val banner: XBanner = view.findViewById(R.id.banner)
        val news: AutoScrollView = view.findViewById(R.id.news_title)
        val root: AppBarLayout = view.findViewById(R.id.rto)
        val more: ImageView = view.findViewById(R.id.more)
        val chosen: RecyclerView = view.findViewById(R.id.chosen)
        val tab: TabLayout = view.findViewById(R.id.tab)
        val viewpager: ViewPager = view.findViewById(R.id.viewpager)
        val title: TextView = view.findViewById(R.id.chosen_title)
        // The more icon opens BaseFragmentActivity with type 1.
        more.setOnClickListener {
            context.startActivity<BaseFragmentActivity>(
                    ParamKeys.typeKey to 1
            )
        }
        // Pull-to-refresh is only allowed while the app bar is fully expanded
        root.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                // verticalOffset is 0 when the bar is fully expanded and negative while it
                // collapses, so an offset of -40 disables refresh.
                refresh.isEnabled = verticalOffset >= 0
            }
        })

        // The featured heading follows the page's own type. Types outside 0 to 3 fall back to the
        // type 0 heading.
        title.text = when (titles[position].type) {
            0 -> "精品·手机网游"
            1 -> "精品·BT游戏"
            2 -> "精品·折扣游戏"
            3 -> "精品·H5游戏"
            else -> "精品·手机网游"
        }
        // The spinner shows before the first load, and addData's callbacks turn it off.
        refresh.isRefreshing = true
        addData(position, refresh, banner, news, root, chosen, tab, viewpager)
        // Each pull repeats the full load on the same views.
        refresh.setOnRefreshListener {
            addData(
                    position,
                    refresh,
                    banner,
                    news,
                    root,
                    chosen,
                    tab,
                    viewpager
            )
        }
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    /**
     * When isHwanProcess and sameCodeB both hold, the pager reports 3 pages however many titles
     * exist. Otherwise it reports one page per title.
     */
    override fun getCount(): Int {
        val isMainProcess = context.isHwanProcess()
        if (isMainProcess) {
            val sameCodeB = EnvironmentCheck().sameCodeB
            if (sameCodeB) {
                return 3
            }
        }
        return titles.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // A page matches its object only when it is the very view instantiateItem returned.
        return view == `object`
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // The pager title is the configured name at that position.
        return titles[position].name
    }
}
