// Stand-in for RxHttp 2.x (the RxHttp class that its annotation processor writes), which no
// registry here serves: builds a GET or a form POST and runs it through the app's OkHttpClient.
package rxhttp.wrapper.param

import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import rxhttp.IRxHttp

class RxHttp private constructor(private val url: String, private val form: Boolean) : IRxHttp {
    private val params = ArrayList<Pair<String, String>>()

    fun add(key: String, value: Any?): RxHttp {
        params.add(key to value.toString())
        return this
    }

    override fun buildRequest(): Request {
        if (form) {
            val body = FormBody.Builder()
            params.forEach { (k, v) -> body.add(k, v) }
            return Request.Builder().url(url).post(body.build()).build()
        }
        val builder = url.toHttpUrl().newBuilder()
        params.forEach { (k, v) -> builder.addQueryParameter(k, v) }
        return Request.Builder().url(builder.build()).build()
    }

    companion object {
        @JvmStatic
        fun get(url: String) = RxHttp(url, false)

        @JvmStatic
        fun postForm(url: String) = RxHttp(url, true)
    }
}

object RxHttpPlugins {
    var okClient: OkHttpClient = OkHttpClient()
        private set

    @JvmStatic
    fun init(client: OkHttpClient) {
        okClient = client
    }
}
