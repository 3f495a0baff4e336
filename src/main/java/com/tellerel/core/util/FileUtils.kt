/*
 * Measures and deletes files and directories, and maps an image path to a MediaStore content URI.
 * deleteFileOrDirectory picks deleteSingleFile or deleteDirectory by the path's type, and
 * deleteDirectory calls both recursively, stopping at the first failure and reporting it with a
 * Toast. formatFileSize totals a tree with getFolderSize before it picks a unit. Because of the
 * Toast calls, the deletion methods need a thread with a Looper, such as the main thread.
 */
package com.tellerel.core.util

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import android.widget.Toast
import com.elvonex.atools.display.logMessage
import java.io.File

 object FileUtils  {
    /**
     * A null listing, as for a missing path or a plain file, adds nothing, so such a path measures
     * 0.
     */
    private fun getFolderSize(dir: String): Long {
        val file = File(dir)
        var size: Long = 0
        try {
            val fileList = file.listFiles()
            if (fileList != null) {
                for (child in fileList) {
                    size += if (child.isDirectory) getFolderSize(child.path) else child.length()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            logMessage("AppLog", e.toString())
        }
        return size
    }

    fun deleteFileOrDirectory(context: Context, delFile: String): Boolean {
        val filePath=delFile
        var res = false
        val file = File(filePath)
        if (!file.exists()) {
            logMessage("AppLog", "删除文件失败:" + filePath + "不存在！")
            return false
        }
        // 判断是否为文件
        res = if (file.isFile) {
            deleteSingleFile(context, filePath)
        } else {
            // 为目录时调用删除目录方法
            deleteDirectory(context, filePath)
        }
      return  res

    }
    fun deleteDirectory(context: Context, filePath: String): Boolean {
        var filePath = filePath
        var flag = true
        // 如果dir不以文件分割符结尾，自动添加文件分割符
        if (!filePath.endsWith(File.separator)) {
            filePath = filePath + File.separator
        }
        val dirFile = File(filePath)
        // 如果dir对应的文件不存在，或者不是一个目录，则退出
        if (!dirFile.exists() || !dirFile.isDirectory) {
            Toast.makeText(context, "删除目录失败：" + filePath + "不存在！", Toast.LENGTH_SHORT).show()
            return false
        }
        // 删除文件夹下的所有文件(包括子目录)
        // listFiles returns null on an I/O error or missing permission; the directory then stays.
        val files = dirFile.listFiles() ?: return false
        // Children are removed depth first; the first child that fails breaks the loop and leaves
        // the remaining children and this directory in place.
        for (i in files.indices) {
            // 删除子文件
            if (files[i].isFile) {
                flag = deleteSingleFile(context, files[i].absolutePath)
                if (!flag) break
            } else if (files[i].isDirectory) {
                // 删除子目录
                flag = deleteDirectory(context, files[i].absolutePath)
                if (!flag) break
            }
        }
        // The final delete of this directory can succeed only once every child is gone, because
        // File.delete refuses a non-empty directory.
        if (!flag) {
            Toast.makeText(context, "删除目录失败！", Toast.LENGTH_SHORT).show()
            return false
        }
        // 删除当前目录
        return if (dirFile.delete()) {
            val message = "Copy_Delete.deleteDirectory: 删除目录" + filePath + "成功！"
            true
        } else {
            Toast.makeText(context, "删除目录：" + filePath + "失败！", Toast.LENGTH_SHORT).show()
            false
        }
    }

    /**
     * 删除单个文件
     *
     * @param filePath$Name 被删除文件的文件名
     * @return 文件删除成功返回true，否则返回false
     */
    fun deleteSingleFile(
        context: Context,
        `filePath$Name`: String
    ): Boolean {
        // A missing path or a directory returns false after a Toast, the same result as a failed
        // delete.
        val file = File(`filePath$Name`)
        // 如果文件路径所对应的文件存在，并且是一个文件，则直接删除
        if (file.exists() && file.isFile) {
            return if (file.delete()) {
                val message = "Copy_Delete.deleteSingleFile: 删除单个文件" + `filePath$Name` + "成功！"
                true
            } else {
                Toast.makeText(context, "删除单个文件" + `filePath$Name` + "失败！", Toast.LENGTH_SHORT).show()
                false
            }
        } else {
            Toast.makeText(context, "删除单个文件失败：" + `filePath$Name` + "不存在！", Toast.LENGTH_SHORT).show()
        }
        return false
    }
    /**
     * 递归删除文件
     */
    fun deleteRecursively(path: String) {
                    val file = File(path)
                    // Only files are deleted; directories are walked but kept, so the folder tree
                    // stays behind, emptied of files.
                    if (file.isDirectory) {
                        file.listFiles()?.forEach { deleteRecursively(it.path) }
                    } else {
                        file.delete()
                    }

                }
    /**
     * 获取当前文件大小
     */
    fun formatFileSize(path:String): String {
        val size = getFolderSize(path)//文件总大小
        var temp = ""//格式化后大小
        // The unit is chosen by the count of decimal digits but divided by powers of 1024: 1000
        // bytes has four digits and prints "0.98KB", 999999 prints "976.56KB", and 1000000 moves
        // to "0.95MB". String.format uses the default locale, so the decimal mark may be a comma.
        val length = size.toString().length
        logMessage("AppLog", size.toString())
        temp = if (length < 4) {
            "$size B"
        } else if (4 <= length && 6 >= length) {
            String.format("%.2f", size.toFloat() / 1024) + "KB"
        } else if (7 <= length && 9 >= length) {
            String.format("%.2f", size.toFloat() / 1024 / 1024) + "MB"
        } else {
            String.format("%.2f", size.toFloat() / 1024 / 1024 / 1024) + "GB"
        }
        return temp
    }
    /**
     * @param context
     * @param path
     * @return
     * 将图片保存到手机相册
     */
    fun getImageUriForPath(context: Context, path: String): Uri? {
        val imageUri: Uri
        var uri: Uri? = null
        val contentResolver = context.contentResolver
        val cursor = contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            arrayOf(MediaStore.Images.Media._ID),
            MediaStore.Images.Media.DATA + "=? ",
            arrayOf(path),
            null
        )
        // An existing MediaStore row whose DATA column equals the path is reused, and its id is
        // appended to the external images URI.
        if (cursor != null && cursor.moveToFirst()) {
            val id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID))
            imageUri = Uri.withAppendedPath(
                Uri.parse("content://media/external/images/media"),
                "" + id
            )
            uri = imageUri
        } else {
            // Otherwise, if the file exists, a new row that holds only the path is inserted and
            // its URI returned; no image bytes are written. A path with no row and no file gives
            // null.
            val imageFile = File(path)
            if (imageFile.exists()) {
                val contentValues = ContentValues()
                contentValues.put(MediaStore.Images.Media.DATA, path)
                val insert = contentResolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    contentValues
                )
                uri = insert
            }
        }
        cursor?.close()
        return uri
    }

}
