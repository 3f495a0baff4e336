package com.tellerel.core.api

/**
 * Both flags are fixed when the object is created, so a new instance is needed to see later
 * changes to config.
 */
class EnvironmentCheck {
    /**
     * 配置值为 98751 时为 true（构造时计算）
     */
    val sameCodeA: Boolean = AppSettings.config == 98751

    /**
     * 配置值为 31561 时为 true（构造时计算）
     */
    val sameCodeB: Boolean = AppSettings.config == 31561


}
