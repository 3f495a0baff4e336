/*
 * Toggles a gift header row open or closed when it is tapped. A header with no cards only shows a
 * toast. Otherwise the listener expands or collapses the row at its current adapter position,
 * records the new state, and rotates the arrow over 500 ms.
 */
package com.tellerel.core.adapters

import android.animation.ObjectAnimator
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.tellerel.core.beans.GiftList

class GiftExpandClickListener(
    private val list: GiftList,
    private val arrowView: ImageView,
    private val adapter: GiftListAdapter,
    private val holder: BaseViewHolder,
    private val entity: MultiItemEntity
) : View.OnClickListener {

    override fun onClick(it: View?) {
        if (list.list.isEmpty())
            Toast.makeText(adapter.adapterContext, "该游戏没有礼包", Toast.LENGTH_SHORT).show()
        else {
            // The position is read at click time, because expanding earlier headers shifts where
            // this row sits.
            val pos = holder.adapterPosition
            if (list.isExpanded) {
                adapter.collapse(pos, true)
                // The branch is chosen by isExpanded, but the flag that is saved is state;
                // GiftListAdapter.convert reads state to restore the arrow when the row is
                // rebound.
                list.state = false
                ObjectAnimator.ofFloat(arrowView, "rotation", 0f)
                    .setDuration(500).start()
            } else {
                adapter.expand(pos, true)
                list.state = true
                ObjectAnimator.ofFloat(arrowView, "rotation", -180f)
                    .setDuration(500).start()
            }
        }
    }
}
