/*
 * Gives callers one entry point to the live-room HTTP calls declared in LiveService, in two
 * styles. Methods that return Observable pass a lambda that calls apiService into an RxDataFetcher
 * and return whatever its fetch() produces. The suspend methods call apiService directly and
 * return the decoded result, so they must run inside a coroutine. The class keeps no state of its
 * own; apiService is reached through BaseReposity<LiveService>, and every method passes its
 * arguments on unchanged.
 */
package com.galmeto.base.service.live

import com.fenrinor.datasource.BaseReposity
import com.fenrinor.datasource.RxDataFetcher
import com.galmeto.base.been.AvRoomResponse
import com.galmeto.base.been.BannerModel
import com.galmeto.base.been.EntenModel
import com.galmeto.base.been.FirstChangeConfig
import com.galmeto.base.been.HomeTextBean
import com.galmeto.base.been.LiveModel
import com.galmeto.base.been.MainTaskModel
import com.galmeto.base.been.MangerModel
import com.galmeto.base.been.NearAllBean
import com.galmeto.base.been.PKRankModel
import com.galmeto.base.been.RaceBean
import com.galmeto.base.been.RaceStartBean
import com.galmeto.base.been.RankingListModel
import com.galmeto.base.been.UnlockPositionModel
import com.galmeto.base.been.common.CommonListResult
import com.galmeto.base.been.common.CommonParseModel
import io.reactivex.Observable

class LiveReposity : BaseReposity<LiveService>() {

    /**
     * The default v of 28 matches the default on LiveService.liveList, so leaving v out at either
     * level sends the same form value.
     */
    fun liveList(uid: String, posi: String, v: Int = 28): Observable<List<LiveModel>> {
        // The service call is handed over as a lambda, not made here, so when it runs and how
        // often is decided by fetch(); every Observable method below repeats this wrapping.
        return RxDataFetcher(
            apiService = {
                apiService.liveList(uid, posi, v)
            }
        ).fetch()
    }

    /**
     * 主播任务
     */
    fun getMainTask(
        uid: String, app: Int
    ): Observable<MainTaskModel> {
        // app is forwarded as an Int beside the String uid, matching the service's form fields one
        // to one.
        return RxDataFetcher(
            apiService = {
                apiService.getMainTask(uid, app)
            }
        ).fetch()
    }


    fun getPKRanking(uid: Int, type: String): Observable<PKRankModel> {
        return RxDataFetcher(
            apiService = {
                apiService.getPKRanking(uid, type)
            }
        ).fetch()
    }

    fun cancelHideRank(uid: Int, posi: String, auid: String): Observable<Any> {
        return RxDataFetcher(
            apiService = {
                apiService.cancelHideRank(uid, posi, auid)
            }
        ).fetch()
    }

    fun getUnlockPosition(uid: String): Observable<UnlockPositionModel> {
        return RxDataFetcher(
            apiService = {
                apiService.getUnlockPosition(uid)
            },
        ).fetch()
    }


    /**
     * position goes out as an Int form field next to uid; the result is typed Any, so callers get
     * no structured body back.
     */
    fun unlockPosition(uid: String, position: Int): Observable<Any> {
        return RxDataFetcher(
            apiService = {
                apiService.unlockPosition(uid, position)
            }
        ).fetch()
    }



    /**
     * Takes the same three values as cancelHideRank and differs only in the endpoint it reaches.
     */
    fun setHideRank(uid: Int, posi: String, auid: String): Observable<Any> {
        return RxDataFetcher(
            apiService = {
                apiService.setHideRank(uid, posi, auid)
            }
        ).fetch()
    }

    /**
     * uid is an Int here while several other methods take a String; each type follows the matching
     * LiveService parameter.
     */
    fun getRankingList(
        uid: Int, posi: String, type: String
    ): Observable<CommonListResult<RankingListModel>> {
        return RxDataFetcher(
            apiService = {
                apiService.getRankingList(uid, posi, type)
            }
        ).fetch()

    }



    fun getFirstChangeConfig(uid: String): Observable<FirstChangeConfig> {
        return RxDataFetcher(
            apiService = {
                apiService.getFirstChangeConfig(uid)
            }
        ).fetch()

    }



    fun liveGuanzhuList(uid: String): Observable<List<LiveModel>> {
        return RxDataFetcher(
            apiService = {
                apiService.liveGuanzhuList(uid)
            }
        ).fetch()
    }

    /**
     * From here on, methods are suspend functions with no RxDataFetcher in between, so any
     * exception from the call propagates to the coroutine awaiting it.
     */
    suspend fun luckView(room_uid: String): RaceBean {
        return apiService.luckView(room_uid)
    }

    suspend fun luckDexctxt(room_uid: String): RaceStartBean {
        return apiService.luckDexctxt(room_uid)
    }

    /**
     * All six values are strings, coin_num included, and they are passed in the same order as the
     * service's form fields.
     */
    suspend fun luckAnnounce(
        room_uid: String,
        dell_uid: String,
        type_id: String,
        coin_num: String,
        grab_id: String,
        num_limit_id: String
    ): Any {
        return apiService.luckAnnounce(
            room_uid,
            dell_uid,
            type_id,
            coin_num,
            grab_id,
            num_limit_id
        )
    }

    /**
     * Sends the same location fields as nearbyList, but the response is decoded as a list of
     * LiveModel rather than a NearAllBean.
     */
    suspend fun newFollowList(
        uid: String, longitude: String, latitude: String
    ): List<LiveModel> {
        return apiService.newFollowList(uid, longitude, latitude)
    }


    suspend fun homeText(uid: String): List<HomeTextBean> {
        return apiService.homeText(uid)
    }

    suspend fun getEntenModel(
        auid: String,
        rid: String,
        secret: String,
        uid: Int,
    ): EntenModel {
        return apiService.getEntenModel(auid, rid, secret, uid)
    }

    suspend fun getNewUserAnchorPush(uid: Int): List<LiveModel> {
        return apiService.getNewUserAnchorPush(uid)
    }

    /**
     * 禁言、解禁
     */
    suspend fun getGroupManage(
        cpi: Int,
        uid: String,
        adminUid: String,
        command: String,
        type: String,
        dellUid: Int
    ): CommonParseModel<Any> {
        // getGroupManagerBlack posts identical fields to the same groupmanage path, so the two
        // calls differ only in the values passed and in decoding: CommonParseModel<Any> here
        // versus List<MangerModel> there.
        return apiService.getGroupManage(cpi, uid, adminUid, command, type, dellUid)
    }

    /**
     * 拉入/解除黑名单
     */
    suspend fun getGroupManagerBlack(
        cpi: Int,
        uid: String,
        adminUid: String,
        command: String,
        type: String,
        dellUid: Int
    ): List<MangerModel> {
        return apiService.getGroupManagerBlack(cpi, uid, adminUid, command, type, dellUid)
    }

    /**
     * Although this is a suspend function, it returns an Observable, so a caller must be in a
     * coroutine to obtain the stream and must still subscribe to it afterwards.
     */
    suspend fun getAvRoom(uid: Int): Observable<AvRoomResponse> {
        return apiService.getAvRoom(uid)
    }

    suspend fun addClickFunctionNum(uid: Int, posi: String, type: String): Any {
        return apiService.addClickFunctionNum(uid, posi, type)
    }

    suspend fun nearbyList(uid: String, longitude: String, latitude: String): NearAllBean {
        return apiService.nearbyList(uid, longitude, latitude)
    }

    suspend fun getTjAnchorList(auid: String): List<LiveModel> {
        return apiService.getTjAnchorList(auid)
    }

    /**
     * Reaches the only GET endpoint in LiveService, so uid travels in the query string rather than
     * in a form body.
     */
    suspend fun getHotLiveBanner(uid: String): List<BannerModel> {
        return apiService.getHotLiveBanner(uid)
    }
}
