/*
 * Pairs a cached value with its save time and builds the generic type needed to parse such a
 * wrapper back from JSON.
 */
package com.fenrinor.datasource.cache

import com.alibaba.fastjson.util.ParameterizedTypeImpl
import java.lang.reflect.Type

class CacheData<R>(
    var data: R? = null,
    var time: Long = -1L,
) {

    companion object {
        fun cacheDataType(clazz: Type): Type {
            // The raw type is MMKVCacheProvide.CacheData and clazz is its only type argument.
            return ParameterizedTypeImpl(
                arrayOf<Type>(clazz),
                MMKVCacheProvide.CacheData::class.java,
                MMKVCacheProvide.CacheData::class.java
            )
        }

        /**
         * 构造该类型
         */
        fun createCacheDataType(clazz: Type): Type {
            return cacheDataType(clazz)
        }
    }

}
