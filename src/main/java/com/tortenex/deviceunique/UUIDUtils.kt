package com.tortenex.deviceunique

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import com.tortenex.deviceunique.utils.Encryption
import java.util.UUID

object UUIDUtils {

    /**
     * An id made on this device when no OAID is available: the MD5 of ANDROID_ID and build
     * fields, or of a random UUID when ANDROID_ID can't be read. Not stored here.
     */
    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getUniqueID(context: Context?): String {
        val androidId = try {
            context?.let { Settings.Secure.getString(it.contentResolver, Settings.Secure.ANDROID_ID) }
        } catch (e: Exception) {
            null
        }
        val seed = if (androidId.isNullOrEmpty()) {
            UUID.randomUUID().toString()
        } else {
            androidId + Build.BRAND + Build.MODEL + Build.MANUFACTURER + Build.DEVICE
        }
        return Encryption.md5(seed)
    }
}
