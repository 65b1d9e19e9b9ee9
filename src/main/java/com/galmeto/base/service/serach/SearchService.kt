/*
 * Declares the search-related Retrofit endpoints: a GET for recommended anchors keyed by uid, a
 * form POST for keyword search, and a form POST carrying the follow fields. Every method is marked
 * to observe on the main thread through RenovaceThread and is tagged AutoApi.
 */
package com.galmeto.base.service.serach

import com.quararen.renovace2.thread.RenovaceThread
import com.quararen.renovace2.thread.ThreadStrategy
import com.galmeto.annotation.AutoApi
import com.galmeto.base.been.SearchModel

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The first two paths start with a slash but the follow path does not. Retrofit resolves a leading
 * slash from the host root and resolves a path without one against the base URL's path.
 */
interface SearchService {

    /**
     * 搜索页推荐主播接口
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @GET("/q100/searchintlis")
    @AutoApi
    fun searchRecommendedAnchor(@Query("uid") uid: String): Observable<List<SearchModel>>

    /**
     * 搜索结果接口
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q100/search")
    @AutoApi
    fun searchResult(@Field("uid") uid: String, @Field("kws") kws: String): Observable<List<SearchModel>>

    /**
     * 关注/取关
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("q100/follow")
    @AutoApi
    fun followUser(
        @Field("uid") uid: String,
        @Field("type") type: String,
        @Field("followuid") followuid: String,
        @Field("rename") rename: String
    ): Observable<Boolean>

}
