package com.tellerel.core.beans

/**
 * The home tabs, each with its list type, and the configuration value kept in AppSettings.config.
 */
data class AppConfig(
    var config: Int = 0,
    var `data`: ArrayList<Data> = ArrayList()
) {
    data class Data(
        var type: Int = 0,
        var name: String = ""
    )
}
