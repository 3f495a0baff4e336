/*
 * Declares the Retrofit HTTP interface the app uses to reach its server. Each method builds one
 * request whose endpoint comes wholly from the caller's url argument. Its other arguments become
 * query parameters, or form-encoded body fields for the two POST methods. Retrofit generates the
 * implementation at runtime; calling a method only creates a Call, and nothing is sent until the
 * caller runs execute() or enqueue() on it, once per Call. Responses are converted into bean
 * types, mostly inside the Code or Codes wrappers. Many methods take the same uid, t and sign
 * parameters, passed through unchanged.
 */
package com.tellerel.core.api

import com.tellerel.core.beans.AboutInfo
import com.tellerel.core.beans.Address
import com.tellerel.core.beans.AppConfig
import com.tellerel.core.beans.C51Detail
import com.tellerel.core.beans.Code
import com.tellerel.core.beans.CodeString
import com.tellerel.core.beans.Codes
import com.tellerel.core.beans.Collection
import com.tellerel.core.beans.Deal
import com.tellerel.core.beans.DealProductDetail
import com.tellerel.core.beans.Game
import com.tellerel.core.beans.GameDetail
import com.tellerel.core.beans.Gift
import com.tellerel.core.beans.GiftList
import com.tellerel.core.beans.GuestLogin
import com.tellerel.core.beans.Home
import com.tellerel.core.beans.Launch
import com.tellerel.core.beans.MeBean
import com.tellerel.core.beans.MyOTCDeal
import com.tellerel.core.beans.OTCLIST
import com.tellerel.core.beans.PointDetail
import com.tellerel.core.beans.PointMallBean
import com.tellerel.core.beans.ProductDetail
import com.tellerel.core.beans.Safety
import com.tellerel.core.beans.Server
import com.tellerel.core.beans.Share
import com.tellerel.core.beans.Sign
import com.tellerel.core.beans.Small
import com.tellerel.core.beans.Sort
import com.tellerel.core.beans.Task
import com.tellerel.core.beans.Text
import com.tellerel.core.beans.TiedMoney
import com.tellerel.core.beans.UpdateAppBean
import com.tellerel.core.beans.UserInfo
import com.tellerel.core.beans.Weal

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface ApiService {
    /**
     * Sends no query parameters at all; the whole request is defined by the url, and the body is
     * read as a Code wrapper around Launch.
     */
    @GET
    fun getLaunch(@Url url: String): Call<Code<Launch>>

    /**
     * Unlike most methods here, the response is read directly as Home with no Code or Codes
     * wrapper, so the body must map straight onto that type.
     */
    @GET
    fun getHome(@Url url: String, @Query("type") type: Int): Call<Home>

    /**
     * Query parameters are appended in declaration order, so getHomeByType(url, 1, 0, 3) requests
     * url?type=1&t=0&p=3; Int values are sent in their decimal string form.
     */
    @GET
    fun getHomeByType(
        @Url url: String,
        @Query("type") type: Int,
        @Query("t") t: Int,
        @Query("p") page: Int,
    ): Call<Home>

    /**
     * The keyword is URL-encoded by Retrofit, so spaces or non-ASCII text need no escaping by the
     * caller.
     */
    @GET
    fun searchGames(@Url url: String, @Query("keyword") keyword: String): Call<Codes<Game>>

    @GET
    fun getGame(@Url url: String, @Query("id") id: String): Call<Code<GameDetail>>

    /**
     * Sends both the uid and the game id, but no t or sign, and expects a single Game rather than
     * the GameDetail that getGame returns.
     */
    @GET
    fun getGameInfo(
        @Url url: String,
        @Query("uid") uid: String,
        @Query("id") id: String,
    ): Call<Code<Game>>

    /**
     * The page number goes out as p, the same name every paged list in this interface uses.
     */
    @GET
    fun listServers(@Url url: String, @Query("id") id: String, @Query("p") page: Int): Call<Codes<Server>>

    /**
     * Declares t before type, the reverse of getHomeByType; this only changes the order in the
     * URL, since the server sees named parameters either way.
     */
    @GET
    fun listGames(
        @Url url: String,
        @Query("t") t: Int,
        @Query("type") type: Int,
        @Query("p") page: Int,
    ): Call<Codes<Game>>

    @GET
    fun listGamesByType(
        @Url url: String,
        @Query("type") type: Int,
        @Query("p") page: Int,
    ): Call<Codes<Game>>

    @GET
    fun listServersByType(
        @Url url: String,
        @Query("type") type: Int,
        @Query("p") page: Int,
    ): Call<Codes<Server>>

    /**
     * The first of many methods taking uid, t and sign together; here t is a Long, converted with
     * toString before it is appended.
     */
    @GET
    fun listTasks(
        @Url url: String,
        @Query("uid") uid: String,
        @Query("t") t: Long,
        @Query("sign") sign: String,
    ): Call<Codes<Task>>

    /**
     * The money amount is a String and is sent exactly as given, so any formatting or decimal
     * places must be applied by the caller.
     */
    @GET
    fun createDeal(
        @Url url: String,
        @Query("uid") uid: String,
        @Query("t") t: Long,
        @Query("sign") sign: String,
        @Query("type") type: Int,
        @Query("goods_id") goodsId: String,
        @Query("money") money: String,
    ): Call<Code<Deal>>

    @GET
    fun getSign(
        @Url url: String,
        @Query("uid") uid: String,
        @Query("t") t: Long,
        @Query("sign") sign: String,
    ): Call<Code<Sign>>

    /**
     * Only the phone number and an Int type are sent; the result arrives as a Code wrapper around
     * a String.
     */
    @GET
    fun sendSmsCode(
        @Url url: String,
        @Query("phone") phone: String,
        @Query("type") type: Int,
    ): Call<Code<String>>

    /**
     * Registration results are read as Code<Int>, unlike login, which reads Code<String>.
     */
    @GET
    fun registerByUserName(
        @Url url: String,
        @Query("user_name") username: String,
        @Query("key") key: String,
        @Query("passwd") password: String,
        @Query("t") t: Long,
        @Query("sign") sign: String,
        @Query("member_id") memberId: String,
    ): Call<Code<Int>>

    @GET
    fun login(
        @Url url: String,
        @Query("user_name") username: String,
        @Query("passwd") password: String,
        @Query("t") t: Long,
        @Query("sign") sign: String,
    ): Call<Code<String>>

    /**
     * Phone registration sends sessionid and code in place of the t and sign pair that username
     * registration uses.
     */
    @GET
    fun registerByPhone(
        @Url url: String,
        @Query("phone") phone: String,
        @Query("key") key: String,
        @Query("passwd") password: String,
        @Query("sessionid") sessionId: String,
        @Query("code") code: String,
        @Query("member_id") memberId: String,
    ): Call<Code<Int>>

    @GET
    fun getUserInfo(
        @Url url: String,
        @Query("uid") uid: String,
        @Query("t") t: Long,
        @Query("sign") sign: String,
    ): Call<Code<UserInfo>>

    /**
     * The smoney and emoney bounds are Strings passed through unchanged, so Retrofit does no
     * numeric checking on them.
     */
    @GET
    fun searchDeals(
        @Url url: String,
        @Query("sort") sort: Int,
        @Query("system") system: Int,
        @Query("smoney") smoney: String,
        @Query("emoney") emoney: String,
        @Query("keyword") keyword: String,
        @Query("p") page: Int,
    ): Call<Codes<Deal>>

    @GET
    fun listDeals(
        @Url url: String,
        @Query("p") page: Int,
    ): Call<Codes<Deal>>

    @GET
    fun listMyDeals(
        @Url url: String,
        @Query("uid") uid: String,
        @Query("t") t: Long,
        @Query("sign") sign: String,
        @Query("type") type: Int,
        @Query("p") page: Int,
    ): Call<Codes<Deal>>

    @GET
    fun listDealsById(
        @Url url: String,
        @Query("id") id: String,
        @Query("p") page: Int,
    ): Call<Codes<Deal>>

    @GET
    fun getDealProductDetail(
        @Url url: String,
        @Query("uid") uid: String,
        @Query("id") id: String,
    ): Call<Code<DealProductDetail>>

    @GET
    fun getGiftCode(
        @Url url: String,
        @Query("uid") uid: String,
        @Query("id") id: String,
        @Query("t") t: Long,
        @Query("sign") sign: String,
    ): Call<Code<String>>

    /**
     * The Kotlin parameter is called id, but it is sent under the query name oid.
     */
    @GET
    fun confirmOrder(
        @Url url: String,
        @Query("uid") uid: String,
        @Query("oid") id: String,
    ): Call<Code<String>>

    @GET
    fun getMeInfo(
        @Url url: String,
        @Query("uid") uid: String,
        @Query("t") t: Long,
        @Query("sign") sign: String,
    ): Call<Code<MeBean>>

    @GET
    fun listCollections(
        @Url url: String,
        @Query("uid") uid: String,
        @Query("type") type: Int,
        @Query("p") page: Int,
        @Query("t") t: Long,
        @Query("sign") sign: String,
    ): Call<Codes<Collection>>

    /**
     * Here t is a String rather than the Long most methods use, so callers pass it already in
     * string form.
     */
    @GET
    fun getShare(
        @Url url: String,
        @Query("uid") uid: String,
        @Query("t") t: String,
        @Query("sign") sign: String,
    ): Call<Code<Share>>

    /**
     * Takes uid as an Int, unlike the String uid elsewhere, and reads the body as CodeString with
     * no generic wrapper.
     */
    @GET
    fun getStatus(
        @Url url: String,
        @Query("uid") uid: Int,
    ): Call<CodeString>

    /**
     * Sends member_id with t and sign, and reads the body directly as GuestLogin.
     */
    @GET
    fun guestLogin(
        @Url url: String,
        @Query("member_id") memberId: String,
        @Query("t") t: Long,
        @Query("sign") sign: String,
    ): Call<GuestLogin>

    @GET
    fun listOtcList(
        @Url url: String,
        @Query("type") type: Int,
        @Query("p") page: Int,
    ): Call<Codes<OTCLIST>>

    @GET
    fun getProductDetail(
        @Url url: String,
        @Query("id") id: String,
    ): Call<Code<ProductDetail>>

    @GET
    fun listWeals(
        @Url url: String,
        @Query("uid") uid: String,
    ): Call<Codes<Weal>>

    @GET
    fun getTexts(@Url url: String): Call<Codes<Text>>

    @GET
    fun getAppConfig(@Url url: String): Call<Code<AppConfig>>

    /**
     * versionCode is a Long, appended as its decimal value.
     */
    @GET
    fun checkUpdate(
        @Url url: String,
        @Query("versionCode") versionCode: Long,
    ): Call<Code<UpdateAppBean>>

    @GET
    fun sendEmailCode(
        @Url url: String,
        @Query("email") email: String,
        @Query("type") type: Int,
    ): Call<Code<String>>

    /**
     * The verification code is an Int here and goes out as its decimal string; removeEmail and
     * removeMobile take it as a String instead.
     */
    @GET
    fun bindEmail(
        @Url url: String,
        @Query("uid") uid: String,
        @Query("email") email: String,
        @Query("sessionid") sessionid: String,
        @Query("code") code: Int,
        @Query("t") t: Long,
        @Query("sign") sign: String,
    ): Call<Code<String>>

    @GET
    fun sendBindEmailCode(
        @Url url: String,
        @Query("uid") uid: String,
        @Query("email") email: String,
        @Query("t") t: Long,
        @Query("sign") sign: String,
    ): Call<Code<String>>

    @GET
    fun sendBindPhoneCode(
        @Url url: String,
        @Query("uid") uid: String,
        @Query("phone") phone: String,
        @Query("t") t: Long,
        @Query("sign") sign: String,
    ): Call<Code<String>>

    @GET
    fun bindPhone(
        @Url url: String,
        @Query("uid") uid: String,
        @Query("phone") phone: String,
        @Query("sessionid") sessionid: String,
        @Query("code") code: Int,
        @Query("t") t: Long,
        @Query("sign") sign: String,
    ): Call<Code<String>>

    /**
     * Mixes the uid, t and sign parameters with email, code and sessionid, all passed through
     * unchanged.
     */
    @GET
    fun removeEmail(
        @Url url: String,
        @Query("uid") uid: String,
        @Query("t") t: Long,
        @Query("sign") sign: String,
        @Query("email") email: String,
        @Query("code") code: String,
        @Query("sessionid") sessionid: String,
    ): Call<Code<String>>

    @GET
    fun removeMobile(
        @Url url: String,
        @Query("uid") uid: String,
        @Query("t") t: Long,
        @Query("sign") sign: String,
        @Query("phone") phone: String,
        @Query("code") code: String,
        @Query("sessionid") sessionid: String,
    ): Call<Code<String>>

    /**
     * Both openid and type are Strings, and no uid, t or sign is sent.
     */
    @GET
    fun wechatLogin(
        @Url url: String,
        @Query("openid") openId: String,
        @Query("type") type: String,
    ): Call<Code<String>>

    @GET
    fun listPointMall(
        @Url url: String,
        @Query("uid") uid: String,
        @Query("type") type: Int,
        @Query("p") page: Int,
        @Query("t") t: Long,
        @Query("sign") sign: String,
    ): Call<Codes<PointMallBean>>

    @GET
    fun listGifts(
        @Url url: String,
        @Query("uid") uid: String,
        @Query("t") t: Long,
        @Query("sign") sign: String,
    ): Call<Codes<Gift>>

    @GET
    fun listPointDetails(
        @Url url: String,
        @Query("uid") uid: String,
        @Query("type") type: Int,
        @Query("p") page: Int,
        @Query("t") t: Long,
        @Query("sign") sign: String,
    ): Call<Codes<PointDetail>>

    @GET
    fun listMyOtcDeals(
        @Url url: String,
        @Query("uid") uid: String,
        @Query("type") type: Int,
        @Query("p") page: Int,
        @Query("t") t: Long,
        @Query("sign") sign: String,
    ): Call<Codes<MyOTCDeal>>

    /**
     * Takes the same parameter list as addFavorite; only the url decides which action the server
     * performs.
     */
    @GET
    fun removeFavorite(
        @Url url: String,
        @Query("uid") uid: String,
        @Query("id") id: String,
        @Query("type") type: Int,
        @Query("t") t: Long,
        @Query("sign") sign: String,
    ): Call<Code<String>>

    @GET
    fun listAddresses(
        @Url url: String,
        @Query("uid") uid: String,
        @Query("t") t: Long,
        @Query("sign") sign: String,
    ): Call<Codes<Address>>

    /**
     * Deleting an address reads the response as a Codes list of Address, not a single status.
     */
    @GET
    fun deleteAddress(
        @Url url: String,
        @Query("uid") uid: String,
        @Query("t") t: Long,
        @Query("sign") sign: String,
        @Query("id") id: String,
    ): Call<Codes<Address>>

    /**
     * The new address content travels as one String in value.
     */
    @GET
    fun updateAddress(
        @Url url: String,
        @Query("uid") uid: String,
        @Query("t") t: Long,
        @Query("sign") sign: String,
        @Query("id") id: String,
        @Query("value") value: String,
    ): Call<Codes<Address>>

    @GET
    fun deleteSmall(
        @Url url: String,
        @Query("uid") uid: String,
        @Query("t") t: Long,
        @Query("sign") sign: String,
        @Query("id") id: String,
    ): Call<Code<String>>

    @GET
    fun getSafety(
        @Url url: String,
        @Query("uid") uid: String,
        @Query("t") t: Long,
        @Query("sign") sign: String,
    ): Call<Code<Safety>>

    @GET
    fun changePassword(
        @Url url: String,
        @Query("uid") uid: String,
        @Query("oldpasswd") oldPassword: String,
        @Query("passwd") password: String,
        @Query("repasswd") repassword: String,
        @Query("t") t: Long,
        @Query("sign") sign: String,
    ): Call<Code<String>>

    @GET
    fun listSorts(@Url url: String): Call<Codes<Sort>>

    /**
     * Like getShare, this takes t as a String rather than a Long.
     */
    @GET
    fun listC51Details(
        @Url url: String,
        @Query("uid") uid: String,
        @Query("type") type: Int,
        @Query("t") t: String,
        @Query("sign") sign: String,
    ): Call<Codes<C51Detail>>

    @GET
    fun performUserAction(
        @Url url: String,
        @Query("uid") uid: String,
        @Query("t") t: Long,
        @Query("sign") sign: String,
    ): Call<Code<String>>

    /**
     * Sends name and idcard alongside uid with no t or sign.
     */
    @GET
    fun verifyIdentity(
        @Url url: String,
        @Query("uid") uid: String,
        @Query("name") name: String,
        @Query("idcard") idcard: String,
    ): Call<Code<String>>

    @GET
    fun getTiedMoneyList(
        @Url url: String,
        @Query("uid") uid: String,
        @Query("t") t: Long,
        @Query("sign") sign: String,
    ): Call<Codes<TiedMoney>>

    @GET
    fun getAboutInfo(@Url url: String): Call<Code<AboutInfo>>

    @GET
    fun addFavorite(
        @Url url: String,
        @Query("uid") uid: String,
        @Query("id") id: String,
        @Query("type") type: Int,
        @Query("t") t: Long,
        @Query("sign") sign: String,
    ): Call<Code<String>>

    /**
     * The date is a String sent verbatim, and the result is read as a Codes list of plain Strings.
     */
    @GET
    fun listByDate(
        @Url url: String,
        @Query("uid") uid: String,
        @Query("t") t: Long,
        @Query("sign") sign: String,
        @Query("date") date: String,
    ): Call<Codes<String>>

    /**
     * phone and email are nullable; Retrofit leaves out a query parameter whose value is null, so
     * calling with a phone and a null email sends only phone, code, sessionid and passwd.
     */
    @GET
    fun resetPassword(
        @Url url: String,
        @Query("phone") phone: String?,
        @Query("email") email: String?,
        @Query("code") code: String,
        @Query("sessionid") sessionId: String,
        @Query("passwd") password: String,
    ): Call<Code<String>>

    /**
     * Links the account given by small_uid, passed as a String, to uid.
     */
    @GET
    fun bindSmallUser(
        @Url url: String,
        @Query("uid") uid: String,
        @Query("t") t: Long,
        @Query("sign") sign: String,
        @Query("small_uid") smallUid: String,
    ): Call<Code<String>>

    @GET
    fun listSmallAccounts(
        @Url url: String,
        @Query("uid") uid: String,
        @Query("t") t: Long,
        @Query("sign") sign: String,
    ): Call<Codes<Small>>

    @FormUrlEncoded
    @POST
    fun publishProduct(
        @Url url: String,
        @Field("uid") uid: String,
        @Field("t") t: Long,
        @Field("sign") sign: String,
        @Field("name") name: String,
        @Field("introduction") introduction: String,
        @Field("content") content: String,
        @Field("gname") gname: String,
        @Field("sname") sname: String,
        @Field("gid") gid: String,
        @Field("two_passwd") twoPasswd: String,
        @Field("images") images: String,
        @Field("xuid") xuid: String,
        @Field("money") money: String,
        @Field("system") system: Int,
    ): Call<Code<String>>

    /**
     * Sends p before keyword; paging and search share one request.
     */
    @GET
    fun searchGifts(
        @Url url: String,
        @Query("p") page: Int,
        @Query("keyword") keyword: String,
    ): Call<Codes<GiftList>>

    /**
     * Posts the new value as a form field and reads the updated UserInfo from the response, unlike
     * the GET methods that send everything in the query string.
     */
    @FormUrlEncoded
    @POST
    fun modifyInfo(
        @Url url: String,
        @Field("uid") uid: String,
        @Field("t") t: Long,
        @Field("sign") sign: String,
        @Field("value") value: String,
    ): Call<Code<UserInfo>>
}
