/*
 * Stores one value per key as timestamped JSON in an MMKV instance named by the key's MD5. On
 * load, it returns the value only while the value is younger than cacheTime.
 */
package com.fenrinor.datasource.cache

import android.text.TextUtils
import com.quararen.cache.MMKVUtils
import com.quararen.json.JsonUtil
import com.quararen.ut.EncryptUtil
import java.lang.reflect.Type

/**
 * 基于缓存的缓存数据
 */
class MMKVCacheProvide<R>(private val urlKey: String, private val cacheTime: Long = -1, val clazz: Type) :
    LocalCacheProvide<R>(urlKey) {

    override fun loadFromLocal(): R? {
        val now = System.currentTimeMillis()
        // A missing entry reads as an empty string, which gives null below.
        val cacheString = MMKVUtils.getInstance(md5(urlKey)).getString("MMKVCacheProvide_" + urlKey, "")
        val data = if (TextUtils.isEmpty(cacheString)) {
            null
        } else {
            val cacheData: CacheData<R>? = JsonUtil.fromJson(
                cacheString,
                com.fenrinor.datasource.cache.CacheData.createCacheDataType(clazz)
            )
            cacheData
        }

        // A negative cacheTime means entries never expire. With cacheTime 60000, an entry saved
        // 30000 ms ago is returned, and one saved 90000 ms ago gives null.
        if (cacheTime < 0) return data?.data
        if (data != null && now - data.time < cacheTime) {
            return data.data
        }
        return null
    }

    override fun saveToLocal(data: R) {
        val value = CacheData(data, System.currentTimeMillis())
        MMKVUtils.getInstance(md5(urlKey)).putString("MMKVCacheProvide_" + urlKey, JsonUtil.toJson(value))
    }

    private fun md5(s: String): String {
        return EncryptUtil.MD5(s)
    }

    inner class CacheData<R>(
        var data: R? = null,
        var time: Long = -1L,
    )
}
