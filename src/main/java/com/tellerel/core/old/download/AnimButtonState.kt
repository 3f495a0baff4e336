/*
 * Drives a DownloadProgressButton from the shared ApkDownloader. checkState shows the current
 * state, while startDownload runs the download and posts its progress and outcome on the UI
 * thread. Both take the target file from apkFile, so a finished download is recognised by its file
 * name alone.
 */
package com.tellerel.core.old.download

import android.app.Activity
import com.tellerel.core.api.AppSettings
import com.tellerel.core.util.httpClient
import lib.download.manager.ApkDownloader
import org.jetbrains.anko.toast
import java.io.File

/**
 * Shows on the update button whether the APK is already downloaded, and downloads it with its
 * progress into AppSettings.downloadDir.
 */
class AnimButtonState {
    /**
     * The URL's last path segment names the file, e.g. .../app-2.apk gives app-2.apk; a URL ending
     * in '/' falls back to update.apk.
     */
    fun apkFile(url: String): File = File(AppSettings.downloadDir, url.substringAfterLast('/').ifEmpty { "update.apk" })

    fun checkState(url: String, button: DownloadProgressButton) {
        val task = ApkDownloader.getInstance().prepare(url)
        when {
            // An existing file wins over a running task; with neither, the button is left as it
            // is.
            apkFile(url).exists() -> {
                button.progress = 100
                button.setCurrentText("下载完成")
            }
            task.running -> button.setCurrentText("下载中 ${task.progress}%")
        }
    }

    fun startDownload(activity: Activity, url: String, version: String, iconUrl: String, button: DownloadProgressButton) {
        val task = ApkDownloader.getInstance().prepare(url)
        // A download already running for this URL is left alone, so a repeated tap starts nothing.
        if (task.running) return
        button.setCurrentText("下载中 0%")
        ApkDownloader.getInstance().start(task, apkFile(url), httpClient, { percent ->
            activity.runOnUiThread {
                button.progress = percent
                button.setCurrentText("下载中 $percent%")
            }
        }) { file ->
            activity.runOnUiThread {
                if (file != null) {
                    button.setCurrentText("下载完成")
                    activity.toast("$version 已下载到 ${file.path}")
                } else {
                    // A null file is the failure case; progress goes back to 0, which the button
                    // draws as a full fill.
                    button.progress = 0
                    button.setCurrentText("下载失败,点击重试")
                }
            }
        }
    }
}
