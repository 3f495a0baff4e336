/*
 * Warns through a Toast about the active network: it shows a data-cost notice on a mobile
 * connection when AppSettings.selectNetwork is true, and a check-connection prompt when no usable
 * network exists.
 */
package com.tellerel.core.util

import android.content.Context
import android.net.ConnectivityManager
import android.widget.Toast
import com.tellerel.core.api.AppSettings

class NetworkChecker {
    fun checkNetworkAndWarn(context: Context) {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network warns the same as one that is not available.
        val networkInfo = connectivityManager.activeNetworkInfo
        if (networkInfo != null && networkInfo.isAvailable) {
            // Otherwise, an available network of any type shows nothing.
            if(AppSettings.selectNetwork){
                if (networkInfo.type == ConnectivityManager.TYPE_MOBILE) {
                    Toast.makeText(context, "您正处于移动网络,请注意流量消耗", Toast.LENGTH_SHORT).show()
                }
            }
        }
        else {
            Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show()
        }
    }
}
