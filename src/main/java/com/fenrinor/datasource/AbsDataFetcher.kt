/*
 * Wraps an optional local cache; without a provider, loadFromLocal returns null and saveToLocal
 * does nothing.
 */
package com.fenrinor.datasource

import com.fenrinor.datasource.cache.LocalCacheProvide

abstract  class AbsDataFetcher<T>(cacheProvide: LocalCacheProvide<T>?=null) {

  open  var localCacheProvider : LocalCacheProvide<T>? = cacheProvide

    fun loadFromLocal():T?{
       return localCacheProvider?.loadFromLocal() }


    fun saveToLocal( o: T){
        localCacheProvider?.saveToLocal(o)

    }






}
