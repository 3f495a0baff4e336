/*
 * Writes a Bitmap into the device's picture storage in two ways. saveBitmapToFile creates the
 * target folder through ensureDirectory, then compresses to a PNG file. The folder is a fixed
 * shared Pictures folder when both storage permissions are granted, or else the app's own external
 * images folder. saveBitmapToMediaStore, for API 29 and up, inserts a MediaStore row under
 * Pictures/DemoApp and streams a JPEG into it. Both catch and print write errors.
 */
package com.tellerel.core.util

import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import android.provider.MediaStore
import androidx.annotation.RequiresApi
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object ImageSaver {



    fun ensureDirectory(string: String?): Boolean {
        val file = File(string)
        // An existing path counts as ready whatever it is; otherwise the result is that of mkdirs,
        // which also creates missing parents.
        return if (file.exists()) true else file.mkdirs()
    }

    fun saveBitmapToFile(name: String, bm: Bitmap, mContext: Context) {

        val pm = mContext.packageManager
        // Both permissions must be granted to use the shared folder; if either is missing, the
        // file goes to the app-specific directory.
        val hasReadPermission = pm.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, mContext.applicationInfo.processName) ==
                PackageManager.PERMISSION_GRANTED

        val hasWritePermission = pm.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, mContext.applicationInfo.processName) ==
                PackageManager.PERMISSION_GRANTED

        var savePath = ""

        //如果有授予读写权限
        if (hasReadPermission && hasWritePermission) {
            savePath = "/storage/emulated/0/Pictures/wo"
        } else {
            //如果没有，则存在应用的外部文件目录中
            val file = mContext.getExternalFilesDir("images")
            savePath = file!!.absolutePath

        }

        //检查目录
        if (ensureDirectory(savePath)) {
            // The file gets a .png name and PNG bytes; PNG ignores the quality.
            val file = File(savePath, "$name.png")
            // A file of the same name in the folder is overwritten, and the message is shown only
            // after the stream is flushed and closed.
            try {
                val out = FileOutputStream(file)
                //压缩文件保存
                bm.compress(Bitmap.CompressFormat.PNG, 80, out)
                out.flush()
                out.close()
                showToast("截图已保存至"+savePath+"路径下")
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
    }
    @RequiresApi(Build.VERSION_CODES.Q)
    fun saveBitmapToMediaStore(displayName: String?, bitmap: Bitmap, context: Context) {

                try {
                    // RELATIVE_PATH places the row under Pictures/DemoApp on the primary volume,
                    // and the JPEG MIME type matches the compress format used below.
                    val values = ContentValues().apply {
                        put(MediaStore.Images.Media.DISPLAY_NAME, displayName)
                        val relativeLocation = "Pictures/DemoApp"
                        put(MediaStore.Images.Media.RELATIVE_PATH, relativeLocation)
                        put(MediaStore.Images.Media.MIME_TYPE, "image/JPEG")
                    }
                    // 获取 EXTERNAL_CONTENT_URI 的 uri
                    val external = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    // 通过 ContentResolver 将 ContentValues 插入到 MediaStore 中，获得图片的 uri
                    val resolver = context.contentResolver
                    // insert can return null. The write and the success toast are then skipped.
                    val insertUri = resolver.insert(external, values)

                    // 通过 openOutputStream 打开图片，写入图片的流
                    insertUri?.let {
                        val out = resolver.openOutputStream(it)
                        // A null stream skips the write and leaves the inserted row without image
                        // data.
                        if (out != null) {
                            // 输出图片到文件中
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
                            out.flush()
                            out.close()
                            showToast("截图已保存至/storage/emulated/0/Pictures/DemoApp"+"路径下")
                        }
                    }
                } catch (e: Exception) {
                    // Any exception is printed, as saveBitmapToFile does.
                    e.printStackTrace()
                }

            }
        }
