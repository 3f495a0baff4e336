/*
 * Serializable data holder whose fields are all strings, so instances can be passed through Java
 * serialization.
 */
package com.tellerel.core.beans

import java.io.Serializable

/**
 * chengjiao defaults to "0" and chengjiaolv to "0%"; every other field defaults to empty.
 */
data class MyOTCDeal(
    var `51c`: String = "",
    var face: String = "",
    var goods_id: String = "",
    var id: String = "", //订单ID
    var money: String = "", // 总价
    var oid: String = "",
    var order_time: String = "",
    var type: String = "",
    var status: String = "",
    var unit_price: String = "",
    var user_name: String = "",
    var chengjiao: String = "0",
    var chengjiaolv: String = "0%"
) : Serializable
