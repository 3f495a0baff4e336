package com.tellerel.core

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.tellerel.core.api.ApiPaths
import com.tellerel.core.api.AppSettings
import com.tellerel.core.callback.ResultCallback
import com.tellerel.core.repository.AccountService
import com.tellerel.core.util.SERVER_OVERRIDE_PROPERTY
import com.tellerel.core.util.getRetrofitDao
import com.tellerel.standin.StandInServer
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * Runs the app against the stand-in server, pointed at it by the app's server setting.
 */
@RunWith(RobolectricTestRunner::class)
abstract class ServerTest {
    @Before
    fun pointAppAtServer() {
        callbacksOnMainThread
        System.setProperty(SERVER_OVERRIDE_PROPERTY, server.baseUrl)
    }

    /** Runs the main looper until the condition holds, as the app's callbacks arrive. */
    fun waitFor(what: String = "condition", condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return
            Thread.sleep(10)
        }
        fail("timed out waiting for $what")
    }

    /** Runs block with the app pointed at a port where no server listens, as when the network is down. */
    fun offline(block: () -> Unit) {
        System.setProperty(SERVER_OVERRIDE_PROPERTY, "http://127.0.0.1:1")
        try { block() } finally { System.setProperty(SERVER_OVERRIDE_PROPERTY, server.baseUrl) }
    }

    fun waitForConnectionError() = waitFor("connection error") { toast()?.startsWith("java.net.ConnectException") == true }

    /** The name of the user last signed up. */
    var userName = ""

    fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    fun waitForToast(text: String) = waitFor("toast $text") { toast() == text }

    /** Registers a user through the app, logs in as them and returns the uid. */
    fun signUp(coins: Double = 0.0, verifiedName: String? = null, inviteCode: String = ""): String {
        val name = "user${++users}"
        userName = name
        var uid: String? = null
        AccountService.registerByUserName(name, "key", "pw", inviteCode, object : ResultCallback {
            override fun onBean(bean: Any) {
                uid = bean.toString()
            }
        })
        waitFor("registration") { uid != null }
        AppSettings.uid = uid!!
        if (coins > 0) server.grant(uid!!, coins)
        if (verifiedName != null) {
            getRetrofitDao().verifyIdentity(ApiPaths.VERIFY_PATH, uid!!, verifiedName, "110101199001011234").execute()
        }
        return uid!!
    }

    fun Activity.text(id: Int): String = findViewById<TextView>(id).text.toString()

    /** Every text the view tree shows. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The shown TextView whose text is exactly text, if any. */
    fun findText(view: View, text: String): TextView? = when {
        view.visibility != View.VISIBLE -> null
        view is TextView -> view.takeIf { it.text.toString() == text }
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }

    companion object {
        val server: StandInServer by lazy { StandInServer().start() }
        private var users = 0

        /**
         * Retrofit hands its callbacks to the main thread only where the VM is Dalvik; OkHttp
         * keeps its JVM platform, chosen first.
         */
        private val callbacksOnMainThread by lazy {
            okhttp3.OkHttpClient()
            val vm = System.getProperty("java.vm.name")
            System.setProperty("java.vm.name", "Dalvik")
            retrofit2.Retrofit.Builder()
            System.setProperty("java.vm.name", vm)
        }
    }
}
