package com.tellerel.core.beans

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * A home list row; item_type picks the row kind: 0 game, 1 notice, 2 ad, 3 function tiles.
 */
data class Game(
    var id: String? = null,
    var gid: String? = null,
    var name: String? = null,
    var summary: String? = null,
    var icon: String? = null,
    var image: String? = null,
    var biaoqian: List<String>? = null,
    var zhekou: String? = null,
    var system_type: Int? = null,
    var size: String? = null,
    var type: String? = null,
    var number: String? = null,
    var shangjia: String? = null,
    var shoufa: String? = null,
    var item_type: Int = 0
) : MultiItemEntity {
    override fun getItemType(): Int = item_type
}
