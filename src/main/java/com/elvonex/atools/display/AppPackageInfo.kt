/*
 * Reads the running app's own version code and name from its package info.
 */
package com.elvonex.atools.display

import android.content.Context
import android.os.Build

object AppPackageInfo {
    fun getVersionCode(context: Context): Long {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        // From API 28 the long version code is read; older releases only have the int field, which
        // is widened here.
        @Suppress("DEPRECATION")
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode else info.versionCode.toLong()
    }

    /**
     * A missing version name comes back as an empty string.
     */
    fun getVersionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
}
