/*
 * Fills the shared list screen with the server-opening list and shows each entry in three text
 * cells.
 */
package com.tellerel.core.activities

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tellerel.core.R
import com.tellerel.core.api.ApiPaths
import com.tellerel.core.beans.Server
import com.tellerel.core.util.getRetrofitDao

/**
 * The list of game servers opening: game, server and time.
 */
class ServerActivity : ListActivity() {
    override fun load() {
        setTitleText("开服表")
        showPage(getRetrofitDao().listServersByType(ApiPaths.SERVER_PATH, 0, 1)) {
            // Reuses the points-row layout, whose three text views hold game name, server name and
            // time here; null items stay unbound.
            recyclerView.adapter = object : BaseQuickAdapter<Server, BaseViewHolder>(R.layout.point_detail_item, it) {
                override fun convert(helper: BaseViewHolder, item: Server?) {
                    item ?: return
                    helper.setText(R.id.tv1, item.gname).setText(R.id.tv2, item.sname).setText(R.id.tv3, item.time)
                }
            }
        }
    }
}
