/*
 * Declares the Retrofit contract for live-room features: each method maps to one endpoint and,
 * apart from the GET banner call, posts a form-encoded body whose names come from @Field. The
 * return type decides how results are consumed: most Observable methods are used through
 * RxDataFetcher in LiveReposity, while suspend methods are awaited there directly and return the
 * decoded body. Every method carries @AutoApi, and all but nearbyList request MAIN as the observe
 * thread through RenovaceThread. The mute and blacklist calls both post to live/groupmanage with
 * identical fields and differ only in the declared response type.
 */
package com.galmeto.base.service.live

import com.quararen.renovace2.thread.RenovaceThread
import com.quararen.renovace2.thread.ThreadStrategy
import com.galmeto.annotation.AutoApi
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
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface LiveService {

    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @AutoApi(defaultValues = ["28"], keys = ["v"])
    @POST("live/livelist")
    fun liveList(
        @Field("uid") uid: String, @Field("posi") posi: String, @Field("v") v: Int? = 28
    ): Observable<List<LiveModel>>


    /**
     * A leading slash resolves from the host root: with a base URL whose path is /api/, this
     * reaches /v4/qiyu490/simpleTask, while liveList's relative live/livelist becomes
     * /api/live/livelist.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/v4/qiyu490/simpleTask")
    @AutoApi
    fun getMainTask(
        @Field("uid") uid: String, @Field("app") app: Int
    ): Observable<MainTaskModel>

    /**
     * As a suspend function with a plain List result, the body is returned directly, and a failed
     * response surfaces as a thrown exception rather than as an Observable error.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/v5/qiyu500/homeText")
    @AutoApi
    suspend fun homeText(
        @Field("uid") uid: String
    ): List<HomeTextBean>

    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/v4/qiyu420/pkChartList")
    @AutoApi
    fun getPKRanking(
        @Field("uid") uid: Int, @Field("type") type: String
    ): Observable<PKRankModel>

    /**
     * Takes the same three fields as setHideRank, with uid sent as an Int on both.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/v4/qiyu/cancelHideRank")
    @AutoApi
    fun cancelHideRank(
        @Field("uid") uid: Int,
        @Field("posi") posi: String,
        @Field("auid") auid: String
    ): Observable<Any>

    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/v4/qiyu/setHideRank")
    @AutoApi
    fun setHideRank(
        @Field("uid") uid: Int,
        @Field("posi") posi: String,
        @Field("auid") auid: String
    ): Observable<Any>

    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/v5/qiyu550/getUnlockGoldAnchor")
    @AutoApi
    fun getUnlockPosition(
        @Field("uid") uid: String
    ): Observable<UnlockPositionModel>

    /**
     * uid is a String here but an Int on getPKRanking and the hide-rank calls; either way the form
     * body carries it as text.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/v5/qiyu550/unlockGoldAnchor")
    @AutoApi
    fun unlockPosition(
        @Field("uid") uid: String, @Field("position") position: Int
    ): Observable<Any>



    /**
     * No leading slash, so q101/chart is appended to the base URL's path rather than to the host
     * root.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("q101/chart")
    @AutoApi
    fun getRankingList(
        @Field("uid") uid: Int,
        @Field("posi") posi: String,
        @Field("type") type: String
    ): Observable<CommonListResult<RankingListModel>>

    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("app/oldCashConten")
    @AutoApi
    fun getFirstChangeConfig(
        @Field("uid") uid: String
    ): Observable<FirstChangeConfig>

    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi(
        defaultValues = ["28"], keys = ["v"]
    )
    /**
     * Declares the same AutoApi v/28 pair as liveList, yet the method itself has only a uid
     * parameter, so v is not one of its own form fields.
     */
    @FormUrlEncoded
    @POST("/live/newFiveFollowList")
    fun liveGuanzhuList(
        @Field("uid") uid: String
    ): Observable<List<LiveModel>>

    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/v5/qiyu540/luckView")
    @AutoApi
    suspend fun luckView(
        @Field("room_uid") room_uid: String
    ): RaceBean

    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/v5/qiyu540/luckDexctxt")
    @AutoApi
    suspend fun luckDexctxt(
        @Field("room_uid") room_uid: String
    ): RaceStartBean

    /**
     * All six fields are non-null Strings with no defaults, so a caller must supply each one.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/v5/qiyu540/luckAnnounce")
    @AutoApi
    suspend fun luckAnnounce(
        @Field("room_uid") room_uid: String,
        @Field("dell_uid") dell_uid: String,
        @Field("type_id") type_id: String,
        @Field("coin_num") coin_num: String,
        @Field("grab_id") grab_id: String,
        @Field("num_limit_id") num_limit_id: String
    ): Any

    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/live/newFollowList")
    @AutoApi
    suspend fun newFollowList(
        @Field("uid") uid: String,
        @Field("longitude") longitude: String,
        @Field("latitude") latitude: String
    ): List<LiveModel>


    /**
     * secret is sent as an ordinary form field in the POST body, not as a header.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("live/enterroom")
    @AutoApi
    suspend fun getEntenModel(
        @Field("auid") auid: String,
        @Field("rid") rid: String,
        @Field("secret") secret: String,
        @Field("uid") uid: Int
    ): EntenModel

    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/live/newAnchorTJ")
    @AutoApi
    suspend fun getNewUserAnchorPush(
        @Field("uid") uid: Int
    ): List<LiveModel>


    /**
     * 禁言、解禁
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("live/groupmanage")
    @AutoApi
    suspend fun getGroupManage(
        @Field("cpi") cpi: Int,
        @Field("uid") uid: String,
        @Field("adminUid") adminUid: String,
        @Field("command") command: String,
        @Field("type") type: String,
        @Field("dellUid") dellUid: Int
    ): CommonParseModel<Any>

    /**
     * 拉入/解除黑名单
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("live/groupmanage")
    @AutoApi
    suspend fun getGroupManagerBlack(
        @Field("cpi") cpi: Int,
        @Field("uid") uid: String,
        @Field("adminUid") adminUid: String,
        @Field("command") command: String,
        @Field("type") type: String,
        @Field("dellUid") dellUid: Int
    ): List<MangerModel>

    /**
     * Not a suspend function, so LiveReposity's suspend getAvRoom returns this Observable
     * unchanged for the caller to subscribe to.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("live/avroom")
    @AutoApi
    fun getAvRoom(
        @Field("uid") uid: Int
    ): Observable<AvRoomResponse>

    /**
     * The result is typed Any, so callers get no typed fields from this endpoint; only the three
     * form values matter to them.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/v4/qiyu/liveListStatistics")
    @AutoApi
    suspend fun addClickFunctionNum(
        @Field("uid") uid: Int,
        @Field("posi") posi: String,
        @Field("type") type: String
    ): Any


    /**
     * This is the only method here without RenovaceThread, so it makes no MAIN observe-thread
     * request; the location is sent as two string fields.
     */
    @FormUrlEncoded
    @POST("/live/newNearbyList")
    @AutoApi
    suspend fun nearbyList(
        @Field("uid") uid: String,
        @Field("longitude") longitude: String,
        @Field("latitude") latitude: String
    ): NearAllBean

    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/live/getTjAnchorList")
    @AutoApi
    suspend fun getTjAnchorList(
        @Field("auid") auid: String,
    ): List<LiveModel>

    /**
     * This is the only GET and it has no FormUrlEncoded, so uid is appended to the query string:
     * uid 7 yields q100/lunbo?uid=7 relative to the base URL.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @GET("q100/lunbo")
    @AutoApi
    suspend fun getHotLiveBanner(
        @Query("uid") uid: String
    ): List<BannerModel>




}
