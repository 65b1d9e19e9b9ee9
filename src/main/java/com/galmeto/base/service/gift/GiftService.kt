/*
 * Declares the Retrofit gift endpoints, mostly form-encoded POSTs observed on the main thread, as
 * either suspend functions with nullable results or RxJava Observables that GiftReposity wraps.
 */
package com.galmeto.base.service.gift

import com.quararen.renovace2.thread.RenovaceThread
import com.quararen.renovace2.thread.ThreadStrategy
import com.galmeto.annotation.AutoApi
import com.galmeto.annotation.SpCache
import com.galmeto.base.been.GiftAnimationModel
import com.galmeto.base.been.GiftModel
import com.galmeto.base.been.PackbackPropModel
import com.galmeto.base.been.RucksackBuyGrabResult
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface GiftService {
    /**
     * Paths without a leading slash, like this one, resolve relative to the Retrofit base URL;
     * those starting with / resolve from the host root.
     */
    @AutoApi
    @POST("q102/allgrab")
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    suspend fun getGiftList(@Field("uid") uid: Int): GiftModel?


    @SpCache
    suspend fun unit(@Field("uid")uid: Int):Unit;

    /**
     * Kotlin parameter names differ from the wire names: receiveId is sent as auid and giftId as
     * grabid; for the three nullable fields, Retrofit leaves a null value out of the form body.
     */
    @AutoApi
    @POST("q100/kmvideobuygrab")
    @FormUrlEncoded
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    fun kmvideobuygrab(
        @Field("from_type") from_type: String,
        @Field("uid") uid: Int,
        @Field("auid") receiveId: String?,
        @Field("grabid") giftId: String?,
        @Field("authid") authid: String?
    ): Observable<GiftAnimationModel.DataBean>

    /**
     * Returns the same GiftModel type as getGiftList but from a separate versioned path.
     */
    @AutoApi
    @POST("v5/qiyu500/otherGrabList")
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    suspend fun otherGrabList(@Field("uid") uid: Int): GiftModel?

    @AutoApi
    @POST("v4/qiyu450/rucksack")
    @FormUrlEncoded
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    suspend fun rucksack(@Field("uid") uid: Int): List<PackbackPropModel>?

    @AutoApi
    @POST("/q100/rucksackBuyGrab")
    @FormUrlEncoded
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    suspend fun rucksackBuyGrab(
        @Field("uid") uid: Int, @Field("auid") auid: String,
        @Field("grabid") grabid: Int,
        @Field("num") num: Int,
        @Field("room_uid") room_uid: String,
        @Field("order_num") order_num: Int
    ): RucksackBuyGrabResult?

    @AutoApi
    @POST("/q100/rucksackBuyGrab")
    @FormUrlEncoded
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    fun rucksackBuyGrab2(
        @Field("uid") uid: String, @Field("auid") auid: String,
        @Field("grabid") grabid: String,
        @Field("num") num: Int,
        @Field("room_uid") room_uid: String,
        @Field("order_num") order_num: Int
    ): Observable<RucksackBuyGrabResult>

    /**
     * The response body is typed Any?, so callers get no typed model back.
     */
    @AutoApi
    @POST("q101/useprop")
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    suspend fun useprop(@Field("uid") uid: Int, @Field("auid") auid: String, @Field("prid") prid: Int): Any?
}
