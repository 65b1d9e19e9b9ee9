/*
 * Declares the Retrofit endpoints behind ConfigReposity: form posts carry values as @Field
 * entries, GETs as @Query or @Path. Suspend methods return decoded models, while Observable
 * methods emit them for RxDataFetcher to wrap. The two @SpCache endpoints are the ones
 * ConfigReposity caches through MMKV, with the same Both strategy. Under Retrofit, paths starting
 * with a slash resolve from the host root, while the others append to the base URL path.
 */
package com.galmeto.base.service

import com.quararen.renovace2.thread.RenovaceThread
import com.quararen.renovace2.thread.ThreadStrategy
import com.galmeto.annotation.AutoApi
import com.galmeto.annotation.NetworkFetchStrategy
import com.galmeto.annotation.SpCache
import com.galmeto.base.been.BootImg
import com.galmeto.base.been.HostConfig
import com.galmeto.base.been.IsRechargeModel
import com.galmeto.base.been.LoginModel
import com.galmeto.base.been.RemoteRes
import com.galmeto.base.been.ResourcesModel
import com.galmeto.base.been.UnlockPositionModel
import com.galmeto.base.been.UpDataModel
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ConfigService {

    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @GET("common/resourcesv2")
    @SpCache(fetchStrategy = NetworkFetchStrategy.Both)
    suspend fun getResources(): ResourcesModel

    @GET("q101/bootimg")
    @AutoApi
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    fun getBootImg(): Observable<BootImg>

    /**
     * The defaults let Kotlin callers omit the form values, in which case os=android and n=new are
     * sent.
     */
    @FormUrlEncoded
    @POST("live/version")
    @AutoApi
    suspend fun getVersion(
        @Field("os") os: String = "android",
        @Field("n") n: String = "new"
    ): UpDataModel

    @FormUrlEncoded
    @POST("/v5/qiyu550/getUnlockGoldTimes")
    @AutoApi
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    suspend fun getCanLockNum(@Field("uid") uid: String): UnlockPositionModel

    @GET("common/remoteres")
    @SpCache(fetchStrategy = NetworkFetchStrategy.Both)
    suspend fun remoteres(): List<RemoteRes>

    @FormUrlEncoded
    @POST("/live/logout")
    @AutoApi
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    fun logout(@Field("type") type: Int): Observable<Any>

    @GET("/v5/qiyu550/getUserGiftBag")
    @AutoApi
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    fun getChargeType(@Query("uid") uid: String): Observable<UnlockPositionModel>

    /**
     * With encoded = true, the url value is inserted without percent-encoding, so a value such as
     * a/b/config keeps its slashes and addresses a nested path.
     */
    @GET("{url}")
    @AutoApi
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    fun getHostConfig(@Path("url", encoded = true) url: String): Observable<HostConfig>

    /**
     * encoded = true sends uid exactly as given, so the caller must supply it already
     * form-encoded.
     */
    @FormUrlEncoded
    @POST("live/autoLogin")
    @AutoApi
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    fun autoLogin(@Field("uid", encoded = true) uid: String): Observable<LoginModel>

    @FormUrlEncoded
    @POST("activity/isRecharge")
    @AutoApi
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    suspend fun isRecharge(@Field("uid") uid: Int): IsRechargeModel

    @FormUrlEncoded
    @POST("v5/qiyu520/spreeStatistic")
    @AutoApi
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    fun spreeStatistic(
        @Field("uid") uid: String,
        @Field("type") type: String
    ): Observable<Any>

    /**
     * The reply is decoded only as a list of untyped values.
     */
    @FormUrlEncoded
    @POST("/q103/qy_wx")
    @AutoApi
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    fun qyWeiXin(@Field("uid") uid: Int): Observable<List<Any>>
}
