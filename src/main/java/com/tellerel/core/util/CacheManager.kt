/*
 * Measures and clears Glide's image cache. clearAllCache clears Glide's disk and memory caches,
 * then recursively deletes the image_manager_disk_cache folder under the external cache directory.
 * getCacheSize sums the file lengths in a folder of that name under the internal cache directory
 * and passes the byte count to formatBytes. What the Glide clears do depends on the calling
 * thread.
 */
package com.tellerel.core.util

import android.content.Context
import android.os.Looper
import com.bumptech.glide.Glide
import java.io.File
import java.math.BigDecimal

class CacheManager {
    companion object {
        private var instance: CacheManager? = null

        /**
         * Creates the instance on the first call and returns that same object afterwards.
         */
        fun getInstance(): CacheManager? {
            if (instance == null)
                instance = CacheManager()
            return instance
        }

        /**
         * 格式化单位
         * @param size
         */
        private fun formatBytes(size: Double): String {
            // Divides by 1024 per step and stops at the first unit where the value is under 1024,
            // rounding half up to two places: 1536.0 prints "1.50KB", while 500.0 stays in bytes
            // as "500.0Byte".
            val kiloByte = size / 1024
            if (kiloByte < 1) {
                return size.toString() + "Byte"
            }

            val megaByte = kiloByte / 1024
            if (megaByte < 1) {
                val result1 = BigDecimal(kiloByte.toString())
                return result1.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB"
            }

            val gigaByte = megaByte / 1024
            if (gigaByte < 1) {
                val result2 = BigDecimal(megaByte.toString())
                return result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB"
            }

            val teraBytes = gigaByte / 1024
            if (teraBytes < 1) {
                val result3 = BigDecimal(gigaByte.toString())
                return result3.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB"
            }
            val result4 = BigDecimal(teraBytes)
            return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB"
        }
    }

    /**
     * 清除所有缓存
     */
    fun clearAllCache(context: Context) {
        // The disk clear may still be running on its own thread when the folder deletion starts.
        clearGlideDiskCache(context)
        clearGlideMemoryCache(context)
        deleteFilesRecursively(context.externalCacheDir.toString() + "/image_manager_disk_cache", true)
    }

    /**
     * 清除Glide硬盘缓存
     */
    fun clearGlideDiskCache(context: Context?) {
        try {
            // Glide's clearDiskCache must run off the main thread, so a call from the UI thread
            // moves it to a new thread, and this method returns before the clear finishes.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                //UI线程
                Thread {
                    Glide.get(context!!).clearDiskCache()
                }.start()
            } else {
                //子线程
                Glide.get(context!!).clearDiskCache()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 清除Glide内存缓存
     */
    fun clearGlideMemoryCache(context: Context?) {
        try {
            // Glide's clearMemory must run on the main thread; called from any other thread, this
            // method clears nothing.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                //UI线程
                Glide.get(context!!).clearMemory()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 递归删除目录下的所有文件及子目录下所有文件
     * @param deleteThisPath
     */
    private fun deleteFilesRecursively(filePath: String, deleteThisPath: Boolean) {
        try {
            if (filePath.isNotEmpty()) {
                val file = File(filePath)
                // Children go first, so a directory is empty by the time its own delete is tried;
                // a directory that still holds entries is kept.
                if (file.isDirectory) {// 处理目录
                    file.listFiles().forEach { file1 ->
                        deleteFilesRecursively(file1.absolutePath, true)
                    }
                }
                if (deleteThisPath) {
                    if (!file.isDirectory) {// 如果是文件，删除
                        file.delete()
                    } else {// 目录
                        if (file.listFiles().isNullOrEmpty()) {// 目录下没有文件或者目录，删除
                            file.delete()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 递归获取某个路径下的文件夹及其子文件夹大小
     */
    @Throws(Exception::class)
    private fun getDirectorySize(file: File): Long {
        var dirSize: Long = 0
        try {
            // A null listing makes forEach throw; the catch prints it and returns the total
            // counted so far, which is 0 for a missing folder.
            file.listFiles().forEach { aFileList ->
                dirSize += if (aFileList.isDirectory)
                    getDirectorySize(aFileList)
                else
                    aFileList.length()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return dirSize
    }

    /**
     * 获取Glide磁盘缓存大小
     */
    fun getCacheSize(context: Context): String {
        return try {
            Companion.formatBytes(getDirectorySize(File(context.cacheDir.toString() + "/image_manager_disk_cache")).toDouble())
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }

    }
}
