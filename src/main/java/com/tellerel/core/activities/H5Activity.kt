package com.tellerel.core.activities

import com.tellerel.core.api.ApiPaths
import com.tellerel.core.api.AppSettings
import com.tellerel.core.config.ServerConfig

/**
 * Plays the H5 game of the "gid" extra, of the "type" extra, in a WebView.
 */
class H5Activity : BrowserActivity() {
    override fun pageTitle() = "H5游戏"

    override fun pageUrl() = ServerConfig.BASE_URL.trimEnd('/') + ApiPaths.H5_GAME_PATH +
        "&gid=${intent.getStringExtra("gid") ?: ""}&type=${intent.getStringExtra("type") ?: "2"}&uid=${AppSettings.uid}"
}
