/*
 * Fills the shared list screen from one of two requests, chosen by an int extra: the user's points
 * history or the full games list. Either request goes through ListActivity.showPage, whose
 * callback installs an adapter over the returned page.
 */
package com.tellerel.core.activities

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elvonex.atools.display.currentRequestTime
import com.tellerel.core.R
import com.tellerel.core.adapters.HomeBottomListAdapter
import com.tellerel.core.api.ApiPaths
import com.tellerel.core.api.AppSettings
import com.tellerel.core.api.ParamKeys
import com.tellerel.core.beans.PointDetail
import com.tellerel.core.util.getRetrofitDao
import com.tellerel.core.util.httpSign

/**
 * Shows the page that its type extra names: 1 the games list, 14 the user's points list.
 */
class BaseFragmentActivity : ListActivity() {
    override fun load() {
        // A missing type extra defaults to 1, so every value other than 14 lands in the games
        // branch.
        when (intent.getIntExtra(ParamKeys.typeKey, 1)) {
            14 -> {
                setTitleText("积分明细")
                // One seconds timestamp is passed both as a request parameter and into httpSign
                // with the uid.
                val time = currentRequestTime()
                val call = getRetrofitDao().listPointDetails(
                    ApiPaths.POINT_PATH, AppSettings.uid, 0, 1, time, httpSign(AppSettings.uid, time.toString())
                )
                showPage(call) {
                    // Each points row fills its three text views with time, points and type.
                    recyclerView.adapter = object : BaseQuickAdapter<PointDetail, BaseViewHolder>(R.layout.point_detail_item, it) {
                        override fun convert(helper: BaseViewHolder, item: PointDetail?) {
                            // Null items are left unbound.
                            item ?: return
                            helper.setText(R.id.tv1, item.time).setText(R.id.tv2, item.point).setText(R.id.tv3, item.type)
                        }
                    }
                }
            }
            else -> {
                setTitleText("全部游戏")
                showPage(getRetrofitDao().listGamesByType(ApiPaths.CATEGORY_GAME_PATH, 0, 1)) {
                    recyclerView.adapter = HomeBottomListAdapter(it)
                }
            }
        }
    }
}
