/*
 * Wraps each account-related server call in a method that builds the request, signs it and
 * enqueues it, pairing it with a small Retrofit Callback class that turns the reply into calls on
 * a ResultCallback (or a Boolean lambda for the WeChat login). Most signed requests concatenate
 * AppSettings.uid, the request time and a key, then MD5 the result. The two login callbacks write
 * AppSettings.uid on success, and later signed calls read it. So a login has to complete before
 * the uid-based requests carry a real user. Every callback treats code 1 as success, reports other
 * codes through the server message, and falls back to a fixed message or onStart when the body is
 * null.
 */
package com.tellerel.core.repository

import android.widget.Toast
import com.elvonex.atools.display.currentRequestTime
import com.tellerel.core.MyApplication
import com.tellerel.core.api.AppSettings
import com.tellerel.core.api.ParamKeys
import com.tellerel.core.beans.Address
import com.tellerel.core.beans.Code
import com.tellerel.core.beans.Codes
import com.tellerel.core.beans.Collection
import com.tellerel.core.beans.Gift
import com.tellerel.core.beans.GuestLogin
import com.tellerel.core.beans.MeBean
import com.tellerel.core.beans.PointDetail
import com.tellerel.core.beans.Safety
import com.tellerel.core.beans.Small
import com.tellerel.core.beans.TiedMoney
import com.tellerel.core.beans.UserInfo
import com.tellerel.core.callback.ResultCallback
import com.tellerel.core.events.ReaderEvents
import com.tellerel.core.util.encryptAes
import com.tellerel.core.util.getRetrofitDao
import com.tellerel.core.util.md5
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Being a Kotlin object, one shared instance serves every caller. It holds no fields of its own;
 * all request state comes from the arguments, AppSettings and the request time taken inside each
 * method.
 */
object AccountService : ReaderEvents {
    override fun getSafety(listener: ResultCallback) {
        // Reading the time once per request matters because the same value goes into both the time
        // parameter and the signature input; two separate reads could disagree and the sign would
        // no longer match the sent time.
        val time = currentRequestTime()
        // The signature is md5 of uid, time and ParamKeys.secretKey joined as text. For example,
        // uid "42" and time 1700000000 sign the string "421700000000" followed by the key.
        getRetrofitDao().getSafety(
            "/?ct=app&ac=anquan",
            AppSettings.uid
            ,time,md5(AppSettings.uid+time+ParamKeys.secretKey)
        ).enqueue(SafetyCallback(listener))
    }

    /**
     * Sends the phone registration fields straight through with no time or signature.
     * RegisterCallback reports the Int returned in data.
     */
    override fun registerByPhone(
        phone: String,
        key: String,
        password: String,
        sessionid: String,
        code: String,
        member: String,
        listener: ResultCallback
    ) {
        getRetrofitDao().registerByPhone("/?ct=app&ac=mobile_reg",phone,key,password,sessionid,code,member).enqueue(RegisterCallback(listener))
    }

    /**
     * Shared shape with most callbacks here: network failure goes to onError, a body with code
     * other than 1 goes to onError with the server message, and code 1 passes data to onBean. A
     * null body gets a fixed fallback message.
     */
    class RegisterCallback(private val listener: ResultCallback) : Callback<Code<Int>> {
        override fun onFailure(call: Call<Code<Int>>, t: Throwable) {
            // When the Throwable has no message, let skips the call and the listener hears nothing
            // about the failure.
            t.message?.let { listener.onError(it) }

        }

        override fun onResponse(call: Call<Code<Int>>, response: Response<Code<Int>>) {
            response.body()?.apply {
                if (this.code != 1) {
                    listener.onError(this.message)
                } else {
                    // With code 1 but null data the listener receives no call at all, because let
                    // only runs on a non-null value.
                    this.data?.let { listener.onBean(it) }
                }
            }
            // This check and the apply block above are mutually exclusive, since body() returns
            // the same value both times. So exactly one of them can report.
            if (response.body() == null) {
                listener.onError("注册失败,请稍后重试")
            }

        }


    }


    /**
     * Signs with the literal key rather than ParamKeys.secretKey, as do most address, favorite,
     * collection and list calls below. Switching either key changes which calls the server
     * accepts.
     */
    override fun deleteAddress(id: String, listener: ResultCallback) {
        val time = currentRequestTime()
        getRetrofitDao().deleteAddress(
            "/?ct=app&ac=address_del",
            AppSettings.uid,
            time,md5(AppSettings.uid+time+"YOUR_SIGN_KEY"),
            id
        ).enqueue(DeleteAddressCallback(listener))
    }

    /**
     * Reuses the modifyInfo DAO method with the address_add path, sending value as given.
     * updateInfo uses the same DAO method but encrypts its value first.
     */
    override fun addAddress(value: String, listener: ResultCallback) {
        val time = currentRequestTime()
        getRetrofitDao().modifyInfo("/?ct=app&ac=address_add", AppSettings.uid
            ,time,md5(AppSettings.uid+time+"YOUR_SIGN_KEY"),
            value).enqueue(AddAddressCallback(listener))
    }

    /**
     * The type argument is passed through unchanged next to the id, so the same method serves
     * every kind of favorite the server distinguishes by type.
     */
    override fun removeFavorite(id: String, type: Int, listener: ResultCallback) {
        val time = currentRequestTime()
        getRetrofitDao().removeFavorite(
            "/?ct=app&ac=shoucang_del",
            AppSettings.uid,
            id,
            type,
            time,md5(AppSettings.uid+time+"YOUR_SIGN_KEY")
        )
            .enqueue(RemoveFavoriteCallback(listener))
    }

    override fun addFavorite(id: String, type: Int, listener: ResultCallback) {
        val time = currentRequestTime()
        // The sign is computed into a local here, but it is the same uid + time + key formula the
        // other methods build inline.
        val sign = md5(AppSettings.uid+time+"YOUR_SIGN_KEY")
        getRetrofitDao().addFavorite(
            "/?ct=app&ac=shoucang_add",
            AppSettings.uid,
            id,
            type,
            time,sign
        )
            .enqueue(AddFavoriteCallback(listener))
    }

    /**
     * Sends the new address value together with the id of the address being edited.
     * EditAddressCallback reports success through onStop only, with no payload.
     */
    override fun updateAddress(
        value: String,
        id: String,
        listener: ResultCallback
    ) {
        val time = currentRequestTime()
        getRetrofitDao().updateAddress("/?ct=app&ac=address_edit", AppSettings.uid
            ,time,md5(AppSettings.uid+time+"YOUR_SIGN_KEY"),
            id
        ,value).enqueue(EditAddressCallback(listener))
    }



    /**
     * Page and pagesize are forwarded as given. CollectionsCallback hands back the current page
     * and max page so a caller can decide whether to request page + 1.
     */
    override fun listCollections(
        page: Int,
        pagesize: Int,
        listener: ResultCallback
    ) {
        val time = currentRequestTime()
        getRetrofitDao().listCollections("/?ct=app&ac=mycollect", AppSettings.uid, page, pagesize,time
            ,md5(AppSettings.uid+time+"YOUR_SIGN_KEY")).enqueue(CollectionsCallback(listener))
    }

    /**
     * Deletes a small account by id. DeleteSmallCallback reports success through onStop and a null
     * body through onStart.
     */
    override fun deleteSmall(smallId: String, listener: ResultCallback) {
        val time = currentRequestTime()
        getRetrofitDao().deleteSmall("/?ct=app&ac=small_del", AppSettings.uid
            ,time,md5(AppSettings.uid+time+"YOUR_SIGN_KEY"),
            smallId).enqueue(DeleteSmallCallback(listener))
    }

    /**
     * Both the new password and its repeat are sent, so any comparison between them is left to the
     * server. The signature uses ParamKeys.secretKey and not the literal key.
     */
    override fun changePassword(
        oldPassword: String,
        password: String,
        rePassword: String,
        listener: ResultCallback
    ) {
        val time = currentRequestTime()
        getRetrofitDao().changePassword("/?ct=app&ac=edit_passwd", AppSettings.uid, oldPassword,password,rePassword
            ,time,md5(AppSettings.uid+time+ParamKeys.secretKey)).enqueue(ChangePasswordCallback(listener))
    }

    /**
     * Unsigned request: only the email and the type code are sent, with no uid or time.
     */
    override fun sendEmailCode(email: String, type: Int, listener: ResultCallback) {
        getRetrofitDao().sendEmailCode("/?ct=app&ac=email_code", email, type).enqueue(EmailCodeSendCallback(listener))
    }

    /**
     * The mobile and email arguments are nullable and forwarded as they are. This lets a caller
     * reset by either channel, passing null for the one not used.
     */
    override fun resetPassword(
        mobile: String?,
        email: String?,
        code: String,
        sessionid: String,
        password: String,
        listener: ResultCallback
    ) {
        // Like the other code-based flows, the sessionid is expected to come from an earlier code
        // request and is sent back alongside the code.
        getRetrofitDao().resetPassword("/?ct=app&ac=re_passwd",mobile,email,code,sessionid,password).enqueue(ResetPasswordCallback(listener))
    }

    /**
     * Signed with ParamKeys.secretKey. The code returned in data, or "" when data is null, reaches
     * the listener through onBean.
     */
    override fun sendBindEmailCode(email: String, listener: ResultCallback) {
        val time = currentRequestTime()
        getRetrofitDao().sendBindEmailCode("/?ct=app&ac=bind_email_code", AppSettings.uid, email
            ,time,md5(AppSettings.uid+time+ ParamKeys.secretKey)).enqueue(BindEmailCodeCallback(listener))
    }

    override fun updateInfo(value: String, listener: ResultCallback) {
        val time = currentRequestTime()
        // The value is passed through encryptAes before sending, while the signature covers only
        // uid and time. So the encrypted payload is not part of the signed string.
        getRetrofitDao().modifyInfo("/?ct=app&ac=re_info", AppSettings.uid
            ,time,md5(AppSettings.uid+time+"YOUR_SIGN_KEY"), encryptAes(value)).enqueue(UpdateInfoCallback(listener))
    }

    /**
     * Code is an Int here, while removeMobile and removeEmail take their code as a String; the DAO
     * signatures differ accordingly.
     */
    override fun bindEmail(
        email: String,
        code: Int,
        sessionid: String,
        listener: ResultCallback
    ) {
        val time = currentRequestTime()
        getRetrofitDao().bindEmail("/?ct=app&ac=bind_email", AppSettings.uid, email,sessionid,code
            ,time,md5(AppSettings.uid+time+ParamKeys.secretKey)).enqueue(BindEmailCallback(listener))
    }

    /**
     * Sends the phone, code and sessionid after the signed uid fields. The callback reports
     * through onStop and onError.
     */
    override fun removeMobile(phone: String, code: String, sessionid: String, listener: ResultCallback) {
        val time = currentRequestTime()
        getRetrofitDao().removeMobile("/?ct=app&ac=remove_mobile", AppSettings.uid
            ,time,md5(AppSettings.uid+time+"YOUR_SIGN_KEY"),phone,code,sessionid).enqueue(RemoveMobileCallback(listener))
    }

    /**
     * Unlike the other calls, it reports through a Boolean lambda rather than a ResultCallback,
     * and it passes a full URL instead of a path.
     */
    override fun wechatLogin(
        openid: String,
        type: String,
        listener: (Boolean) -> Unit
    ) {
        // Sends only the openid and type, with no time or signature.
        val call = getRetrofitDao().wechatLogin("https://game.example//?ct=azwxlogin", openid, type)
        call.enqueue(WechatLoginCallback(listener))
    }

    /**
     * Unsigned request carrying the phone and a type code. SmsCodeCallback passes the returned
     * data string to onBean.
     */
    override fun sendSmsCode(phone: String, type: Int, listener: ResultCallback) {
        val call = getRetrofitDao().sendSmsCode("/?ct=app&ac=mobile_code", phone,type)
        call.enqueue(SmsCodeCallback(listener))
    }

    /**
     * Same success, error and null-body handling as RegisterCallback, but for a String payload.
     */
    class SmsCodeCallback(private val listener: ResultCallback) : Callback<Code<String>> {
        override fun onFailure(call: Call<Code<String>>, t: Throwable) {
            t.message?.let { listener.onError(it) }
        }

        override fun onResponse(call: Call<Code<String>>, response: Response<Code<String>>) {
            response.body()?.also {
                if (it.code != 1) {
                    listener.onError(it.message)
                } else {
                    it.data?.also {
                        listener.onBean(it)
                    }
                }
            }
            // Runs only when the body is null; the also block above already handled the non-null
            // case.
            if (response.body() == null) {
                listener.onError("获取失败,请稍后重试")
            }

        }

    }

    /**
     * Registration signs differently from the uid-based calls: the input is userName + password +
     * time + key, so there is no uid dependency before an account exists.
     */
    override fun registerByUserName(
        userName: String,
        key: String,
        password: String,
        member: String,
        listener: ResultCallback
    ) {
        val time = currentRequestTime()
        // The member argument goes after the signature and is not part of the signed string.
        getRetrofitDao().registerByUserName("/?ct=app&ac=username_reg", userName,key,password
            ,time,md5(userName+password+time+"YOUR_SIGN_KEY"),member).enqueue(UsernameRegCallback(listener))

    }
    class UsernameRegCallback(private val listener: ResultCallback) : Callback<Code<Int>> {
        override fun onFailure(call: Call<Code<Int>>, t: Throwable) {
            t.message?.let { listener.onError(it) }

        }

        override fun onResponse(call: Call<Code<Int>>, response: Response<Code<Int>>) {
            response.body()?.apply {
                if (this.code != 1) {
                    // Unlike RegisterCallback, the message goes through let, so a null message on
                    // a failing code produces no listener call.
                    this.message?.let { listener.onError(it) }
                } else {
                    this.data?.let { listener.onBean(it) }
                }
            }
            if (response.body() == null) {
                listener.onError("注册失败")
            }

        }


    }

    /**
     * Signed with the literal key, then sends the email, code and sessionid.
     */
    override fun removeEmail(email: String, code: String, sessionid: String, listener: ResultCallback) {
        val time = currentRequestTime()
        getRetrofitDao().removeEmail("/?ct=app&ac=remove_email", AppSettings.uid
            , time, md5(AppSettings.uid + time + "YOUR_SIGN_KEY"),
            email, code, sessionid).enqueue(RemoveEmailCallback(listener))
    }

    /**
     * Signed with ParamKeys.secretKey; the Int code is sent after phone and sessionid.
     */
    override fun bindPhone(phone: String, code: Int, sessionid: String, listener: ResultCallback) {
        val time = currentRequestTime()
        getRetrofitDao().bindPhone("/?ct=app&ac=bind_phone", AppSettings.uid
            ,phone,sessionid,code
            ,time,md5(AppSettings.uid+time+ParamKeys.secretKey)).enqueue(BindPhoneCallback(listener))

    }

    /**
     * Signed with ParamKeys.secretKey. The phone is sent unsigned next to the uid fields.
     */
    override fun sendBindPhoneCode(phone: String, listener: ResultCallback) {
        val time = currentRequestTime()
        getRetrofitDao().sendBindPhoneCode("/?ct=app&ac=bind_code", AppSettings.uid
            ,phone
            ,time,md5(AppSettings.uid+time+ParamKeys.secretKey)).enqueue(BindPhoneCodeCallback(listener))
    }

    /**
     * Checks for a null body before the body branch; the two are exclusive, so the order does not
     * change the outcome.
     */
    class BindPhoneCodeCallback(private val listener: ResultCallback) : Callback<Code<String>> {
        override fun onFailure(call: Call<Code<String>>, t: Throwable) {
            // Uses t.toString(), so the listener always gets a non-null text, which includes the
            // exception class name.
            listener.onError(t.toString())
        }

        override fun onResponse(call: Call<Code<String>>, response: Response<Code<String>>) {
            if (response.body() == null) {
                listener.onError("验证码获取失败")
            }
            response.body()?.also {
                if (it.code != 1) {
                    listener.onError(it.message)
                } else {
                    // A null data becomes "", so on code 1 onBean is always called.
                    listener.onBean(it.data ?: "")
                }
            }
        }
    }

    /**
     * On code 1 onBean always fires, with the server data or a fixed success text when data is
     * null.
     */
    class BindPhoneCallback(private val listener: ResultCallback) : Callback<Code<String>> {
        override fun onFailure(call: Call<Code<String>>, t: Throwable) {
             listener.onError(t.toString())
        }

        override fun onResponse(call: Call<Code<String>>, response: Response<Code<String>>) {
            if (response.body() == null) {
                listener.onError("绑定失败")
            }
            response.body()?.also {
                if (it.code != 1) {
                    listener.onError(it.message)
                } else {
                    listener.onBean(it.data ?: "绑定成功")
                }
            }
        }
    }

    /**
     * Calls the getTiedMoneyList DAO method with the mybind path. The reply is a list of TiedMoney
     * items.
     */
    override fun listBindings(listener: ResultCallback) {
        val time = currentRequestTime()
        getRetrofitDao().getTiedMoneyList("/?ct=app&ac=mybind", AppSettings.uid
            ,time,md5(AppSettings.uid+time+"YOUR_SIGN_KEY")).enqueue(BindingsCallback(listener))
    }

    /**
     * Here a null body is reported through onStart instead of onError. Code 1 passes the whole
     * data list to onBean.
     */
    class BindingsCallback(private val listener: ResultCallback) : Callback<Codes<TiedMoney>> {
        override fun onFailure(call: Call<Codes<TiedMoney>>, t: Throwable) {
            listener.onError(t.toString())
        }

        override fun onResponse(call: Call<Codes<TiedMoney>>, response: Response<Codes<TiedMoney>>) {
            if (response.body() == null) {
                listener.onStart()
            }
            response.body()?.also {
                if (it.code == 1) {
                    listener.onBean(it.data)
                } else {
                    listener.onError(it.message)
                }
            }
        }
    }




   /**
    * Reads account details into a UserInfo through the getUserInfo DAO method, signed with the
    * literal key.
    */
   override fun getAccountInfo(listener: ResultCallback) {
       val time = currentRequestTime()
        getRetrofitDao().getUserInfo("/?ct=app&ac=account_info", AppSettings.uid
            ,time,md5(AppSettings.uid+time+"YOUR_SIGN_KEY")).enqueue(AccountInfoCallback(listener))
    }

    /**
     * Lists small accounts. SearchSmallCallback reports a null body through onStart and other
     * codes through onError.
     */
    override fun listSmallAccounts(listener: ResultCallback) {
        val time = currentRequestTime()
        getRetrofitDao().listSmallAccounts("/?ct=app&ac=small_search", AppSettings.uid
            ,time,md5(AppSettings.uid+time+"YOUR_SIGN_KEY")).enqueue(SearchSmallCallback(listener))
    }

    /**
     * Unlike getAccountInfo, this one signs with ParamKeys.secretKey and decodes into a MeBean.
     */
    override fun getMeInfo(listener: ResultCallback) {
        val time = currentRequestTime()
        getRetrofitDao().getMeInfo("/?ct=app&ac=account", AppSettings.uid
            ,time,md5(AppSettings.uid+time+ParamKeys.secretKey)).enqueue(MeCallback(listener))
    }

    /**
     * Signed with the literal key. GiftsCallback passes the Gift list to onBean on code 1.
     */
    override fun listGifts(listener: ResultCallback) {
        val time = currentRequestTime()
        getRetrofitDao().listGifts("/?ct=app&ac=mylb", AppSettings.uid
            ,time,md5(AppSettings.uid+time+"YOUR_SIGN_KEY")).enqueue(GiftsCallback(listener))
    }

    /**
     * Calls the listPointDetails DAO method with the myorder path, so orders arrive as PointDetail
     * items.
     */
    override fun listOrders(
        page: Int,
        pagesize: Int,
        listener: ResultCallback
    ) {
        val time = currentRequestTime()
        getRetrofitDao().listPointDetails("/?ct=app&ac=myorder", AppSettings.uid, page, pagesize,time
            ,md5(AppSettings.uid+time+"YOUR_SIGN_KEY")).enqueue(OrdersCallback(listener))

    }

    /**
     * Every non-success path, including network failure, null body and a non-1 code, goes to
     * onStart. The listener therefore cannot tell them apart.
     */
    class OrdersCallback(private val listener: ResultCallback) : Callback<Codes<PointDetail>> {
        override fun onFailure(call: Call<Codes<PointDetail>>, t: Throwable) {
                listener.onStart()
        }

        override fun onResponse(call: Call<Codes<PointDetail>>, response: Response<Codes<PointDetail>>) {

            if (response.body() == null) {
                listener.onStart()
            }
            response.body()?.also {
                if (it.code != 1) {
                    listener.onStart()
                } else {
                    // Passes the page data along with p and max_p. For example, p 2 with max_p 5
                    // tells the caller that three more pages remain.
                    listener.onBatchProgress(it.data,it.p,it.max_p)
                }
            }
        }
    }


    /**
     * Sends AppSettings.sub instead of the uid.
     */
    override fun guestLogin(listener: ResultCallback) {
        val time = currentRequestTime()
        // The guest login is signed with the timestamp only, no uid
        getRetrofitDao().guestLogin(
            "/?ct=app&ac=shiwan",
            AppSettings.sub
            ,time,md5(time.toString()+ "YOUR_SIGN_KEY")
        ).enqueue(GuestLoginCallback(listener))
    }




    /**
     * Signed with the literal key. AddressesCallback passes the Address list to onBean on code 1.
     */
    override fun listAddresses(listener: ResultCallback) {
        val time = currentRequestTime()
        getRetrofitDao().listAddresses("/?ct=app&ac=my_address", AppSettings.uid
            ,time,md5(AppSettings.uid+time+"YOUR_SIGN_KEY")).enqueue(AddressesCallback(listener))
    }


    /**
     * Login signs name + password + time with its own key constant, different from both keys used
     * elsewhere here.
     */
    override fun login(name: String, password: String, listener: ResultCallback) {
        val time = currentRequestTime()
        getRetrofitDao().login("/?ct=app&ac=login", name,password,time,md5(name+password+time+"YOUR_LOGIN_SIGN_KEY")).enqueue(LoginCallback(listener))

    }

    /**
     * On code 1 the whole data list goes to onBean without a null check on data.
     */
    class AddressesCallback(private val listener: ResultCallback) : Callback<Codes<Address>> {
        override fun onFailure(call: Call<Codes<Address>>, t: Throwable) {
            t.message?.let { listener.onError(it) }
        }

        override fun onResponse(call: Call<Codes<Address>>, response: Response<Codes<Address>>) {
            response.body()?.apply {
                if (this.code != 1) {
                    listener.onError(this.message)
                } else {
                    val addresses = this.data
                    listener.onBean(addresses)
                }
            }
            if (response.body() == null) {
                listener.onError("查询失败,请稍后重试")
            }
        }
    }

    /**
     * On code 1 with null data, let skips and the listener receives nothing.
     */
    class MeCallback(private val listener: ResultCallback) : Callback<Code<MeBean>> {
        override fun onFailure(call: Call<Code<MeBean>>, t: Throwable) {
            t.message?.let {
                listener.onError(it)
            }
        }

        override fun onResponse(call: Call<Code<MeBean>>, response: Response<Code<MeBean>>) {
            response.body()?.apply {
                if (this.code != 1) {
                    listener.onError(this.message)
                } else {
                    this.data?.let { listener.onBean(it) }
                }
            }
            if (response.body() == null) {
                listener.onError("查询失败")
            }

        }
    }


    /**
     * The successful login path stores the uid before notifying the caller, so a listener reacting
     * to onStop can issue uid-signed requests at once.
     */
    class LoginCallback(private val listener: ResultCallback) : Callback<Code<String>> {
        override fun onFailure(call: Call<Code<String>>, t: Throwable) {
            listener.onError(t.toString())
        }

        override fun onResponse(call: Call<Code<String>>, response: Response<Code<String>>) {
            if (response.body() == null) {
                listener.onError("登录失败,请稍后重试")
            }
            response.body()?.apply {
                if (code != 1) {
                    listener.onError(message)
                } else {
                    // On code 1 the server must return the uid in data; a null data throws here
                    // through !!.
                    AppSettings.uid = this.data!!
                    listener.onStop()
                }
            }
        }
    }

    /**
     * Network failure and a null body both reach onError; code 1 passes the Gift list to onBean.
     */
    class GiftsCallback(private val listener: ResultCallback) : Callback<Codes<Gift>> {
        override fun onFailure(call: Call<Codes<Gift>>, t: Throwable) {
            listener.onError(t.toString())
        }

        override fun onResponse(call: Call<Codes<Gift>>, response: Response<Codes<Gift>>) {
            if (response.body() == null) {
                listener.onError("获取失败,请刷新重试")
            }
            response.body()?.apply {
                if (this.code == 1) {
                    listener.onBean(this.data)
                } else {
                    listener.onError(this.message)
                }
            }
        }
    }

    /**
     * GuestLogin is decoded directly rather than wrapped in Code, so there is no code field to
     * check.
     */
    class GuestLoginCallback(private val listener: ResultCallback) : Callback<GuestLogin> {
        override fun onFailure(call: Call<GuestLogin>, t: Throwable) {
            listener.onError(t.toString())
        }

        override fun onResponse(call: Call<GuestLogin>, response: Response<GuestLogin>) {
            // A null body produces no call at all, and the whole GuestLogin object goes to onBean
            // without any status check.
            response.body()?.apply {
                listener.onBean(this)
            }

        }
    }

    /**
     * On code 1 a null data becomes "" before reaching onBean.
     */
    class EmailCodeSendCallback(private val listener: ResultCallback) : Callback<Code<String>> {
        override fun onFailure(call: Call<Code<String>>, t: Throwable) {
            listener.onError(t.toString())
        }

        override fun onResponse(call: Call<Code<String>>, response: Response<Code<String>>) {
            if (response.body() == null) {
                listener.onError("获取失败")
            }
            response.body()?.apply {
                if (this.code == 1) {
                    listener.onBean(this.data ?: "")
                } else {
                    listener.onError(this.message)
                }
            }

        }
    }

    /**
     * A null body goes to onStart while network failure goes to onError; code 1 hands over the
     * Small list.
     */
    class SearchSmallCallback(private val listener: ResultCallback) : Callback<Codes<Small>> {
        override fun onFailure(call: Call<Codes<Small>>, t: Throwable) {
            listener.onError(t.toString())
        }

        override fun onResponse(call: Call<Codes<Small>>, response: Response<Codes<Small>>) {
            if (response.body() == null) {
                // Runs only when body is null, so it never mixes with the onBean or onError calls
                // below.
                listener.onStart()
            }
            response.body()?.apply {
                if (this.code == 1) {
                    listener.onBean(this.data)
                } else {
                    listener.onError(this.message)
                }
            }
        }
    }

    /**
     * Network failure uses the Throwable message, or a fixed text when that message is null. So
     * onError always receives a string.
     */
    class DeleteAddressCallback(private val listener: ResultCallback) : Callback<Codes<Address>> {
        override fun onFailure(call: Call<Codes<Address>>, t: Throwable) {
            listener.onError(t.message ?: "删除失败")
        }

        override fun onResponse(call: Call<Codes<Address>>, response: Response<Codes<Address>>) {
            response.body()?.apply {
                if (this.code != 1) {
                    listener.onError(message)
                } else {
                    // On success the server message, not the data, is passed to onBean.
                    listener.onBean(message)
                }
            }
            if (response.body() == null) {
                listener.onError("删除失败")
            }
        }
    }

    /**
     * Network failure and a null body go to onError; code 1 passes the message text to onBean.
     */
    class ChangePasswordCallback(private val listener: ResultCallback) : Callback<Code<String>> {
        override fun onFailure(call: Call<Code<String>>, t: Throwable) {
            listener.onError(t.toString())
        }

        override fun onResponse(call: Call<Code<String>>, response: Response<Code<String>>) {
            if (response.body() == null) {
                listener.onError("修改失败")
            }
            response.body()?.apply {
                if (this.code != 1) {
                    listener.onError(this.message)
                } else {
                    listener.onBean(message)
                }
            }
        }
    }

    /**
     * On code 1 the listener gets onStop with no payload; the Codes body data is ignored.
     */
    class EditAddressCallback(private val listener: ResultCallback) : Callback<Codes<Address>> {
        override fun onFailure(call: Call<Codes<Address>>, t: Throwable) {
            listener.onError(t.message ?: "地址修改失败")
        }

        override fun onResponse(call: Call<Codes<Address>>, response: Response<Codes<Address>>) {
            response.body()?.apply {
                if (this.code != 1) {
                    listener.onError(message)
                } else {
                    listener.onStop()
                }
            }
            if (response.body() == null) {
                listener.onError("地址修改失败")
            }
        }
    }

    /**
     * Network failure, a null body and a non-1 code all go to onStart, so no error text reaches
     * the listener.
     */
    class CollectionsCallback(private val listener: ResultCallback) : Callback<Codes<Collection>> {
        override fun onFailure(call: Call<Codes<Collection>>, t: Throwable) {
            listener.onStart()
        }

        override fun onResponse(call: Call<Codes<Collection>>, response: Response<Codes<Collection>>) {
            if (response.body() == null) {
                listener.onStart()
            }
            response.body()?.apply {
                if (this.code == 1) {
                    // The same p and max_p paging pair as OrdersCallback is passed along with the
                    // current page of items.
                    listener.onBatchProgress(this.data,this.p,this.max_p)
                } else {
                    listener.onStart()
                }
            }
        }
    }

    /**
     * A null body gets a fixed fallback message. Code 1 with null data produces no call.
     */
    class SafetyCallback(private val listener: ResultCallback) : Callback<Code<Safety>> {
        override fun onFailure(call: Call<Code<Safety>>, t: Throwable) {
            listener.onError(t.toString())
        }

        override fun onResponse(call: Call<Code<Safety>>, response: Response<Code<Safety>>) {
            if (response.body() == null) {
                listener.onError("查询失败")
            }
            response.body()?.apply {
                if (this.code != 1) {
                    listener.onError(this.message)
                } else {
                    this.data?.let { listener.onBean(it) }
                }
            }
        }
    }

    /**
     * Success is reported through onStop with no payload; failures carry the server message or a
     * fixed text.
     */
    class RemoveFavoriteCallback(private val listener: ResultCallback) : Callback<Code<String>> {
        override fun onFailure(call: Call<Code<String>>, t: Throwable) {
            listener.onError(t.toString())
        }

        override fun onResponse(call: Call<Code<String>>, response: Response<Code<String>>) {
            if (response.body() == null) {
                listener.onError("取消失败")
            }
            response.body()?.apply {
                if (this.code != 1) {
                    listener.onError(this.message)
                } else {
                    listener.onStop()
                }
            }
        }
    }

    /**
     * Decoded as Code<UserInfo>, but only the message is used; the returned user data is not
     * forwarded.
     */
    class UpdateInfoCallback(private val listener: ResultCallback) : Callback<Code<UserInfo>> {
        override fun onFailure(call: Call<Code<UserInfo>>, t: Throwable) {
            t.message?.let { listener.onError(it) }
        }

        override fun onResponse(call: Call<Code<UserInfo>>, response: Response<Code<UserInfo>>) {
                if (response.body() == null) {
                    listener.onError("修改失败")
                }
                response.body()?.apply {
                    if (this.code != 1) {
                        listener.onError(this.message)
                    } else {
                       // let on message always runs whether or not message is null, so onBean
                       // receives it as is.
                       this.message.let { listener.onBean(it) }
                    }
                }
        }
    }



    /**
     * Shares the UserInfo response type with UpdateInfoCallback and likewise forwards only the
     * message.
     */
    class AddAddressCallback(private val listener: ResultCallback) : Callback<Code<UserInfo>> {
        override fun onFailure(call: Call<Code<UserInfo>>, t: Throwable) {
            t.message?.let { listener.onError(it) }

        }

        override fun onResponse(call: Call<Code<UserInfo>>, response: Response<Code<UserInfo>>) {
            response.body()?.apply {
                if (this.code != 1) {
                    listener.onError(this.message)
                } else {
                    listener.onBean(this.message)
                }
            }
            // Placed after the apply block but exclusive with it, since the apply block only runs
            // for a non-null body.
            if (response.body() == null) listener.onError("新增地址失败")

        }


    }

    /**
     * Code 1 maps to onStop, other codes to onError, and a null body to onStart.
     */
    class DeleteSmallCallback(private val listener: ResultCallback) : Callback<Code<String>> {
        override fun onFailure(call: Call<Code<String>>, t: Throwable) {
            listener.onError(t.toString())
        }

        override fun onResponse(call: Call<Code<String>>, response: Response<Code<String>>) {
            if (response.body() == null) {
                listener.onStart()
            }
            response.body()?.apply {
                if (this.code == 1) {
                    listener.onStop()
                } else {
                    listener.onError(this.message)
                }
            }
        }
    }

    /**
     * A null body and failing codes go to onError; success is reported through onStop with no
     * payload.
     */
    class AddFavoriteCallback(private val listener: ResultCallback) : Callback<Code<String>> {
        override fun onFailure(call: Call<Code<String>>, t: Throwable) {
            listener.onError(t.toString())
        }

        override fun onResponse(call: Call<Code<String>>, response: Response<Code<String>>) {
            if (response.body() == null) {
                listener.onError("收藏失败")
            }
            response.body()?.apply {
                if (this.code != 1) {
                    listener.onError(this.message)
                } else {
                    listener.onStop()
                }
            }
        }
    }



    /**
     * Same handling as BindPhoneCodeCallback: a null data on success becomes "".
     */
    class BindEmailCodeCallback(private val listener: ResultCallback) : Callback<Code<String>> {
        override fun onFailure(call: Call<Code<String>>, t: Throwable) {
            listener.onError(t.toString())
        }

        override fun onResponse(call: Call<Code<String>>, response: Response<Code<String>>) {
            if (response.body() == null) {
                listener.onError("验证码获取失败")
            }
            response.body()?.also {
                if (it.code != 1) {
                    listener.onError(it.message)
                } else {
                    listener.onBean(it.data ?: "")
                }
            }
        }
    }



    /**
     * Network failure and a null body go to onError with a text; a failing code carries the server
     * message.
     */
    class BindEmailCallback(private val listener: ResultCallback) : Callback<Code<String>> {
        override fun onFailure(call: Call<Code<String>>, t: Throwable) {
            listener.onError(t.toString())
        }

        override fun onResponse(call: Call<Code<String>>, response: Response<Code<String>>) {
            if (response.body() == null) {
                listener.onError("绑定失败")
            }
            response.body()?.also {
                if (it.code != 1) {
                    listener.onError(it.message)
                } else {
                    // also returns the non-null data, so the elvis branch runs only when data is
                    // null. Either way, onBean is called exactly once on success.
                    it.data?.also {
                        listener.onBean(it)
                    }?:listener.onBean("绑定成功")
                }
            }
        }
    }

    /**
     * A null body yields a fixed fallback text through onError.
     */
    class RemoveEmailCallback(private val listener: ResultCallback) : Callback<Code<String>> {
        override fun onFailure(call: Call<Code<String>>, t: Throwable) {
            listener.onError(t.toString())
        }

        override fun onResponse(call: Call<Code<String>>, response: Response<Code<String>>) {
            if (response.body() == null) {
                listener.onError("解绑失败")
            }
            response.body()?.also {
                if (it.code == 1) {
                    listener.onStop()
                    listener.onError(it.message)
                }else{
                    listener.onError(it.message)
                }
            }
        }
    }


    /**
     * Same structure as RemoveEmailCallback, with its own fallback text for a null body.
     */
    class RemoveMobileCallback(private val listener: ResultCallback) : Callback<Code<String>> {
        override fun onFailure(call: Call<Code<String>>, t: Throwable) {
            listener.onError(t.toString())
        }

        override fun onResponse(call: Call<Code<String>>, response: Response<Code<String>>) {
            if (response.body() == null) {
                listener.onError("解绑失败")
            }
            response.body()?.also {
                if (it.code == 1) {
                    listener.onStop()
                    listener.onError(it.message)
                }else{
                    listener.onError(it.message)
                }
            }
        }
    }


    /**
     * A null body yields a fixed fallback text; any non-null body ends with onError carrying the
     * server message.
     */
    class ResetPasswordCallback(private val listener: ResultCallback) : Callback<Code<String>> {
        override fun onFailure(call: Call<Code<String>>, t: Throwable) {
            listener.onError(t.toString())
        }

        override fun onResponse(call: Call<Code<String>>, response: Response<Code<String>>) {
            if (response.body() == null) {
                listener.onError("重置失败")
            }
            response.body()?.also {
                if (it.code == 1) {
                    listener.onStop()
                    listener.onError(it.message)
                }else{
                    listener.onError(it.message)
                }
            }
        }
    }

    /**
     * Network errors are forwarded only when the Throwable has a message; code 1 with null data
     * produces no call.
     */
    class AccountInfoCallback(private val listener: ResultCallback) : Callback<Code<UserInfo>> {
       override fun onFailure(call: Call<Code<UserInfo>>, t: Throwable) {
           t.message?.let { listener.onError(it) }

       }

       override fun onResponse(call: Call<Code<UserInfo>>, response: Response<Code<UserInfo>>) {
           response.body()?.apply {
               if (this.code != 1) {
                   listener.onError(this.message)
               } else {
                   this.data?.let { listener.onBean(it) }
               }
           }
           if (response.body() == null) {
               listener.onError("获取用户信息失败,请稍后重试")
           }
       }
   }



    /**
     * Reports failures as Toasts shown with the application context from MyApplication.instance
     * instead of passing them to the caller.
     */
    class WechatLoginCallback(private val listener: (Boolean) -> Unit) : Callback<Code<String>> {
        override fun onFailure(call: Call<Code<String>>, t: Throwable) {
            // The lambda is not invoked on network failure, so a caller waiting on it gets no
            // false result here.
            Toast.makeText(MyApplication.instance, t.toString(), Toast.LENGTH_SHORT).show()
        }

        override fun onResponse(call: Call<Code<String>>, response: Response<Code<String>>) {
            // A null body likewise shows a Toast without invoking the lambda.
            if (response.body() == null) {
                Toast.makeText(MyApplication.instance, "登录失败", Toast.LENGTH_SHORT).show()
            }
            response.body()?.apply {
                if (this.code != 1) {
                    Toast.makeText(MyApplication.instance, this.message, Toast.LENGTH_SHORT).show()
                    // Only a non-null body with a failing code produces false.
                    listener.invoke(false)
                } else {
                    // Stores the uid before invoking true, the same order as LoginCallback, so the
                    // caller can rely on the uid being set. A null data throws through !!.
                    AppSettings.uid = this.data!!
                    listener.invoke(true)
                }
            }
        }
    }
}
