package com.tellerel.core.beans

import java.io.Serializable

/**
 * One OTC listing; Serializable so it can travel as an intent extra. Amounts stay text.
 */
data class OTCLIST(
    var id: String = "",
    var `51c`: String = "",
    var face: String = "",
    var user_name: String = "",
    var chengjiao: String = "0",
    var money: String = "",
    var time: String = "",
    var xianliang: String = "",
    var alipay: String = "",
    var weixin: String = ""
) : Serializable
