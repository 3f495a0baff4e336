// Stand-in for RxHttp's SimpleParser: reads the body as the parser's type argument with Gson, or
// as plain text when that type is String.
package rxhttp.wrapper.parse

import com.google.gson.Gson
import okhttp3.Response
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

interface Parser<T> {
    fun onParse(response: Response): T
}

abstract class SimpleParser<T> : Parser<T> {
    private val type: Type

    protected constructor() {
        type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
    }

    constructor(type: Type) {
        this.type = type
    }

    @Suppress("UNCHECKED_CAST")
    override fun onParse(response: Response): T {
        if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
        val body = response.body?.string() ?: throw IOException("empty body")
        if (type == String::class.java) return body as T
        return Gson().fromJson<T>(body, type) ?: throw IOException("empty body")
    }
}
