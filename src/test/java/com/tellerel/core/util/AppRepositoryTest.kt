/*
 * Checks the callbacks AppRepository delivers against the test server: the configuration through
 * an installed dispatcher, an update bean for a version number, and a launch bean or only a start
 * event. A single ResultCallback records every event into the events list, strings for start and
 * errors and the bean object itself otherwise, so assertions compare both order and type. The
 * launch test also points the repository at a one-off MockWebServer through the override property
 * to check a response without data.
 */
package com.tellerel.core.util

import com.tellerel.core.ServerTest
import com.tellerel.core.beans.AppConfig
import com.tellerel.core.beans.Launch
import com.tellerel.core.beans.UpdateAppBean
import com.tellerel.core.callback.ResultCallback
import com.tellerel.core.repository.AppRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer

class AppRepositoryTest : ServerTest() {
    /**
     * Shared by both the listener and the dispatcher lambdas, and cleared between steps where a
     * test makes several calls.
     */
    private var events = ArrayList<Any>()
    private val listener = object : ResultCallback {
        override fun onStart() { events.add("start") }
        override fun onError(error: String) { events.add("error: $error") }
        override fun onBean(bean: Any) { events.add(bean) }
    }

    @Test
    fun theConfigReachesTheDispatchersResultListener() {
        // The installed initializer receives the dispatcher and attaches a result listener; the
        // configuration arrives without any further call, holding 4 entries.
        AppRepository.setCallbackInitializer { it.setResultListener { bean -> events.add(bean) } }
        waitFor("config") { events.isNotEmpty() }
        assertEquals(4, (events.single() as AppConfig).data.size)
    }

    @Test
    fun theUpdateCheckReportsTheNewerVersion() {
        // Called with 7, the result is expected to describe version 8 and its apk path.
        AppRepository.scheduleCallback(7, listener)
        waitFor("update") { events.isNotEmpty() }
        val update = events.single() as UpdateAppBean
        assertEquals(8L, update.versionCode)
        assertTrue(update.apk_file_url.endsWith("/files/app-8.apk"))
    }

    @Test
    fun theLaunchPageOrStartWhenThereIsNone() {
        AppRepository.cancelCallback(listener)
        waitFor("launch") { events.isNotEmpty() }
        assertTrue(events.single() is Launch)
        offline {
            events.clear()
            AppRepository.cancelCallback(listener)
            // With no connection the listener gets only its start event, with no error and no
            // bean.
            waitFor("no launch") { events == listOf("start") }
        }
        // This server answers code 1 with an empty message and no data, which also yields only the
        // start event; it is shut down once checked.
        val noData = MockWebServer().apply { enqueue(MockResponse().setBody("{\"code\":1,\"message\":\"\"}")); start() }
        System.setProperty(SERVER_OVERRIDE_PROPERTY, noData.url("/").toString())
        events.clear()
        AppRepository.cancelCallback(listener)
        waitFor("no launch data") { events == listOf("start") }
        noData.shutdown()
        offline {
            // Here an error listener is attached, and the configuration failure message must be
            // the last event recorded.
            AppRepository.setCallbackInitializer { it.setErrorListener { error -> events.add(error) } }
            waitFor("config error") { events.last() == "APP配置文件加载失败,请连接网络后重新进入APP" }
        }
    }
}
