/*
 * Builds a cold Flow from a suspending API call and the inherited local cache, with fetchStrategy
 * choosing which sources run and in what order. Nothing runs until the flow is collected, and each
 * collection repeats the cache reads and the network call.
 */
package com.fenrinor.datasource

import com.fenrinor.datasource.cache.LocalCacheProvide
import com.galmeto.annotation.NetworkFetchStrategy
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class FlowDataFetcher<T>(
    cacheProvide :  LocalCacheProvide<T>?=null,
    open var fetchStrategy :NetworkFetchStrategy? = NetworkFetchStrategy.OnlyRemote,
    private val apiService:suspend ()->T

): AbsDataFetcher<T>(
    cacheProvide
) {

    open var cacheProvider :  LocalCacheProvide<T>? =cacheProvide
      suspend fun fetchRemote(): T{
       return  apiService()
    }



     fun  fetchFlow(): Flow<T> {
         when(fetchStrategy){
             NetworkFetchStrategy.OnlyRemote -> {
                  return   flow {
                     emit(fetchRemote())
                 }
             }

             NetworkFetchStrategy.OnlyCache -> {

                return  flow {
                      // An empty cache emits nothing, so the flow completes without a value.
                      var localData = loadFromLocal()
                      localData?.let {   emit(it) }
                  }

             }
             NetworkFetchStrategy.CacheFirst -> {
                 return flow<T> {
                       var localData = loadFromLocal()
                       // A cache hit ends the flow without contacting the network.
                       localData?.let {   emit(it)
                           return@flow }
                       var remoteData = fetchRemote()
                       saveToLocal(remoteData)
                       emit(remoteData)
                 }

             }

             NetworkFetchStrategy.Both -> {
                 return flow {
                        // This can emit twice: first the cached value, then the fresh remote value
                        // once it is saved.
                        loadFromLocal()?.let {emit(it)  }
                     fetchRemote().let {
                         saveToLocal(it);
                         emit(it)
                     }
                 }
             }
             else -> {
                 return   flow {
                     emit(fetchRemote())
                 }
             }

         }

    }



}
