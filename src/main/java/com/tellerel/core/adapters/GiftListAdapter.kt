/*
 * Shows a flat list that mixes game gift headers and their cards, and lets each header expand into
 * its cards. convert picks a branch by view type. A header gets its icon via Glide, either a
 * horizontal tag list or a description, its gift count and its name, plus a
 * GiftExpandClickListener. A card gets its name, its content and a GiftCodeCopyClickListener on
 * the get button. Both listeners reach the Context through adapterContext.
 */
package com.tellerel.core.adapters

import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.tellerel.core.R
import com.tellerel.core.beans.GiftList

/**
 * Type 0 rows are GiftList headers and type 1 rows are GiftList.Card cards; convert casts by view
 * type, so an entity under the wrong type throws ClassCastException.
 */
class GiftListAdapter(beans: ArrayList<MultiItemEntity>) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(beans) {
    /**
     * These type numbers must match the ones convert switches on, so adding a row type means
     * changing both places.
     */
    init {
        addItemType(0, R.layout.gift_item_1)
        addItemType(1, R.layout.gift_item_2)
    }

    // Lets the click listeners reach the protected mContext
    val adapterContext: Context
        get() = mContext

    override fun convert(helper: BaseViewHolder, entity: MultiItemEntity?) {
        entity ?: return
        when (helper.itemViewType) {
            0 -> {
                entity as GiftList
                val bq = helper.getView<RecyclerView>(R.id.bq)
                val desc = helper.getView<TextView>(R.id.desc)
                val start = helper.getView<ImageView>(R.id.start)
                val image = helper.getView<ImageView>(R.id.image)
                Glide.with(mContext).load(entity.icon).into(image)
                // When tags exist, the tag list replaces the description. The layout manager and
                // BqAdapter are rebuilt on every bind because the row view is recycled across
                // headers.
                if (entity.biaoqian.isNotEmpty()) {
                    bq.visibility = View.VISIBLE
                    desc.visibility = View.GONE
                    bq.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
                    bq.adapter = BqAdapter(R.layout.bq_item, entity.biaoqian)
                } else {
                    bq.visibility = View.GONE
                    desc.visibility = View.VISIBLE
                }
                helper.setText(R.id.type, "该游戏礼包有${entity.lb_num}个")
                    .setText(R.id.name, entity.name)
                // A new listener is set on every bind, capturing this header and holder, so a
                // recycled row never toggles the header it showed before.
                helper.itemView.setOnClickListener(GiftExpandClickListener(entity, start, this, helper, entity))
                // Reapplies the saved arrow angle on every bind, so a recycled view whose arrow
                // was turned for another header gets reset; the angle is animated over 500 ms
                // rather than set instantly.
                if (entity.state)
                    ObjectAnimator.ofFloat(start, "rotation", -180f)
                        .setDuration(500).start()
                else
                    ObjectAnimator.ofFloat(start, "rotation", 0f)
                        .setDuration(500).start()
            }
            1 -> {
                // Smart cast: the rest of this branch reads entity as GiftList.Card.
                entity as GiftList.Card
                helper.setText(R.id.tvType, entity.cardname)
                    .setText(R.id.tvDesc, "礼包简介: ${entity.content}")
                    .setOnClickListener(
                        R.id.btGet,
                        GiftCodeCopyClickListener(entity, this, helper, entity)
                    )
            }
        }
    }
}
