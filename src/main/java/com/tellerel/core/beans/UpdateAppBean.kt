package com.tellerel.core.beans

/**
 * The latest app version: its code, name, change log and APK address.
 */
data class UpdateAppBean(
    var versionCode: Long = 0,
    var new_version: String = "",
    var update_log: String = "",
    var apk_file_url: String = ""
)
