// Stand-in for the download manager behind lib.download.manager.ApkDownloader (no registry here
// serves one by that name): one task per URL, downloaded on a background thread with progress.
package lib.download.manager

import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.util.concurrent.ConcurrentHashMap

class ApkDownloader private constructor() {
    class Task(val url: String) {
        @Volatile var progress = 0
        @Volatile var running = false
    }

    private val tasks = ConcurrentHashMap<String, Task>()

    fun prepare(url: String): Task = tasks.getOrPut(url) { Task(url) }

    /**
     * Writes to a ".part" file and renames it when complete; onDone gets the file, or null on
     * failure.
     */
    fun start(task: Task, target: File, client: OkHttpClient, onProgress: (Int) -> Unit, onDone: (File?) -> Unit) {
        task.running = true
        Thread {
            val part = File(target.path + ".part")
            val result = try {
                target.parentFile?.mkdirs()
                client.newCall(Request.Builder().url(task.url).build()).execute().use { response ->
                    val body = response.body
                    if (!response.isSuccessful || body == null) throw java.io.IOException("HTTP ${response.code}")
                    val total = body.contentLength()
                    var done = 0L
                    part.outputStream().use { out ->
                        body.byteStream().use { input ->
                            val buffer = ByteArray(8192)
                            while (true) {
                                val n = input.read(buffer)
                                if (n < 0) break
                                out.write(buffer, 0, n)
                                done += n
                                val percent = if (total > 0) (done * 100 / total).toInt() else 0
                                if (percent != task.progress) {
                                    task.progress = percent
                                    onProgress(percent)
                                }
                            }
                        }
                    }
                }
                if (part.renameTo(target)) target else null
            } catch (e: Exception) {
                part.delete()
                null
            }
            task.running = false
            if (result != null) {
                task.progress = 100
                onProgress(100)
            }
            onDone(result)
        }.start()
    }

    companion object {
        private val INSTANCE = ApkDownloader()

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
