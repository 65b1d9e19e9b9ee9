/*
 * Wraps TestService calls the same way ConfigReposity does, but each cache key appends the request
 * parameter, so each id or type gets its own entry. b and getImageWithFlow use MMKVCacheProvide. c
 * and d use TestCahcheProvider, matching the two methods that TestService marks with providerKey
 * aaa.
 */
package com.galmeto.base.service

import com.fenrinor.datasource.BaseReposity
import com.fenrinor.datasource.FlowDataFetcher
import com.fenrinor.datasource.RxDataFetcher
import com.fenrinor.datasource.cache.MMKVCacheProvide
import com.galmeto.annotation.NetworkFetchStrategy
import com.galmeto.base.been.ImageDataResponseBody
import com.galmeto.base.been.UserInfo
import com.galmeto.base.service.cacheprovide.TestCahcheProvider
import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow

class TestReposity() : BaseReposity<TestService>() {

    suspend fun a(id: Int) = apiService.a(id)

    fun b(id: Int): Flow<Int> {


        // For b(5) the key ends in b?a=5, so a value cached for one id is not served for another.
        return FlowDataFetcher(
            MMKVCacheProvide("cache//com.galmeto.base.service.TestService:80/b?a=$id", 10800000L, Int::class.java),
            NetworkFetchStrategy.CacheFirst,
            apiService = { apiService.b(id) }
        ).fetchFlow()

    }

    fun c(id: Int) = FlowDataFetcher(
        TestCahcheProvider("cache//com.galmeto.base.service.TestService:80/c?a=$id"),
        NetworkFetchStrategy.OnlyRemote,
        apiService = { apiService.c(id) }
    ).fetchFlow()

    /**
     * Uses the same provider and strategy as c, but returns an Observable through RxDataFetcher
     * because d is not a suspend call.
     */
    fun d(id: Int): Observable<List<UserInfo>> {
        return RxDataFetcher(
            TestCahcheProvider("cache//com.galmeto.base.service.TestService:80/d?a=$id"),
            NetworkFetchStrategy.OnlyRemote,
            apiService = { apiService.d(id) }
        ).fetch()
    }

    fun getImageWithFlow(type: String) = FlowDataFetcher(
        MMKVCacheProvide(
            "cache//com.galmeto.base.service.TestService:80/getImageWithFlow?type=$type",
            10800000L,
            ImageDataResponseBody::class.java
        ),
        NetworkFetchStrategy.Both,
        apiService = { apiService.getImageWithFlow(type) }
    ).fetchFlow()

}
