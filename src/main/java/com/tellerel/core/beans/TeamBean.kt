/*
 * Holds a record of string fields and reports itemStatus as the item type that a multi-item list
 * adapter reads to pick a layout.
 */
package com.tellerel.core.beans

import com.chad.library.adapter.base.entity.MultiItemEntity

data class TeamBean(
    var dengji: String = "",
    var is_51c: String = "",
    var jihuo: String = "",
    var mobile: String = "",
    var next_dengji: String = "",
    var online1: String = "",
    var online2: String = "",
    var tuijian: String = "",
    var tuijian_max: String = "",
    var user_id: String = "",
    var user_name: String = "",
    var wan_id: String = "",
    var xiaji: String = "",
    var xiaji_max: String = "",
    var itemStatus: Int = 2
) : MultiItemEntity {
    /**
     * Returns itemStatus unchanged, so it defaults to 2 and setting that field changes the item
     * type.
     */
    override fun getItemType(): Int {
        return itemStatus
    }
}
