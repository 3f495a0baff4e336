/*
 * Binds each MeBean.Nav into the given row layout, setting its name text and loading its icon with
 * Glide.
 */
package com.tellerel.core.adapters

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tellerel.core.R
import com.tellerel.core.beans.MeBean

class MeFunAdapter(val layoutRes: Int, beans: MutableList<MeBean.Nav>) : BaseQuickAdapter<MeBean.Nav, BaseViewHolder>(layoutRes, beans) {
    /**
     * A null item leaves the recycled row's previous text and image in place.
     */
    override fun convert(helper: BaseViewHolder, item: MeBean.Nav?) {
        item?.let {
            helper.setText(R.id.name, it.name)
            Glide.with(mContext).load(it.icon).into(helper.getView<ImageView>(R.id.image))
        }
    }

}
