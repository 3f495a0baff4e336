package com.tellerel.core.util

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Process
import com.tellerel.core.activities.GameDetailActivity
import com.tellerel.core.activities.LoginActivity
import com.tellerel.core.api.AppSettings

fun isLoggedIn(): Boolean = AppSettings.uid.isNotEmpty()

/**
 * A logged-in user or a guest (whose id is kept in sub) may open H5 games.
 */
fun hasToken(): Boolean = AppSettings.uid.isNotEmpty() || AppSettings.sub.isNotEmpty()

/**
 * True when logged in; otherwise opens the login screen and returns false.
 */
fun Context.startLogin(): Boolean {
    if (isLoggedIn()) return true
    startActivity(Intent(this, LoginActivity::class.java))
    return false
}

fun Context.startGameDetailActivity(id: String?) {
    startActivity(Intent(this, GameDetailActivity::class.java).putExtra("id", id))
}

/**
 * True in the app's main process, the one named after its package.
 */
fun Context.isHwanProcess(): Boolean {
    val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val name = manager.runningAppProcesses?.firstOrNull { it.pid == Process.myPid() }?.processName
    return name == null || name == packageName
}
