/*
 * Declares test endpoints, most of which hit the same image/sogou/api.php path. They differ by
 * query parameter and by the caching annotation that pairs each one with a provider in
 * TestReposity.
 */
package com.galmeto.base.service

import com.galmeto.annotation.AutoApi
import com.galmeto.annotation.AutoApiWithCache
import com.galmeto.annotation.NetworkFetchStrategy
import com.galmeto.annotation.SpCache
import com.galmeto.base.been.ImageDataResponseBody
import com.galmeto.base.been.UserInfo
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface TestService {

    @AutoApi
    suspend fun a(a: Int): List<List<UserInfo>>

    @SpCache
    @GET("image/sogou/api.php")
    suspend fun b(@Query("a") a: Int): Int

    /**
     * c and d share providerKey aaa, while their responses are cached under separate keys built in
     * TestReposity.
     */
    @AutoApiWithCache(providerKey = "aaa")
    @GET("image/sogou/api.php")
    suspend fun c(@Query("a") a: Int): List<UserInfo>

    @AutoApiWithCache(providerKey = "aaa")
    @GET("image/sogou/api.php")
    fun d(@Query("a") a: Int): Observable<List<UserInfo>>

    /**
     * Without an argument, the query is sent as type=json.
     */
    @GET("image/sogou/api.php")
    suspend fun getImage(@Query("type") type: String = "json"): ImageDataResponseBody

    @SpCache(fetchStrategy = NetworkFetchStrategy.Both)
    @GET("image/sogou/api.php")
    suspend fun getImageWithFlow(@Query("type") type: String = "json"): ImageDataResponseBody

}
