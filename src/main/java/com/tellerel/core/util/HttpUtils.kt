package com.tellerel.core.util

import android.util.Base64
import com.elvonex.atools.display.currentRequestTime
import com.tellerel.core.api.ApiService
import com.tellerel.core.api.ParamKeys
import com.tellerel.core.config.ServerConfig
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * Setting that points every request of the app at another server: when this system property holds
 * a base URL, the scheme, host and port of each request are replaced by it; unset, URLs go out as
 * written.
 */
const val SERVER_OVERRIDE_PROPERTY = "tellerel.server"

/**
 * The one client of the app, shared by Retrofit and RxHttp.
 */
val httpClient: OkHttpClient by lazy {
    OkHttpClient.Builder().addInterceptor { chain ->
        val request = chain.request()
        val override = System.getProperty(SERVER_OVERRIDE_PROPERTY)
        if (override.isNullOrEmpty()) {
            chain.proceed(request)
        } else {
            val base = override.toHttpUrl()
            val url = request.url.newBuilder().scheme(base.scheme).host(base.host).port(base.port).build()
            chain.proceed(request.newBuilder().url(url).build())
        }
    }.build()
}

private val apiService: ApiService by lazy {
    Retrofit.Builder()
        .baseUrl(ServerConfig.BASE_URL)
        .client(httpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ApiService::class.java)
}

fun getRetrofitDao(): ApiService = apiService

fun md5(text: String): String =
    MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

/**
 * Signs a request: the MD5 of its values in order followed by the secret key.
 */
fun httpSign(vararg values: String): String = md5(values.joinToString("") + ParamKeys.secretKey)

/**
 * The protocol's encoding of a sent value: AES with the MD5 digest of the secret key, in Base64.
 */
fun encryptAes(value: String): String {
    val key = MessageDigest.getInstance("MD5").digest(ParamKeys.secretKey.toByteArray())
    val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
    cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"))
    return Base64.encodeToString(cipher.doFinal(value.toByteArray()), Base64.NO_WRAP)
}

/**
 * The request time sent as the "t" parameter, in seconds.
 */
fun requestTimestamp(): String = currentRequestTime().toString()
