package com.tellerel.core.beans

/**
 * The OTC account header and the unit price history drawn in the chart.
 */
data class OTCTop(
    var `51c`: String = "",
    var face: String = "",
    var user_name: String = "",
    var chengjiao: String = "0",
    var unit_price: List<PricePoint> = ArrayList()
) {
    data class PricePoint(
        var money: Float = 0f,
        var time: String = ""
    )
}
