/*
 * Constants for the uuid code: a storage key, a relative folder path ending in a separator, and a
 * handler message code.
 */
package com.tortenex.deviceunique

import java.io.File

object Constants {
    /**
     * 存放uuid
     */
    const val uuidKey = "com.tortenex.deviceuniqueuuid2xj"

    /**
     * 本地uuid存放文件夹
     */
    @JvmField
    val storageDir =
        "Android/system/data/system2/com.tortenex.deviceunique" + File.separator

    const val MSG_GET_UUID = 10000
}
