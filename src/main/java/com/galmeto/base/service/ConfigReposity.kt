/*
 * Exposes the ConfigService calls through the inherited apiService in three shapes. Suspend calls
 * pass straight through. Observable calls are wrapped in RxDataFetcher. remoteres and getResources
 * are wrapped in FlowDataFetcher with an MMKVCacheProvide keyed by service and method name. No
 * state is held here; each call builds a new fetcher and provider around a fixed key.
 */
package com.galmeto.base.service

import com.alibaba.fastjson.util.ParameterizedTypeImpl
import com.fenrinor.datasource.BaseReposity
import com.fenrinor.datasource.FlowDataFetcher
import com.fenrinor.datasource.RxDataFetcher
import com.fenrinor.datasource.cache.MMKVCacheProvide
import com.galmeto.annotation.NetworkFetchStrategy
import com.galmeto.base.been.IsRechargeModel
import com.galmeto.base.been.RemoteRes
import com.galmeto.base.been.ResourcesModel
import com.galmeto.base.been.UnlockPositionModel
import java.lang.reflect.Type

class ConfigReposity() : BaseReposity<ConfigService>() {

    /**
     * Unlike the fetcher-wrapped methods, the suspend ones return the service result directly, so
     * any exception from the call propagates to the calling coroutine.
     */
    suspend fun getCanLockNum(uid: String): UnlockPositionModel {
        return apiService.getCanLockNum(uid)
    }

    suspend fun isRecharge(uid: Int): IsRechargeModel {
        return apiService.isRecharge(uid)
    }

    fun logout(type: Int) = RxDataFetcher(apiService = { apiService.logout(type) }).fetch()

    /**
     * Both arguments are required here, so the defaults declared on ConfigService.getVersion are
     * not used through this method.
     */
    suspend fun getVersion(os: String, n: String) = apiService.getVersion(os, n)

    /**
     * The key has no parameters because remoteres takes none, so every caller shares one cache
     * entry. The element type is passed reflectively because List<RemoteRes> loses its type
     * argument at runtime.
     */
    fun remoteres() = FlowDataFetcher(
        MMKVCacheProvide(
            "cache//com.galmeto.base.service.ConfigService:80/remoteres",
            10800000L,
            // List<RemoteRes> as a reflective type for deserializing the cached value
            ParameterizedTypeImpl(arrayOf<Type>(RemoteRes::class.java), List::class.java, List::class.java)
        ),
        NetworkFetchStrategy.Both,
        apiService = { apiService.remoteres() }
    ).fetchFlow()

    fun getChargeType(uid: String) =
        RxDataFetcher(apiService = { apiService.getChargeType(uid) }).fetch()

    fun getBootImg() = RxDataFetcher(apiService = { apiService.getBootImg() }).fetch()

    fun getHostConfig(url: String) =
        RxDataFetcher(apiService = { apiService.getHostConfig(url) }).fetch()


    fun autoLogin(uid: String) = RxDataFetcher(apiService = { apiService.autoLogin(uid) }).fetch()

    fun spreeStatistic(uid: String, type: String) =
        RxDataFetcher(apiService = {
            apiService.spreeStatistic(uid, type)
        }).fetch()


    /**
     * Same caching as remoteres, but ResourcesModel is not generic, so its plain class is enough
     * as the type.
     */
    fun getResources() = FlowDataFetcher(
        MMKVCacheProvide(
            "cache//com.galmeto.base.service.ConfigService:80/getResources",
            10800000L,
            ResourcesModel::class.java
        ),
        NetworkFetchStrategy.Both,
        apiService = { apiService.getResources() }
    ).fetchFlow()


    fun qyWeiXin(uid: Int) =
        RxDataFetcher(apiService = { apiService.qyWeiXin(uid) }).fetch()

}
