/*
 * Holds the app's server request targets as compile-time string constants. Three of them are
 * absolute URLs, built at compile time by joining ServerConfig.BASE_URL with a query string. The
 * rest are query strings with no host, so a caller must join each one to a base before sending it.
 * Every relative entry keeps ct=app and differs only in the value of its ac parameter.
 */
package com.tellerel.core.api

import com.tellerel.core.config.ServerConfig

object ApiPaths {
    // Absolute URLs
    const val NEWS_INFO_URL = ServerConfig.BASE_URL + "/?ct=aznews&ac=info&az=1&id="
    /**
     * Unlike NEWS_INFO_URL, this one takes no trailing parameter and carries no ac value, only a
     * ct selector.
     */
    const val WX_LOGIN_URL = ServerConfig.BASE_URL + "/?ct=azwxlogin"

    // Relative endpoints
    const val INDEX_PATH = "/?ct=app&ac=index"
    const val TRY_PLAY_PATH = "/?ct=app&ac=shiwan"
    const val CONTACT_PATH = "/?ct=app&ac=contact"
    const val UPDATE_CHECK_PATH = "/?ct=app&ac=isupdate"
    const val WELCOME_PATH = "/?ct=app&ac=welcome"
    const val HOT_SEARCH_PATH = "/?ct=app&ac=hot_so"
    const val SEARCH_INFO_PATH = "/?ct=app&ac=search_info"
    const val USERNAME_REG_PATH = "/?ct=app&ac=username_reg"
    const val CATEGORY_PATH = "/?ct=app&ac=fenlei"
    const val CATEGORY_GAME_PATH = "/?ct=app&ac=fenlei_game"
    const val ACCOUNT_PATH = "/?ct=app&ac=account"
    const val WELFARE_PATH = "/?ct=app&ac=welfare"
    const val MOBILE_CODE_PATH = "/?ct=app&ac=mobile_code"
    const val MOBILE_REG_PATH = "/?ct=app&ac=mobile_reg"
    const val MY_ADDRESS_PATH = "/?ct=app&ac=my_address"
    const val ACCOUNT_INFO_PATH = "/?ct=app&ac=account_info"
    const val RE_INFO_PATH = "/?ct=app&ac=re_info"
    const val ADDRESS_ADD_PATH = "/?ct=app&ac=address_add"
    const val CONFIG_PATH = "/?ct=app&ac=config"
    const val ADDRESS_EDIT_PATH = "/?ct=app&ac=address_edit"
    const val ADDRESS_DELETE_PATH = "/?ct=app&ac=address_del"
    const val SUPPORT_PATH = "/?ct=app&ac=kf"
    const val MY_SIGN_PATH = "/?ct=app&ac=my_sign"
    const val MAKEUP_SIGN_PATH = "/?ct=app&ac=bu_sign"
    const val SIGN_PATH = "/?ct=app&ac=sign"
    const val GAME_INFO_PATH = "/?ct=app&ac=game_info"
    /**
     * GAME_INFO_PATH and its three numbered siblings differ only in the suffix of the ac value,
     * and each names a distinct ac value.
     */
    const val GAME_INFO1_PATH = "/?ct=app&ac=game_info1"
    const val GAME_INFO2_PATH = "/?ct=app&ac=game_info2"
    const val GAME_INFO3_PATH = "/?ct=app&ac=game_info3"
    const val FAVORITE_ADD_PATH = "/?ct=app&ac=shoucang_add"
    const val FAVORITE_DEL_PATH = "/?ct=app&ac=shoucang_del"
    const val GET_LB_PATH = "/?ct=app&ac=get_lb"
    const val LOGIN_PATH = "/?ct=app&ac=login"
    const val SECURITY_PATH = "/?ct=app&ac=anquan"
    const val BIND_PHONE_PATH = "/?ct=app&ac=bind_phone"
    const val BIND_CODE_PATH = "/?ct=app&ac=bind_code"
    const val EDIT_PASSWORD_PATH = "/?ct=app&ac=edit_passwd"
    const val BIND_EMAIL_CODE_PATH = "/?ct=app&ac=bind_email_code"
    const val BIND_EMAIL_PATH = "/?ct=app&ac=bind_email"
    const val RANKING_PATH = "/?ct=app&ac=paihang"
    const val TASKS_PATH = "/?ct=app&ac=renwu"
    const val POINT_PATH = "/?ct=app&ac=point"
    const val MALL_PATH = "/?ct=app&ac=mall"
    const val MALL_INFO_PATH = "/?ct=app&ac=mall_info"
    const val MY_FAVORITES_PATH = "/?ct=app&ac=mycollect"
    const val TRADE_PATH = "/?ct=app&ac=trade"
    const val SMALL_SEARCH_PATH = "/?ct=app&ac=small_search"
    const val SMALL_DELETE_PATH = "/?ct=app&ac=small_del"
    const val TRADE_ADD_PATH = "/?ct=app&ac=trade_add"
    const val MY_BIND_PATH = "/?ct=app&ac=mybind"
    const val MY_ORDER_PATH = "/?ct=app&ac=myorder"
    const val LB_PATH = "/?ct=app&ac=lb"
    const val MY_LB_PATH = "/?ct=app&ac=mylb"
    const val TRADE_TRENDS_PATH = "/?ct=app&ac=trade_trends"
    const val MY_TRADE_PATH = "/?ct=app&ac=trade_my"
    const val MY_TRADE_DELETE_PATH = "/?ct=app&ac=trade_my_del"
    const val TRADE_BUY_PATH = "/?ct=app&ac=trade_buy"
    const val TRADE_PAY_PATH = "/?ct=app&ac=trade_pay"
    const val TRADE_INFO_PATH = "/?ct=app&ac=trade_info"
    const val EMAIL_CODE_PATH = "/?ct=app&ac=email_code"
    const val REMOVE_MOBILE_PATH = "/?ct=app&ac=remove_mobile"
    const val REMOVE_EMAIL_PATH = "/?ct=app&ac=remove_email"
    const val RESET_PASSWORD_PATH = "/?ct=app&ac=re_passwd"
    const val C51_FRIEND_PATH = "/?ct=app&ac=c51_friend"
    const val APP_FRIEND_PATH = "/?ct=app&ac=app_friend"
    /**
     * This is the only absolute URL in this block. It already contains BASE_URL, so joining it to
     * a base again would repeat the host.
     */
    const val MALL_BUY_URL = ServerConfig.BASE_URL + "/?ct=app&ac=mall_buy"
    const val C51_LOG_PATH = "/?ct=app&ac=c51_log"
    const val C51_TRADE_LIST_PATH = "/?ct=app&ac=c51_jiaoyi_list"
    const val C51_MY_TRADE_PATH = "/?ct=app&ac=c51_myjiaoyi"
    const val H5_GAME_PATH = "/?ct=app&ac=h5game"
    const val SERVER_PATH = "/?ct=app&ac=kaifu"
    const val VERIFY_PATH = "/?ct=app&ac=shiming"
}
