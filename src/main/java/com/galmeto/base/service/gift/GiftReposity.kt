/*
 * Gives callers one entry point to GiftService: suspend methods return the service result as is,
 * including null, Observable methods go through RxDataFetcher, and unit goes through a
 * cache-backed FlowDataFetcher.
 */
package com.galmeto.base.service.gift

import com.fenrinor.datasource.BaseReposity
import com.fenrinor.datasource.FlowDataFetcher
import com.fenrinor.datasource.RxDataFetcher
import com.fenrinor.datasource.cache.MMKVCacheProvide
import com.galmeto.annotation.NetworkFetchStrategy
import com.galmeto.base.been.GiftAnimationModel
import com.galmeto.base.been.GiftModel
import com.galmeto.base.been.PackbackPropModel
import com.galmeto.base.been.RucksackBuyGrabResult
import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow

open class GiftReposity : BaseReposity<GiftService>() {
    suspend fun getGiftList(uid: Int): GiftModel? {
        return apiService.getGiftList(uid)
    }

    /**
     * Forwards the five values in order; the service sends receiveId as the auid field and giftId
     * as the grabid field.
     */
    fun kmvideobuygrab(
        from_type: String,
        uid: Int,
        receiveId: String,
        giftId: String,
        authid: String
    ): Observable<GiftAnimationModel.DataBean> {
        return RxDataFetcher(apiService = {
            apiService.kmvideobuygrab(
                from_type,
                uid,
                receiveId,
                giftId,
                authid
            )
        }).fetch()
    }

    suspend fun otherGrabList(uid: Int): GiftModel? {
        return apiService.otherGrabList(uid)
    }

    suspend fun rucksack(uid: Int): List<PackbackPropModel>? {
        return apiService.rucksack(uid)
    }

    /**
     * Suspend form of rucksackBuyGrab2 hitting the same endpoint with the same fields, but uid and
     * grabid are Int here and the nullable result comes back directly.
     */
    suspend fun rucksackBuyGrab(
        uid: Int, auid: String,
        grabid: Int,
        num: Int,
        room_uid: String,
        order_num: Int
    ): RucksackBuyGrabResult? {
        return apiService.rucksackBuyGrab(uid, auid, grabid, num, room_uid, order_num)
    }

    fun rucksackBuyGrab2(
        uid: String, auid: String,
        grabid: String,
        num: Int,
        room_uid: String,
        order_num: Int
    ): Observable<RucksackBuyGrabResult> {
        return RxDataFetcher(apiService = {
            apiService.rucksackBuyGrab2(
                uid,
                auid,
                grabid,
                num,
                room_uid,
                order_num
            )
        }).fetch()
    }

    // Cached per uid for three hours, served from the cache first
    fun unit(uid: Int): Flow<Unit> {
        // The uid is part of the MMKV key, so each user gets a separate entry, e.g. uid 42 gives a
        // key ending "unit?uid=42"; 3 * 3600 * 1000L is 10,800,000 ms, three hours as a Long.
        return FlowDataFetcher(
            MMKVCacheProvide(
                "cache//com.galmeto.base.service.gift.GiftService:80/unit?uid=$uid",
                3 * 3600 * 1000L,
                Unit::class.java
            ),
            NetworkFetchStrategy.CacheFirst,
            {
                // Network source for the fetcher; it uses the same uid that is in the cache key,
                // so cached and fetched data belong to the same user.
                apiService.unit(uid)
            }
        ).fetchFlow()
    }

    suspend fun useprop(uid: Int, auid: String, prid: Int): Any? {
        return apiService.useprop(uid, auid, prid)
    }
}
