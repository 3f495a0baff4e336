package com.tellerel.core.beans

import com.stx.xhb.androidx.entity.BaseBannerInfo

/**
 * One home page: code is the string "1" on success; each part may be absent.
 */
data class Home(
    var code: String = "",
    var message: String = "",
    var banner: List<Banner>? = null,
    var news: List<News>? = null,
    var jingpin: List<Game>? = null,
    var `data`: List<HomeBottomListItem>? = null
) {
    data class Banner(
        var image: String = "",
        var gid: String = ""
    ) : BaseBannerInfo {
        override fun getXBannerUrl(): Any = image
        override fun getXBannerTitle(): String = ""
    }

    data class News(
        var id: String = "",
        var title: String = ""
    )
}
