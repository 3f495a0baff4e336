package com.tellerel.core.beans

data class UpdateAppBean(
    var versionCode: Long = 0,
    var new_version: String = "",
    var update_log: String = "",
    var apk_file_url: String = ""
)
