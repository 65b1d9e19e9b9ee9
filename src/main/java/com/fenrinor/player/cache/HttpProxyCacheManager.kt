package com.fenrinor.player.cache

import android.content.Context
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

/**
 * Warms a disk cache with the head of a coming video, so the next page can start sooner. Only
 * http(s) addresses are fetched; anything else is skipped.
 */
class HttpProxyCacheManager private constructor() {

    companion object {
        private val manager by lazy { HttpProxyCacheManager() }

        @JvmStatic
        fun getInstance(): HttpProxyCacheManager = manager
    }

    private val executor = Executors.newSingleThreadExecutor()

    /**
     * Stores the first sizeKb kilobytes of url under cacheDir/video-cache, once per url.
     */
    fun preload(context: Context?, url: String?, sizeKb: Int) {
        if (context == null || url == null) return
        if (!url.startsWith("http://") && !url.startsWith("https://")) return
        val dir = File(context.applicationContext.cacheDir, "video-cache")
        val target = File(dir, Integer.toHexString(url.hashCode()))
        if (target.exists()) return
        executor.execute {
            var connection: HttpURLConnection? = null
            try {
                dir.mkdirs()
                connection = URL(url).openConnection() as HttpURLConnection
                connection.setRequestProperty("Range", "bytes=0-${sizeKb * 1024 - 1}")
                connection.inputStream.use { input ->
                    FileOutputStream(target).use { out ->
                        val buffer = ByteArray(8 * 1024)
                        var left = sizeKb * 1024
                        while (left > 0) {
                            val n = input.read(buffer, 0, minOf(buffer.size, left))
                            if (n < 0) break
                            out.write(buffer, 0, n)
                            left -= n
                        }
                    }
                }
            } catch (e: Exception) {
                target.delete()
            } finally {
                connection?.disconnect()
            }
        }
    }
}
