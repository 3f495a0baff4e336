/*
 * Fills the shared list screen with the first page of the ranking request, using the home list row
 * adapter.
 */
package com.tellerel.core.activities

import com.tellerel.core.adapters.HomeBottomListAdapter
import com.tellerel.core.api.ApiPaths
import com.tellerel.core.util.getRetrofitDao

/**
 * The game ranking.
 */
class RankActivity : ListActivity() {
    override fun load() {
        setTitleText("排行榜")
        showPage(getRetrofitDao().listGamesByType(ApiPaths.RANKING_PATH, 0, 1)) {
            recyclerView.adapter = HomeBottomListAdapter(it)
        }
    }
}
