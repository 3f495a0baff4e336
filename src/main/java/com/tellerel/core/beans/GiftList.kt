package com.tellerel.core.beans

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * A game's gift header row (type 0); its cards in list are the rows shown when it is expanded.
 */
data class GiftList(
    var name: String = "",
    var icon: String = "",
    var lb_num: String = "",
    var biaoqian: List<String> = ArrayList(),
    var state: Boolean = false,
    var list: List<Card> = ArrayList()
) : AbstractExpandableItem<GiftList.Card>(), MultiItemEntity {
    override fun getItemType(): Int = 0
    override fun getLevel(): Int = 0
    override fun getSubItems(): List<Card> = list

    /**
     * One gift card row (type 1).
     */
    data class Card(
        var id: String = "",
        var cardname: String = "",
        var content: String = ""
    ) : MultiItemEntity {
        override fun getItemType(): Int = 1
    }
}
