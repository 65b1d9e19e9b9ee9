/*
 * Turns a fetch strategy into an RxJava stream that reads the local cache, calls the remote
 * source, or chains the two. Cache reads happen lazily on each subscription, and in the combined
 * strategies remote results are saved locally before they are emitted.
 */
package com.fenrinor.datasource

import com.fenrinor.datasource.cache.LocalCacheProvide
import com.galmeto.annotation.NetworkFetchStrategy
import io.reactivex.Observable

/**
 * define how to load data
 */
class RxDataFetcher<R>(
    var cacheProvide: LocalCacheProvide<R>? = null,
    var fetchStrategy: NetworkFetchStrategy? = NetworkFetchStrategy.OnlyRemote,
    var apiService: () -> Observable<R>,
) :
    AbsDataFetcher<R>(cacheProvide) {
    private fun cachedObservable(): Observable<R> {
        // An empty cache emits nothing and just completes, which lets concat move on to the remote
        // stream.
        return Observable.create<R> { emitter ->
            val data = loadFromLocal()
            if (data != null) emitter.onNext(data)
            emitter.onComplete()
        }
    }

    private fun remoteObservable(): Observable<R> {
        return apiService()
    }

    fun fetch(): Observable<R> {
        return when (fetchStrategy) {
            NetworkFetchStrategy.OnlyCache -> {
                cachedObservable()
            }
            NetworkFetchStrategy.OnlyRemote -> {
                remoteObservable()
            }
            NetworkFetchStrategy.CacheFirst -> {
                // On a cache hit, firstElement ends the stream before concat subscribes to the
                // remote source, so no network call is made.
                Observable.concat(
                    cachedObservable(),
                    remoteObservable().map {
                        saveToLocal(it)
                        it
                    },
                ).firstElement().toObservable()
            }

            NetworkFetchStrategy.Both -> {
                // The cached value, if any, comes first, then the remote value after it has been
                // saved.
                Observable.concat(
                    cachedObservable(),
                    remoteObservable().map{ saveToLocal(it); it },
                )
            }
            else -> {
               null
            }
        }!!
    }
}
