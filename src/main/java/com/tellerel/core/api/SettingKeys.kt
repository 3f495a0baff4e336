/*
 * Supplies the key strings "0" to "13" that AppSettings hands to PrefDelegate, one per property.
 */
package com.tellerel.core.api

object SettingKeys {

    const val keyZero = "0"
    const val keyOne = "1"
    const val keyTwo = "2"
    const val keyThree = "3"
    const val keyFour = "4"
    const val keyFive = "5"
    const val keySix = "6"
    const val keySeven = "7"
    const val keyEight = "8"
    const val keyNine = "9"
    /**
     * These four are private-set vars rather than constants, so only this object could reassign
     * them.
     */
    var keyTen = "10"
        private set
    var keyEleven = "11"
        private set
    var keyTwelve = "12"
        private set
    var keyThirteen = "13"
        private set
    const val keyAlias = "a94hwan"
}
