/*
 * Checks the utility classes one by one under Robolectric without any server: cache and file
 * sizing and deletion, image saving and URIs, JSON parsing, network warnings, view and window
 * helpers, the soft keyboard watcher, RxLifeScope, the callback dispatcher, the reload registry,
 * the chart formatter, binding adapters, settings and the Glide loader. Many utilities post toasts
 * or image loads to the main looper, so the tests call idle before reading the results. Results
 * are read back through Robolectric shadows, the file system, SharedPreferences and recorded
 * callback lists.
 */
package com.tellerel.core.util

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import org.robolectric.RuntimeEnvironment
import com.elvonex.atools.display.isColorDark
import com.elvonex.atools.display.hideStatusBar
import com.elvonex.atools.display.setHeight
import com.elvonex.atools.display.setMargins
import com.elvonex.atools.display.keyboard.SoftKeyboardWatcher
import com.tellerel.core.api.AppSettings
import com.tellerel.core.api.EnvironmentCheck
import com.tellerel.core.binding.BindingAdapters
import com.tellerel.core.callback.CallbackDispatcher
import com.tellerel.core.callback.ReloadListener
import com.tellerel.core.registry.ReloadRegistry
import com.telvirel.coroutine.RxLifeScope
import kotlinx.coroutines.delay
import org.json.JSONException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class UtilsTest {
    /**
     * A getter, so each access fetches the application of the test currently running.
     */
    private val context: Context get() = RuntimeEnvironment.getApplication()

    /**
     * Runs the tasks queued on the main looper, such as posted toasts and image loads.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun toast() = ShadowToast.getTextOfLatestToast()?.toString()

    @Test
    fun cacheSizeInItsUnitsAndClearing() {
        val dir = File(context.cacheDir, "image_manager_disk_cache").apply { mkdirs() }
        File(dir, "a").writeBytes(ByteArray(512))
        // 512 bytes is under 1 KB and is shown in bytes with one decimal; adding 1024 gives 1536 /
        // 1024 = 1.50KB.
        assertEquals("512.0Byte", CacheManager.getInstance()!!.getCacheSize(context))
        File(dir, "b").writeBytes(ByteArray(1024))
        assertEquals("1.50KB", CacheManager.getInstance()!!.getCacheSize(context))
        val external = File(context.externalCacheDir, "image_manager_disk_cache/sub").apply { mkdirs() }
        File(external, "c").writeBytes(ByteArray(10))
        CacheManager.getInstance()!!.clearAllCache(context)
        // Clearing must also remove the image cache folder under the external cache, including its
        // nested subfolder.
        assertFalse(external.parentFile!!.exists())
    }

    @Test
    fun filesAndFoldersAreDeletedAndSized() {
        val root = File(context.filesDir, "tree").apply { mkdirs() }
        File(root, "sub").mkdirs()
        File(root, "sub/x").writeBytes(ByteArray(1000))
        // The size includes files in subfolders: 1000 / 1024 = 0.9765… is shown as 0.98KB.
        assertEquals("0.98KB", FileUtils.formatFileSize(root.path))
        File(root, "y").writeBytes(ByteArray(10))
        assertTrue(FileUtils.deleteFileOrDirectory(context, File(root, "y").path))
        // Deleting the 10-byte file brings the total back to the 1000 bytes of sub/x.
        assertEquals("0.98KB", FileUtils.formatFileSize(root.path))
        assertTrue(FileUtils.deleteFileOrDirectory(context, root.path))
        assertFalse(root.exists())
        // Deleting a path that no longer exists returns false; deleteSingleFile also returns false
        // and shows a toast naming the path.
        assertFalse(FileUtils.deleteFileOrDirectory(context, root.path))
        assertFalse(FileUtils.deleteSingleFile(context, root.path))
        assertEquals("删除单个文件失败：${root.path}不存在！", toast())
    }

    @Test
    fun imageUrisAndSavedBitmaps() {
        val missing = File(context.filesDir, "none.png")
        // A path to a file that does not exist gives no URI.
        assertNull(FileUtils.getImageUriForPath(context, missing.path))
        val bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        ImageSaver.saveBitmapToFile("shot", bitmap, context)
        val saved = File(context.getExternalFilesDir("images"), "shot.png")
        assertTrue(saved.length() > 0)
        // The confirmation toast is posted to the main looper, so it is read only after idle.
        idle()
        assertEquals("截图已保存至${saved.parent}路径下", toast())
    }

    @Test
    fun jsonObjectsBecomeMaps() {
        // Surrounding whitespace is accepted, the number 1 comes back as the string "1", and a
        // nested object is kept as its JSON text.
        assertEquals(mapOf("a" to "1", "b" to "{\"c\":2}"), JsonUtils.parseJsonToMap(" {\"a\":1,\"b\":{\"c\":2}} "))
        try {
            JsonUtils.parseJsonToMap("[1]")
            // Reached only if no exception was thrown, which fails the test; a JSONException is
            // the expected outcome.
            throw AssertionError("a JSON array is not an object")
        } catch (expected: JSONException) {
        }
    }

    @Test
    fun networkWarnings() {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(manager).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED)
        )
        NetworkChecker().checkNetworkAndWarn(context)
        // On a connected mobile network no warning appears until selectNetwork is turned on.
        assertNull(toast())
        AppSettings.selectNetwork = true
        NetworkChecker().checkNetworkAndWarn(context)
        assertEquals("您正处于移动网络,请注意流量消耗", toast())
        shadowOf(manager).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED)
        )
        NetworkChecker().checkNetworkAndWarn(context)
        // A disconnected network brings the connection prompt instead of the mobile data warning.
        assertEquals("请检查网络连接", toast())
    }

    @Test
    fun displayHelpers() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val parent = FrameLayout(activity)
        val view = View(activity)
        parent.addView(view, FrameLayout.LayoutParams(10, 10))
        view.setMargins(1, 2, 3, 4)
        // The top margin is the second argument, so the order is left, top, right, bottom.
        assertEquals(2, (view.layoutParams as ViewGroup.MarginLayoutParams).topMargin)
        view.setHeight(30)
        assertEquals(30, view.layoutParams.height)
        assertFalse(Color.WHITE.isColorDark())
        assertTrue(Color.BLACK.isColorDark())
        activity.hideStatusBar(true)
        // hideStatusBar(true) sets FLAG_FULLSCREEN on the window and hideStatusBar(false) clears
        // it.
        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN != 0)
        activity.hideStatusBar(false)
        assertEquals(0, activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    @Test
    fun theKeyboardIsReportedShownAndHidden() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val screen = activity.resources.displayMetrics.heightPixels
        // A visible frame ending 500 px above the screen bottom is what the watcher should report
        // as a keyboard 500 px high.
        var visibleBottom = screen - 500
        val decor = object : FrameLayout(activity) {
            // The override lets the test set the visible area the watcher measures on each layout
            // pass.
            override fun getWindowVisibleDisplayFrame(outRect: Rect) = outRect.set(0, 0, 100, visibleBottom)
        }
        activity.setContentView(decor)
        val events = ArrayList<Pair<Boolean, Int>>()
        val watcher = SoftKeyboardWatcher.create().attachListener(activity, decor) { shown, height -> events.add(shown to height) }
        decor.viewTreeObserver.dispatchOnGlobalLayout()
        visibleBottom = screen
        decor.viewTreeObserver.dispatchOnGlobalLayout()
        // The second pass with the same visible area adds no event, so the watcher reports only
        // changes.
        decor.viewTreeObserver.dispatchOnGlobalLayout()
        assertEquals(listOf(true to 500, false to 0), events)
        watcher.release()
        visibleBottom = 0
        decor.viewTreeObserver.dispatchOnGlobalLayout()
        // After release, a further change in the visible area produces no event.
        assertEquals(2, events.size)
    }

    @Test
    fun rxLifeScopeRunsItsHandlersAndIsCancelledOnDestroy() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val scope = RxLifeScope(controller.get())
        val calls = ArrayList<String>()
        scope.launchWithHandlers({ calls.add("block"); throw IllegalStateException("boom") },
            onError = { calls.add("error ${it.message}") }, onStart = { calls.add("start") }, onFinally = { calls.add("finally") })
        idle()
        // The handlers run in this order: onStart, the block, onError with the thrown message,
        // then onFinally.
        assertEquals(listOf("start", "block", "error boom", "finally"), calls)
        val job = scope.launch { delay(60_000) }
        assertTrue(job.isActive)
        controller.pause().stop().destroy()
        // Destroying the activity cancels the job that was still waiting on its 60-second delay.
        assertTrue(job.isCancelled)
    }

    @Test
    fun dispatcherRegistryFormatterBindingsEnvironmentAndSettings() {
        val seen = ArrayList<Any>()
        CallbackDispatcher().apply {
            // A bean delivered before any listener is set is dropped rather than kept for later.
            onBean("ignored")
            setResultListener { seen.add(it) }
            setPagedResultListener { beans, current, total -> seen.add("$beans $current/$total") }
            onBean("bean")
            // Batch progress reaches the paged listener with the current and total counts.
            onBatchProgress("rows", 2, 5)
        }
        assertEquals(listOf("bean", "rows 2/5"), seen)
        var reloads = 0
        val listener = object : ReloadListener { override fun reload() { reloads++ } }
        ReloadRegistry.registerListener(listener)
        ReloadRegistry.reload()
        ReloadRegistry.setReloadListener(listener)
        ReloadRegistry.reload()
        // Across both registration calls and both reloads, the listener runs exactly once.
        assertEquals(1, reloads)
        assertEquals("3.10", ChartValueFormatter().getFormattedValue(3.1f, null, 0, null))
        // Two decimals, and values under one have no leading zero, so 0.5 becomes ".50".
        assertEquals(".50", ChartValueFormatter().getFormattedValue(0.5f, null, 0, null))
        val text = TextView(context)
        BindingAdapters.bindText(text, "51C")
        assertEquals("51C", text.text.toString())
        val image = ImageView(context)
        BindingAdapters.bindImageUrl(image, null)
        idle()
        // Even with a null URL, the image view ends up with a drawable once the main looper has
        // run.
        assertNotNull(image.drawable)
        AppSettings.config = 98751
        assertTrue(EnvironmentCheck().sameCodeA)
        // With this config value the two checks must disagree: sameCodeA is true and sameCodeB is
        // false.
        assertFalse(EnvironmentCheck().sameCodeB)
        AppSettings.uid = "42"
        AppSettings.ifUse = 3
        assertEquals("42", AppSettings.uid)
        assertEquals(3, AppSettings.ifUse)
        // The uid is kept in the "settings" preferences under key "5".
        assertEquals("42", context.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("5", null))
    }

    @Test
    fun theGlideEngineLoadsPhotos() {
        val file = File(context.filesDir, "p.png")
        file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val image = ImageView(context)
        GlideImageLoader.instance.loadPhoto(context, Uri.fromFile(file), image)
        // A null context must not throw.
        GlideImageLoader.instance.loadPhoto(null, Uri.fromFile(file), image)
        var bitmap: Bitmap? = null
        // getCacheBitmap runs on a worker thread while the main looper keeps being idled, so any
        // work posted there can finish; the loop gives up after 10 seconds.
        val worker = Thread { bitmap = GlideImageLoader.instance.getCacheBitmap(context, Uri.fromFile(file), 4, 4) }
        worker.start()
        val deadline = System.currentTimeMillis() + 10_000
        while (worker.isAlive && System.currentTimeMillis() < deadline) { idle(); Thread.sleep(10) }
        assertNotNull(bitmap)
        // With a null context no bitmap is returned.
        assertNull(GlideImageLoader.instance.getCacheBitmap(null, Uri.fromFile(file), 4, 4))
    }
}
