/*
 * Binds each C51Detail row by writing its time, 51c value and type into the text views tv1, tv2
 * and tv3.
 */
package com.tellerel.core.adapters

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tellerel.core.R
import com.tellerel.core.beans.C51Detail

class C51DetailAdapter(layout: Int, beans: ArrayList<C51Detail>) :
    BaseQuickAdapter<C51Detail, BaseViewHolder>(layout, beans) {
    override fun convert(helper: BaseViewHolder, detail: C51Detail?) {
        // A null item returns early and leaves the recycled row's previous text in place.
        detail ?: return
        helper.setText(R.id.tv1, detail.time)
            .setText(R.id.tv2, detail.`51c`)
            .setText(R.id.tv3, detail.type)
    }
}
