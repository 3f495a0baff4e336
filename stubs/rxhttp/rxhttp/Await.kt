// Stand-in for RxHttp's coroutine extensions: the request runs on Dispatchers.IO when awaited.
package rxhttp

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import rxhttp.wrapper.param.RxHttpPlugins
import rxhttp.wrapper.parse.Parser
import rxhttp.wrapper.parse.SimpleParser
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

interface IRxHttp {
    fun buildRequest(): Request
}

interface IAwait<T> {
    suspend fun await(): T
}

fun <T> IRxHttp.toParser(parser: Parser<T>): IAwait<T> = object : IAwait<T> {
    // Cancelling the awaiting coroutine leaves this blocking call running, unlike RxHttp, whose
    // await cancels the OkHttp call.
    override suspend fun await(): T = withContext(Dispatchers.IO) {
        RxHttpPlugins.okClient.newCall(buildRequest()).execute().use { parser.onParse(it) }
    }
}

@OptIn(ExperimentalStdlibApi::class)
inline fun <reified T> IRxHttp.toClass(): IAwait<T> = toParser(object : SimpleParser<T>(typeOf<T>().javaType) {})

fun <T> IAwait<T>.onErrorReturn(map: suspend (Throwable) -> T): IAwait<T> = object : IAwait<T> {
    override suspend fun await(): T = try {
        this@onErrorReturn.await()
    } catch (e: Throwable) {
        map(e)
    }
}
