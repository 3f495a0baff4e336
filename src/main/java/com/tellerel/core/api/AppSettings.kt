/*
 * Holds the app's settings as properties of one object, each delegated with Kotlin's `by` to a
 * PrefDelegate built from a key string and a default value, so every read or assignment goes
 * through that delegate. Keys "0" to "13" come from SettingKeys and the last four properties use
 * literal keys "14" to "17", so each property has its own key.
 */
package com.tellerel.core.api

import com.elvonex.atools.display.PrefDelegate
import com.tellerel.core.MyApplication

/**
 * The object initialises on first access, and downloadDir's default is computed then from
 * MyApplication.instance, so that instance must exist before any property here is touched.
 */
object AppSettings {

    //用户id
    var uid: String by PrefDelegate(key = SettingKeys.keyFive, defaultValue = "")

    var gid: String by PrefDelegate(key = SettingKeys.keyNine, defaultValue = "")

    var sub: String by PrefDelegate(key = SettingKeys.keySix, defaultValue = "")

    var index: String by PrefDelegate(key = SettingKeys.keySeven, defaultValue = "")

    //是否可使用
    var ifUse: Int by PrefDelegate(key = SettingKeys.keyZero, defaultValue = 0)

    //APP配置
    var config: Int by PrefDelegate(key = SettingKeys.keyEight, defaultValue = 0xFF87)

    //状态栏颜色
    var statusBarColor: Int by PrefDelegate(key = SettingKeys.keyTen, defaultValue = 1)

    //移动网络下载
    var selectNetwork: Boolean by PrefDelegate(key = SettingKeys.keyEleven, defaultValue = false)

    //删除安装包
    var selectDeleteFile: Boolean by PrefDelegate(key = SettingKeys.keyTwelve, defaultValue = false)

    //下载数量
    var selectDownloadNumber: Int by PrefDelegate(key = SettingKeys.keyTwo, defaultValue = 1)

    //保存目录
    val downloadDir: String by PrefDelegate(
        key = SettingKeys.keyOne,
        defaultValue = MyApplication.instance.getExternalFilesDir(ParamKeys.filesKey)?.path.toString()
    )

    //账号
    var username: String by PrefDelegate(key = SettingKeys.keyThree, defaultValue = "")

    //密码
    var password: String by PrefDelegate(key = SettingKeys.keyFour, defaultValue = "")

    var openInstall: Boolean by PrefDelegate(key = SettingKeys.keyThirteen, defaultValue = false)

    //开始时间
    var startTime: Int by PrefDelegate(key = "14", defaultValue = 0)

    //结束时间
    var endTime: Int by PrefDelegate(key = "15", defaultValue = 0)

    //时间选择
    var time: Int by PrefDelegate(key = "16", defaultValue = 0)

    //区域时间
    var Ztime: Int by PrefDelegate(key = "17", defaultValue = 0)

}
