/*
 * Holds sixteen mutable string fields, each defaulting to an empty string, so the no-argument
 * constructor yields an all-empty record.
 */
package com.tellerel.core.beans

data class OTCDealDetail(
    var `51c`: String = "",
    var bank: String = "",
    var bank_id: String = "",
    var id: String = "",
    var money: String = "",
    var name: String = "",
    var user_name: String = "",
    var oid: String = "",
    var qq: String = "",
    var status: String = "",
    var status_1: String = "",
    var alipay: String = "",
    var face: String = "",
    var weixin: String = "",
    var status_2: String = "",
    var unit_price: String = ""
)
