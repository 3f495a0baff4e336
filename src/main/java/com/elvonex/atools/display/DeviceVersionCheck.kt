package com.elvonex.atools.display

object DeviceVersionCheck {
    /**
     * MIUI sets the system property ro.miui.ui.version.name; other systems leave it empty.
     */
    fun isMiui(): Boolean = try {
        val systemProperties = Class.forName("android.os.SystemProperties")
        val get = systemProperties.getMethod("get", String::class.java)
        (get.invoke(systemProperties, "ro.miui.ui.version.name") as String).isNotEmpty()
    } catch (e: Exception) {
        false
    }
}
