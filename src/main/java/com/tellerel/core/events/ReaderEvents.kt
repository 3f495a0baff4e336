/*
 * Declares account operations: login and registration, verification codes, phone and email
 * binding, password changes, profile, addresses, favorites, gifts, orders and sub-account lists.
 */
package com.tellerel.core.events

import com.tellerel.core.callback.ResultCallback

/**
 * Account requests report their outcome through a ResultCallback, with the exception of the WeChat
 * login.
 */
interface ReaderEvents {
    /**
     * type is an Int whose meaning this interface does not fix; sendEmailCode takes the same
     * phone-or-email plus type pair.
     */
    fun sendSmsCode(phone: String, type: Int, callback: ResultCallback)
    /**
     * Only mobile and email may be null; every other argument here is required.
     */
    fun resetPassword(mobile: String?, email: String?, code: String, sessionid: String, password: String, callback: ResultCallback)
    fun listBindings(callback: ResultCallback)
    fun removeFavorite(id: String, type: Int, callback: ResultCallback)
    fun deleteAddress(id: String, callback: ResultCallback)
    fun getAccountInfo(callback: ResultCallback)
    fun removeMobile(phone: String, code: String, sessionid: String, callback: ResultCallback)
    /**
     * The new data arrives as one String, in the same shape addAddress and updateAddress take.
     */
    fun updateInfo(value: String, callback: ResultCallback)
    fun login(name: String, password: String, callback: ResultCallback)
    /**
     * Unlike registerByUserName, this needs both a sessionid and a code alongside the key and
     * member.
     */
    fun registerByPhone(phone: String, key: String, password: String, sessionid: String, code: String, member: String, callback: ResultCallback)
    fun sendBindPhoneCode(phone: String, callback: ResultCallback)
    /**
     * code is typed Int here and in bindEmail, but String in removeMobile, removeEmail and
     * resetPassword.
     */
    fun bindPhone(phone: String, code: Int, sessionid: String, callback: ResultCallback)
    fun sendBindEmailCode(email: String, callback: ResultCallback)
    fun wechatLogin(openid: String, type: String, callback: (Boolean) -> Unit)
    fun guestLogin(callback: ResultCallback)
    fun listGifts(callback: ResultCallback)
    fun addFavorite(id: String, type: Int, callback: ResultCallback)
    fun getMeInfo(callback: ResultCallback)
    fun removeEmail(email: String, code: String, sessionid: String, callback: ResultCallback)
    fun listSmallAccounts(callback: ResultCallback)
    fun bindEmail(email: String, code: Int, sessionid: String, callback: ResultCallback)
    fun registerByUserName(userName: String, key: String, password: String, member: String, callback: ResultCallback)
    fun updateAddress(value: String, id: String, callback: ResultCallback)
    /**
     * page and pagesize choose the slice to return; listOrders takes the same pair.
     */
    fun listCollections(page: Int, pagesize: Int, callback: ResultCallback)
    fun deleteSmall(smallId: String, callback: ResultCallback)
    /**
     * Both password and rePassword are passed, so any check that they match is left to the
     * implementation.
     */
    fun changePassword(oldPassword: String, password: String, rePassword: String, callback: ResultCallback)
    fun sendEmailCode(email: String, type: Int, callback: ResultCallback)
    fun listAddresses(callback: ResultCallback)
    fun getSafety(callback: ResultCallback)
    fun listOrders(page: Int, pagesize: Int, callback: ResultCallback)
    fun addAddress(value: String, callback: ResultCallback)
}
