package com.tellerel.core

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The start command (README): plays the host's part. It starts the stand-in server, signs a user
 * up, launches an activity (-Dactivity=Name, MainActivity by default) inside Robolectric, prints
 * the texts its screen shows and writes a PNG of it to target/. Not a test: surefire runs it only
 * when named.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp : ServerTest() {
    @Test
    fun start() {
        val name = System.getProperty("activity", "MainActivity")
        signUp(coins = 100.0, verifiedName = "演示用户")
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName("com.tellerel.core.activities.$name") as Class<Activity>
        val activity = Robolectric.buildActivity(type, Intent()).setup().get()
        val until = System.currentTimeMillis() + 3000
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        val root = activity.window.decorView
        println("== $name (server ${server.baseUrl})")
        texts(root).filter { it.isNotBlank() }.forEach { println(it) }
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screen-$name.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen written to ${file.path}")
    }
}
