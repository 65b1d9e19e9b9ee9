/*
 * Abstract contract for reading and writing one cached value identified by a key.
 */
package com.fenrinor.datasource.cache

abstract class LocalCacheProvide<R>(val cacheUriKey: String) {
    abstract fun loadFromLocal(): R?
    abstract fun saveToLocal(data: R)
}
