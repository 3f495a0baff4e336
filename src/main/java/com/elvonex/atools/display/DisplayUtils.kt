/*
 * Extension functions that read screen, status-bar and navigation-bar sizes and change window
 * flags, system UI visibility and view layout params. The height helpers build on each other:
 * getVirtualBarHeight subtracts the default display's usable height from the real height read by
 * reflection, and getMiSupplementHeight scales that value on one Xiaomi device so that the
 * keyboard watcher can add it to its keyboard height. Reflective lookups that fail fall back to
 * the resource value or to 0 instead of throwing.
 */
package com.elvonex.atools.display

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.annotation.RequiresApi
import androidx.core.graphics.ColorUtils
import com.elvonex.atools.common.legacy.LegacyStatusBarHelper

/**
 * 显示与屏幕相关工具集合
 * 包括：导航栏判定、全屏、屏幕尺寸与密度、状态栏设置及 View 尺寸修改。
 */

fun Context.checkDeviceHasNavigationBar(): Boolean {
    // When DeviceVersionCheck.isMiui() is true, only the global setting force_fsg_nav_bar decides,
    // and a value of 0 reports a navigation bar; 0 is also the default when the setting is absent.
    return if (DeviceVersionCheck.isMiui()) {
        val hide = Settings.Global.getInt(contentResolver, "force_fsg_nav_bar", 0)
        hide == 0
    } else {
        val res = resources
        // The framework bool is looked up by name, and an id of 0 means it is not there, so hasNav
        // defaults to false.
        val showId = res.getIdentifier("config_showNavigationBar", "bool", "android")
        val hasNav = if (showId > 0) res.getBoolean(showId) else false
        try {
            // SystemProperties is a hidden class, so it is reached by reflection. A failed lookup,
            // a failed invoke or a failed String cast all land in the catch and return the
            // resource value.
            val systemPropertiesClass = Class.forName("android.os.SystemProperties")
            val m = systemPropertiesClass.getMethod("get", String::class.java)
            // 系统属性可覆盖资源配置："1" 表示没有导航栏，"0" 表示有导航栏
            val navBarOverride = m.invoke(systemPropertiesClass, "qemu.hw.mainkeys") as String
            // Any value other than "1" or "0" keeps the resource result.
            when (navBarOverride) {
                "1" -> false
                "0" -> true
                else -> hasNav
            }
        } catch (e: Exception) {
            hasNav
        }
    }
}

/**
 * FLAG_FULLSCREEN only takes effect once the attributes are assigned back to the window. Assigning
 * systemUiVisibility replaces earlier flags, such as those set by setStatusBar, rather than adding
 * to them.
 */
@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
fun Activity.fullScreen() {
    val window: Window = this.window
    val attributes = window.attributes
    attributes.flags = attributes.flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
    window.attributes = attributes

    val decorView = window.decorView
    decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE
    window.statusBarColor = Color.TRANSPARENT
}

/**
 * The density is the scale factor, densityDpi/160; for example, 440 dpi gives 2.75.
 */
fun Context.getDisplayScreenDensity(): Float {
    val windowManager = this.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val defaultDisplay = windowManager.defaultDisplay
    val metrics = DisplayMetrics()
    defaultDisplay.getMetrics(metrics)
    return metrics.density
}

/**
 * This uses getMetrics, which can leave out system decorations; getScreenHeight reads the real
 * height instead.
 */
fun Activity.getDisplayScreenHeight(): Int {
    val windowManager = this.windowManager
    val defaultDisplay = windowManager.defaultDisplay
    val metrics = DisplayMetrics()
    defaultDisplay.getMetrics(metrics)
    return metrics.heightPixels
}

/**
 * Returns 0 unless the manufacturer is Xiaomi and the device is violet.
 */
fun Context.getMiSupplementHeight(): Int {
    var supplementHeight = 0
    if (Build.MANUFACTURER == "Xiaomi" && Build.DEVICE == "violet") {
        // With a virtual bar height of 130, a non-zero setting gives 195 + 4 = 199, and a zero
        // setting gives 65 + 4 = 69.
        supplementHeight = if (Settings.Global.getInt(contentResolver, "force_fsg_nav_bar", 0) != 0) {
            (getVirtualBarHeight() * 1.5).toInt()
        } else {
            // Integer division truncates, so a height of 131 also gives 65.
            getVirtualBarHeight() / 2
        }
        supplementHeight += 4
    }
    return supplementHeight
}

/**
 * Display.getRealMetrics is called by reflection. If it fails, the stack trace is printed and the
 * untouched metrics return 0.
 */
fun Context.getScreenHeight(): Int {
    val windowManager = this.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val display = windowManager.defaultDisplay
    val metrics = DisplayMetrics()
    try {
        val systemProperties = Class.forName("android.view.Display")
        val method = systemProperties.getMethod("getRealMetrics", DisplayMetrics::class.java)
        method.invoke(display, metrics)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return metrics.heightPixels
}

/**
 * The framework dimen is converted to pixels, and 0 is returned when the id is not found.
 */
fun Context.getStatusBarHeight(): Int {
    val res = resources
    val resourceId = res.getIdentifier("status_bar_height", "dimen", "android")
    return if (resourceId > 0) res.getDimensionPixelSize(resourceId) else 0
}

fun Context.getVirtualBarHeight(): Int {
    var virtualBarHeight = 0
    val manager = this.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val display = manager.defaultDisplay
    val metrics = DisplayMetrics()
    try {
        val systemProperties = Class.forName("android.view.Display")
        val method = systemProperties.getMethod("getRealMetrics", DisplayMetrics::class.java)
        method.invoke(display, metrics)
        // For example, a real height of 2400 and a usable height of 2270 give 130; a failure
        // anywhere in the try leaves 0.
        val realHeight = metrics.heightPixels
        val currentDisplay = manager.defaultDisplay
        // 实际屏幕高度与可用显示高度之差即为虚拟导航栏高度
        virtualBarHeight = realHeight - currentDisplay.height
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return virtualBarHeight
}

/**
 * Only FLAG_FULLSCREEN is toggled, OR to set it and AND with its inverse to clear it, so every
 * other window flag stays as it was.
 */
fun Activity.hideStatusBar(hide: Boolean) {
    val window = this.window
    val winParams = window.attributes
    val bits = WindowManager.LayoutParams.FLAG_FULLSCREEN
    if (hide) {
        winParams.flags = winParams.flags or bits
    } else {
        winParams.flags = winParams.flags and bits.inv()
    }
    window.attributes = winParams
}

/**
 * For example, mid grey 0xFF808080 has a luminance of about 0.22, so it counts as dark.
 */
fun Int.isColorDark(): Boolean {
    // Luminance runs from 0 to 1, so this is true for the darker half of colours.
    return ColorUtils.calculateLuminance(this) < 0.5
}

/**
 * The height is written back through the layoutParams setter so that the view requests a layout.
 * The view must already have layout params.
 */
fun View.setHeight(height: Int) {
    val newLayoutParams = this.layoutParams
    newLayoutParams.height = height
    this.layoutParams = newLayoutParams
}

/**
 * Margins are applied only when the params support them; with any other params type the call does
 * nothing.
 */
fun View.setMargins(left: Int, top: Int, right: Int, bottom: Int) {
    val layoutParams = this.layoutParams
    if (layoutParams is ViewGroup.MarginLayoutParams) {
        layoutParams.setMargins(left, top, right, bottom)
        this.layoutParams = layoutParams
    }
}

/**
 * On API 21 and above, content is laid out behind a transparent status bar, and lightStatusBar
 * asks for dark icons. The flags replace any earlier systemUiVisibility.
 */
fun Activity.setStatusBar(lightStatusBar: Boolean = true) {
    val api = android.os.Build.VERSION.SDK_INT
    if (api >= 21) {
        val window = this.window
        val decorView = window.decorView
        var option = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        if (lightStatusBar) {
            option = option or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        decorView.systemUiVisibility = option
        window.statusBarColor = Color.TRANSPARENT
        // The window must draw system bar backgrounds and must not be translucent, otherwise
        // statusBarColor is ignored.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    } else {
        LegacyStatusBarHelper.applyStatusBar()
    }
}

/**
 * Works the same way as setHeight, but for the width.
 */
fun View.setWidth(width: Int) {
    val newLayoutParams = this.layoutParams
    newLayoutParams.width = width
    this.layoutParams = newLayoutParams
}
