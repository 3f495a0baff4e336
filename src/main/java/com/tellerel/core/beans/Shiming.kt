/*
 * Three empty-default string fields; implementing Serializable lets instances pass through Java
 * object serialization.
 */
package com.tellerel.core.beans

import java.io.Serializable

data class Shiming(
    var alipay: String = "",
    var weixin: String = "",
    var name: String = ""
) : Serializable
