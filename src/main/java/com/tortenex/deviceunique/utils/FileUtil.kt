package com.tortenex.deviceunique.utils

import android.content.Context
import android.os.Environment
import com.tortenex.deviceunique.Constants
import java.io.File

/**
 * Keeps the device id in a file on shared storage, so it outlives a reinstall where storage
 * access allows, with a copy in the app's own files folder otherwise.
 */
object FileUtil {

    /**
     * The stored id, or null when none is stored or it can't be read.
     */
    fun getUUID(context: Context?): String? {
        for (file in files(context)) {
            try {
                if (file.isFile) {
                    val uuid = file.readText().trim()
                    if (uuid.isNotEmpty()) return uuid
                }
            } catch (e: Exception) {
                // unreadable here; try the next place
            }
        }
        return null
    }

    /**
     * Stores a non-empty uuid and returns it. An empty or null uuid stores nothing and returns
     * the id already stored, or "" when there is none.
     */
    fun saveUUID(context: Context?, uuid: String?): String {
        if (uuid.isNullOrEmpty()) {
            return getUUID(context) ?: ""
        }
        for (file in files(context)) {
            try {
                file.parentFile?.mkdirs()
                file.writeText(uuid)
            } catch (e: Exception) {
                // not writable here; the other place may be
            }
        }
        return uuid
    }

    private fun files(context: Context?): List<File> {
        val list = ArrayList<File>(2)
        try {
            @Suppress("DEPRECATION")
            val shared = Environment.getExternalStorageDirectory()
            if (shared != null) list.add(File(File(shared, Constants.storageDir), Constants.uuidKey))
        } catch (e: Exception) {
            // no shared storage
        }
        context?.filesDir?.let { list.add(File(File(it, "deviceunique"), Constants.uuidKey)) }
        return list
    }
}
