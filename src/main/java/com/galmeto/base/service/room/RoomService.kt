/*
 * Declares the Retrofit HTTP endpoints used around a live room: room info, members and moderation,
 * gifts, link-mic and PK stream mixing, starting and ending a broadcast, tasks, coins and banners.
 * Retrofit generates the implementation, so each method becomes one request whose path comes from
 * @GET or @POST and whose form fields or query parameters come from the annotated arguments.
 * Methods marked @RenovaceThread return an RxJava Observable that does nothing until subscribed;
 * all other methods are suspend functions that return the decoded body directly. Several paths are
 * reached by more than one method with different fields or return types, so changing a server path
 * can affect more than one caller.
 */
package com.galmeto.base.service.room

import com.quararen.renovace2.thread.RenovaceThread
import com.quararen.renovace2.thread.ThreadStrategy
import com.galmeto.annotation.AutoApi
import com.galmeto.base.been.ActivityPlayUrlBean
import com.galmeto.base.been.AllTaskBean
import com.galmeto.base.been.BannerModel
import com.galmeto.base.been.ChristmasBean
import com.galmeto.base.been.CoinBean
import com.galmeto.base.been.CoinProcessBean
import com.galmeto.base.been.DailyTask
import com.galmeto.base.been.EndLiveModel
import com.galmeto.base.been.EnterRoomExtraInfo
import com.galmeto.base.been.FirstLiveBean
import com.galmeto.base.been.GiftAnimationModel
import com.galmeto.base.been.GuardWeek
import com.galmeto.base.been.HotrankModel
import com.galmeto.base.been.InviteModel
import com.galmeto.base.been.IsRechargeModel
import com.galmeto.base.been.LimitGameLvModel
import com.galmeto.base.been.LinkMicInfoBean
import com.galmeto.base.been.LiveModel
import com.galmeto.base.been.LunboBean
import com.galmeto.base.been.MamberModel
import com.galmeto.base.been.MyCapitalModel
import com.galmeto.base.been.MysteriousAndFreeGiftModel
import com.galmeto.base.been.OpenGeneralBean
import com.galmeto.base.been.PKLiveAnchorBean
import com.galmeto.base.been.PKValueBean
import com.galmeto.base.been.PkRequestBean
import com.galmeto.base.been.PushUrlModel
import com.galmeto.base.been.RoomState
import com.galmeto.base.been.SendTop
import com.galmeto.base.been.ShareBean
import com.galmeto.base.been.ShareModel
import com.galmeto.base.been.ShellBean
import com.galmeto.base.been.Switch
import com.galmeto.base.been.TransBean
import com.galmeto.base.been.UnlockPositionModel
import com.galmeto.base.been.UsepropConfigModel
import com.galmeto.base.been.common.CommonListResult
import com.galmeto.base.been.common.CommonParseModel

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface RoomService {
    //获取直播间信息
    @AutoApi
    @POST("live/getRoomInfo")
    @FormUrlEncoded
    suspend fun getRoomInfo(
        @Field("auid")
        auid: String?,
        @Field("uid")
        uid: String?
    ): EnterRoomExtraInfo

    //获取开关状态
    //        posi	开关类型
    //        uid	用户的id
    @AutoApi
    @POST("q100/switchs")
    @FormUrlEncoded
    suspend fun switchState(
        @Field("posi")
        posi: String?,
        @Field("uid")
        uid: Int
    ): Switch

    /**
     * The uid is a nullable String, so a null caller value sends a body with no uid field at all.
     * The result is decoded straight into a list of LiveModel, the same type getAllLiveRoom
     * returns.
     */
    @AutoApi
    @POST("live/familyliver")
    @FormUrlEncoded
    suspend fun getFamilyliver(@Field("uid") uid: String?): List<LiveModel>

    /**
     * The leading slash makes this path ignore any path segment in the base URL. The return type
     * is Any? because the caller reads nothing from the body; uid and ruid follow the same pair
     * used by sendPKRequest and receivePKRequest.
     */
    @AutoApi
    @FormUrlEncoded
    @POST("/live/cancelPKRequest")
    suspend fun cancelPKRequest(@Field("uid") uid: String?, @Field("ruid") ruid: String?): Any?

    //获取连麦信息
    @AutoApi
    @FormUrlEncoded
    @POST("live/getmixlminfo")
    suspend fun getmixlminfo(@Field("uid") liverID: String?): List<LinkMicInfoBean>

    //直播间管理
    //        command   操作类型
    //        uid	    用户的id
    //        adminUid  管理员id
    //        dellUid   被操作用户id
    //        cpi       休闲场
    @AutoApi
    @FormUrlEncoded
    @POST("/live/groupmanage")
    suspend fun getGroupManage(
            @Field("uid") uid: String?,
            @Field("adminUid") adminUid: String?,
            @Field("command") command: String?,
            @Field("type") type: String?,
            @Field("dellUid") dellUid: String?,
            @Field("cpi") cpi: String?
    ): Any

    //是否在黑名单中
    @AutoApi
    @FormUrlEncoded
    @POST("live/groupmanage")
    suspend fun isInBlackList(
            @Field("uid") uid: String?,
            @Field("adminUid") adminUid: String?,
            @Field("command") command: String?,
            @Field("type") type: String?,
            @Field("dellUid") dellUid: String?,
            @Field("cpi") cpi: String?
    ): List<String>

    //设置禁言踢出
    //        uid ： 请求者uid
    //        delluid： 被操作者
    //        type：操作类型
    //        timespan   禁言解封时间

    @AutoApi
    @FormUrlEncoded
    @POST("/live/setnospeaking")
    suspend fun setnospeaking(
            @Field("uid") uid: String?,
            @Field("delluid") delluid: String?,
            @Field("crid") crid: String?,
            @Field("type") type: String?,
            @Field("timespan") timespan: String?
    ): Any

    //设置禁止登录
    //        uid ： 请求者uid
    //        delluid： 被操作者

    @AutoApi
    @FormUrlEncoded
    @POST("/q101/setnologin")
    suspend fun setnologin(@Field("delluid") delluid: String?, @Field("uid") uid: String?): Any

    //直播间在线成员
    @AutoApi
    @POST("live/roommember")
    @FormUrlEncoded
    suspend fun getRoomMember(
        @Field("rid") rid: String?,
        @Field("cpi") cpi: String?,
        @Field("uid") auid: String?

    ): CommonListResult<MamberModel>

    //直播间在线成员，带is_list参数
    @AutoApi
    @POST("live/roommember")
    @FormUrlEncoded
    suspend fun getRoomMember(
            @Field("rid") rid: String?,
            @Field("cpi") cpi: String?,
            @Field("uid") auid: String?,
            @Field("is_list") is_list: String?
    ): CommonListResult<MamberModel>


    //购买并发送弹幕道具
    //        uid ： 用户uid
    //        auid：主播id
    //        contents：发送道具内容
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @FormUrlEncoded
    @POST("q100/useprop")
    fun sendAndBuyDanmu(
        @Field("uid") uid: String,
        @Field("auid") liverId: String,
        @Field("field") field: String,
        @Field("contents") contents: String
    ): Observable<UsepropConfigModel>

    //道具价格
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("q100/allprice")
    @AutoApi
    fun getallprice(@Field("uid") uid: String): Observable<UsepropConfigModel>

    //购买并赠送礼物
    //        uid ： 用户uid
    //        grabid：礼物id
    //        auid： 接收者id
    @AutoApi
    @FormUrlEncoded
    @POST("q100/buygrab")
    suspend fun sendAndBuyGift(
            @Field("uid") uid: Int,
            @Field("auid") receiveId: String,
            @Field("grabid") giftId: String,
            @Field("num") giftNub: String,
            @Field("sp") sp: String,
            @Field("order_num") order_num: Int,
            @Field("send_auids") send_auids: String,
            @Field("room_uid") room_uid: String
    ): GiftAnimationModel.DataBean


    //主播响应连麦
    @AutoApi
    @FormUrlEncoded
    @POST("/v4/qiyu/anchorlmcorresponding")
    suspend fun anchorlmcorresponding(
            @Field("ouid") userId: String?,
            @Field("uid") liverId: String?,
            @Field("status") result: String?
    ): Any

    /*发起连麦*/
    @AutoApi
    @FormUrlEncoded
    @POST("/slive/mixlmstreamv2Start")
    suspend fun linkMixStart(@Field("suid") userId: String?, @Field("muid") liverId: String?): Any

    /*退出连麦*/
    @AutoApi
    @FormUrlEncoded
    @POST("/slive/mixlmstreamv2Cancel")
    suspend fun linkMixCancel(@Field("muid") liverId: String?, @Field("suid") userId: String?): Any

    //连麦混流
    @AutoApi
    @FormUrlEncoded
    @POST("slive/mixlmstream")
    suspend fun mixlmstream(
            @Field("command") command: String?,
            @Field("muid") liverId: String?,
            @Field("suid") viewerId: String?
    ): Any

    //微信分享标题
    @AutoApi
    @FormUrlEncoded
    @POST("v4/qiyu/wxShareTitle")
    suspend fun wxShareTitle(@Field("posi") posi: String?): ShareBean

    /**
     * This is a GET, so arguments go into the query string rather than a body. uid is an Int and
     * is always sent, while liverId, posi and auth drop out of the query when null. For example,
     * uid=5 with only posi set produces q100/lunbo?uid=5&posi=....
     */
    @AutoApi
    @GET("q100/lunbo")
    suspend fun getBanner(
        @Query("uid") uid: Int,
        @Query("auid") liverId: String?,
        @Query("posi") posi: String?,
        @Query("auth") auth: String?
    ): List<BannerModel>

    /**
     * The Kotlin parameter is named liverId, but it is sent under the form key uid, so the server
     * sees the anchor's id as uid.
     */
    @AutoApi
    @FormUrlEncoded
    @POST("q102/newhotrank")
    suspend fun getHotRank(@Field("uid") liverId: String?): HotrankModel

    /**
     * All three numeric counters are sent as plain decimal strings; a watchCount of 1200L becomes
     * "1200". Only timeSpan can be omitted, when it is null. The body is returned as Any and goes
     * unread.
     */
    @AutoApi
    @FormUrlEncoded
    @POST("live/heartbeat")
    suspend fun heartbeat(
            @Field("uid") uid: Int,
            @Field("watchCount") watchCount: Long,
            @Field("admireCount") admireCount: Long,
            @Field("timeSpan") timeSpan: String?
    ): Any


    /**
     * 获取滚动公告
     */
    @AutoApi
    @GET("q100/announce")
    suspend fun getAnnounce(
        @Query("uid") uid: String?
    ): List<String>

    /**
     * This is not the same endpoint as isSendWhisperToHost, which posts to
     * v4/qiyu430/isSendWhisper and also takes auid. Because this method returns an Observable, no
     * request is made until the caller subscribes.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @FormUrlEncoded
    @POST("q103/isSendWhisper")
    fun isSendWhisper(@Field("uid")uid : String?): Observable<Any>

    /**
     * Both fields are non-null Strings, so both keys are always present in the body. is_send is
     * passed through as text, not as a Boolean.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @FormUrlEncoded
    @POST("q103/whisperStatistics")
    fun whisperStatistics(@Field("uid")uid: String, @Field("is_send")is_send: String): Observable<Any>

    /**
     * The argument is named liverID but sent as uid, the same pattern getHotRank uses.
     */
    @AutoApi
    @FormUrlEncoded
    @POST("q103/guardweek")
    suspend fun getGuardState(@Field("uid")liverID: String?): GuardWeek

    /**
     * A GET with no parameters, so the response can only depend on server-side state and on
     * whatever headers the client adds.
     */
    @AutoApi
    @GET("v4/qiyu/isOpenGeneral")
    suspend fun isOpenGeneral(): OpenGeneralBean

    /**
     * All three arguments are Int and cannot be null, so every request carries uid, ouid and posi.
     * posi here is numeric, while switchState and wxShareTitle send posi as a String.
     */
    @AutoApi
    @FormUrlEncoded
    @POST("v4/qiyu/isPrivateMsgAndSmPush")
    suspend fun isPrivateMsgAndLinkMac(
        @Field("uid") uid: Int,
        @Field("ouid") ouid: Int,
        @Field("posi") posi: Int
    ): Any


    //赠送神秘礼物
    @AutoApi
    @POST("/q100/smbuygrab")
    @FormUrlEncoded
    suspend fun sendMysteriousGift(
            @Field("uid") uid: Int,
            @Field("auid") receiveId: String?,
            @Field("grabid") giftId: String?,
            @Field("order_num") order_num: Int,
            @Field("send_auids") send_auids: String?,
            @Field("room_uid") room_uid: String?
    ): MysteriousAndFreeGiftModel

    /**
     * type is a nullable String; leaving it null omits the field rather than sending a default.
     * The list comes back wrapped in CommonListResult, like getRoomMember.
     */
    @AutoApi
    @POST("v4/qiyu490/giveGiftList")
    @FormUrlEncoded
    suspend fun giveGiftList(@Field("uid") uid: String?, @Field("type") type: String?): CommonListResult<SendTop>

    /**
     * position is an Int and is always sent. The result type is Observable<Any>, so subscribers
     * learn only whether the call succeeded, not any data. The remaining count comes from
     * getCanLockNum just below.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/v5/qiyu550/unlockGoldAnchor")
    @AutoApi
    fun unlockPosition(@Field("uid") uid: String, @Field("position") position: Int): Observable<Any>

    //可解锁次数
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/v5/qiyu550/getUnlockGoldTimes")
    @AutoApi
    fun getCanLockNum(@Field("uid") uid: String): Observable<UnlockPositionModel>


    /**
     * uid and sharer are separate form keys, and either one drops out when null. The response is
     * decoded into ShareModel, not the ShareBean that wxShareTitle returns.
     */
    @AutoApi
    @FormUrlEncoded
    @POST("q101/sharecallback")
    suspend fun sharecallback(
        @Field("uid") uid: String?,
        @Field("sharer") sharer: String?
    ): ShareModel

    //获取推流地址
    @AutoApi
    @FormUrlEncoded
    @POST("/slive/mypushurl")
    suspend fun mypushurl(@Field("uid") uid: String?): PushUrlModel

    /**
     * The annotation gives keys and defaultValues as parallel arrays, so by position admireCount
     * lines up with the escaped literal "0" and v with "v1". Both matching parameters are nullable
     * Strings. Unlike heartbeat, watchCount here is a String, not a Long.
     */
    @AutoApi(defaultValues = ["\"0\"", "\"v1\""], keys = ["admireCount", "v"])
    @FormUrlEncoded
    @POST("live/endlive")
    suspend fun liverEndLive(
        @Field("uid") uid: Int,
        @Field(
            "watchCount"
        ) watchCount: String?,
        @Field("timeSpan")
        timeSpan: String?,
        @Field("admireCount")
        admireCount: String?,
        @Field("v")
        v: String?
    ): EndLiveModel

    /**
     * The result is decoded into CoinBean. Compare mycapital, which posts the same single uid
     * field to q100/mycapital but expects MyCapitalModel.
     */
    @AutoApi
    @FormUrlEncoded
    @POST("q101/mycoinremain")
    suspend fun mycoinremain(
        @Field("uid") uid: String?
    ): CoinBean

    /**
     * uid is a non-null Int, so the body is always exactly uid=<number>. The response is read as
     * Any.
     */
    @AutoApi
    @FormUrlEncoded
    @POST("q101/zscallback")
    suspend fun zscallback(
        @Field("uid") uid: Int
    ): Any

    /**
     * 断线重连
     */

    @AutoApi
    @FormUrlEncoded
    @POST("/live/enterexception")
    suspend fun enterexception(
        @Field("uid") userId: String?,
        @Field("auid") liverId: String?,
        @Field("rid") roomId: String?
    ): Any

    //离开直播间
    @AutoApi
    @POST("/live/outroom")
    @FormUrlEncoded
    suspend fun getOutroom(
        @Field("uid") uid: String?,
        @Field("rid") rid: String?,
        @Field("order_num") orderNum: Int
    ): Any

    /**
     * 刷新直播间状态
     */
    @AutoApi
    @FormUrlEncoded
    @POST("/v4/qiyu420/refreshState")
    suspend fun refreshState(
            @Field("uid") uid: String?
    ): RoomState


    //直播列表
    @AutoApi
    @FormUrlEncoded
    @POST("/live/livelist")
    suspend fun getAllLiveRoom(
        @Field("posi") posi: String?,
        @Field("v")
        v: String?,
        @Field("cpi")
        cpi: String?,
        @Field("uid")
        uid: String?
    ):List<LiveModel>


    /**
     * GET with uid as an Int query parameter, so it is always present; uid=7 gives
     * /q103/getLimitGameLv?uid=7 from the host root.
     */
    @GET("/q103/getLimitGameLv")
    @AutoApi
    suspend fun getLimitGameLv(
        @Query("uid") uid: Int
    ): LimitGameLvModel


    /**
     * The server's answer is decoded as a list of strings rather than an object. Either field is
     * omitted when its argument is null.
     */
    @AutoApi
    @FormUrlEncoded
    @POST("v4/qiyu430/isSendWhisper")
    suspend fun isSendWhisperToHost(
            @Field("uid") uid: String?,
            @Field("auid") auid: String?
    ): List<String>

    /**
     * 发起PK
     *     uid : 发起者uid
     *     ruid : 被邀请者uid
     */

    @AutoApi
    @POST("/live/sendPKRequest")
    @FormUrlEncoded
    suspend fun sendPKRequest(
            @Field("uid") uid: String?,
            @Field("ruid") ruid: String?,
            @Field("is_to_game") is_to_game: String?
    ): PkRequestBean

    /**
     * 获取口令列表
     *     auid 主播uid
     */

    @AutoApi
    @POST("v5/qiyu510/talkList")
    @FormUrlEncoded
    suspend fun talkList(
            @Field("auid") auid: String?
    ): AllTaskBean

    /**
     *
     * 主播确认推送口令
     * auid
     * index
     * handle_uid
     */

    @AutoApi
    @POST("v5/qiyu510/changeTalkList")
    @FormUrlEncoded
    suspend fun changeTalkList(
            @Field("auid") auid: String?,
            @Field("index") index: String?,
            @Field("handle_uid") handle_uid: String?
    ): Any

    /**
     * 接受或者拒绝pk
     */
    @AutoApi
    @POST("/live/receivePKRequest")
    @FormUrlEncoded
    suspend fun receivePKRequest(
            @Field("uid") uid: String?,
            @Field("ruid") ruid: String?,
            @Field("status") status: Int,
            @Field("today_noreceive") today_noreceive: Int
    ): Any

    /**
     * 停止pk
     */
    @AutoApi
    @POST("/live/endPKRequest")
    @FormUrlEncoded
    suspend fun endPKRequest(
            @Field("auid") liverId: String?,
            @Field("is_abnormal") is_abnormal: String?,
            @Field("get_suid") get_suid: String?,
            @Field("pk_id") pk_id: String?
    ): Any

    /**
     * Only auid is sent, taken from liverId. The decoded PKValueBean holds whatever the server
     * reports for that anchor's PK.
     */
    @AutoApi
    @POST("/live/getPKBuyGrabTopUid")
    @FormUrlEncoded
    suspend fun getPKBuyGrabTopUid(@Field("auid") liverId: String?): PKValueBean

    /**
     * 随机可邀请pk的主播
     */
    @AutoApi
    @POST("/v4/qiyu423/randCanPKLiveAnchor")
    @FormUrlEncoded
    suspend fun randCanPKLiveAnchor(@Field("uid") uid: String?): PKLiveAnchorBean

    /**
     * left and right carry the two anchors' ids under the names selfUid and peerUid, so swapping
     * the arguments swaps the sides in the request. pk_type is an Int and is always sent; command
     * can be omitted when null.
     */
    @AutoApi
    @FormUrlEncoded
    @POST("/slive/mixpkstream")
    suspend fun mixpkstream(
            @Field("command") command: String?,
            @Field("left") selfUid: String?,
            @Field("right") peerUid: String?,
            @Field("pk_type") pk_type: Int
    ): List<Any>

    /**
     * Sends only uid, and a null uid produces an empty form body. The response is read as Any.
     */
    @AutoApi
    @FormUrlEncoded
    @POST("live/destroyGroup")
    suspend fun destroyGroup(@Field("uid") uid: String?): Any

    /**
     * Of the thirteen fields, only is_activity and room_type are non-null Ints and always sent;
     * the eleven String fields are each dropped when null. The response is decoded as AllTaskBean,
     * the same type talkList returns.
     */
    @AutoApi
    @FormUrlEncoded
    @POST("/live/startlive")
    suspend fun startlive(
            @Field("uid") uid: String?,
            @Field("username") username: String?,
            @Field("avatar") avatar: String?,
            @Field("secret") secret: String?,
            @Field("title") title: String?,
            @Field("cover") cover: String?,
            @Field("chatRoomId") chatRoomId: String?,
            @Field("avRoomId") avRoomId: String?,
            @Field("longitude") longitude: String?,
            @Field("latitude") latitude: String?,
            @Field("address") address: String?,
            @Field("is_activity") is_activity: Int,
            @Field("room_type") room_type: Int
    ): AllTaskBean

    /**
     * Takes uid as an Int, whereas mycapital below takes it as a String; both end up as text in
     * the form body.
     */
    @AutoApi
    @FormUrlEncoded
    @POST("v4/qiyu/isFirstLive")
    suspend fun isFirstLive(@Field("uid") uid: Int): FirstLiveBean

    /**
     * A single nullable uid field. The result is decoded into MyCapitalModel.
     */
    @AutoApi
    @FormUrlEncoded
    @POST("q100/mycapital")
    suspend fun mycapital(@Field("uid") uid: String?): MyCapitalModel

    /**
     * Shares the v5/qiyu510 prefix with talkList, changeTalkList, successPushLog, outTalk and
     * quitTalk. room_uid, admin_uid, dell_uid and type each drop out when null.
     */
    @AutoApi
    @FormUrlEncoded
    @POST("v5/qiyu510/sendInviteTalk")
    suspend fun sendInviteTalk(
            @Field("room_uid") room_uid: String?,
            @Field("admin_uid") admin_uid: String?,
            @Field("dell_uid") dell_uid: String?,
            @Field("type") type: String?
    ): Any


    /**
     * Identifies the entry by talk_logid together with dell_uid, and the body is read as Any.
     */
    @AutoApi
    @FormUrlEncoded
    @POST("v5/qiyu510/successPushLog")
    suspend fun successPushLog(
            @Field("talk_logid") talk_logid: String?,
            @Field("dell_uid") dell_uid: String?
    ): Any

    /**
     * Sends the same room_uid, admin_uid and dell_uid trio as sendInviteTalk, but without type.
     */
    @AutoApi
    @FormUrlEncoded
    @POST("v5/qiyu510/outTalk")
    suspend fun outTalk(
            @Field("room_uid") room_uid: String?,
            @Field("admin_uid") admin_uid: String?,
            @Field("dell_uid") dell_uid: String?
    ): Any

    /**
     * Unlike outTalk, this identifies the room by auid and the user by uid.
     */
    @AutoApi
    @FormUrlEncoded
    @POST("v5/qiyu510/quitTalk")
    suspend fun quitTalk(
            @Field("auid") auid: String?,
            @Field("uid") uid: String?
    ): Any

    /**
     * Posts to the same activity/isRecharge path as isRecharge below. This variant needs a
     * non-null uid and returns an Observable; the other accepts null and suspends.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("activity/isRecharge")
    @AutoApi
    fun getFirstCharge(@Field("uid") uid: String): Observable<IsRechargeModel>

    /**
     * If uid is null, Retrofit sends no uid field, and the server receives an empty form body.
     */
    @AutoApi
    @FormUrlEncoded
    @POST("activity/isRecharge")
    suspend fun isRecharge(@Field("uid") uid: String?): IsRechargeModel

    /**
     * GET with no parameters; the body is decoded as a plain list of strings.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @GET("live/getKeySpeech")
    @AutoApi
    fun getKeySpeech(): Observable<List<String>>

    /**
     * The options come back as TransBean entries, and the chosen one is sent through transfer
     * below.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @GET("q100/chooseTransfer")
    @AutoApi
    fun chooseTransfer(): Observable<List<TransBean>>

    /**
     * Sends only uid, and the response is read as Any.
     */
    @AutoApi
    @FormUrlEncoded
    @POST("q102/transfer")
    suspend fun transfer(@Field("uid") uid: String?): Any


    /**
     * finishTask and getDailySilverTask both return DailyTask. finishTask adds a flag field, which
     * is omitted when null.
     */
    @AutoApi
    @FormUrlEncoded
    @POST("/v4/qiyu490/finishroomtask")
    suspend fun finishTask(
            @Field("uid") uid: Int,
            @Field("flag") flag: String?
    ): DailyTask

    /**
     * A single Int uid, always sent.
     */
    @AutoApi
    @FormUrlEncoded
    @POST("/v4/qiyu490/roomtask")
    suspend fun getDailySilverTask(@Field("uid") uid: Int): DailyTask

    //任务完成上报
    @AutoApi
    @FormUrlEncoded
    @POST("q102/finishtasklog")
    suspend fun taskReport(
            @Field("uid") uid: Int,
            @Field("flag") flag: String?
    ): Any

    /**
     * This is the only method here whose result is wrapped in CommonParseModel, so callers unwrap
     * CoinProcessBean from it. liverId is sent under the key uid.
     */
    @AutoApi
    @FormUrlEncoded
    @POST("v4/qiyu480/getDailyAnchorCoin")
    suspend fun getDailyCoin(
            @Field("uid") liverId: String?
    ): CommonParseModel<CoinProcessBean>

    /**
     * Like getDailyCoin, the anchor id is sent as uid, but the body is decoded directly into
     * ShellBean with no wrapper.
     */
    @AutoApi
    @FormUrlEncoded
    @POST("v4/qiyu443/getDailyShell")
    suspend fun getDailyShell(
            @Field("uid") liverId: String?
    ): ShellBean

    /**
     * Sends auid and type only. changePhone below adds uid, which picks out a user within that
     * anchor's room.
     */
    @AutoApi
    @FormUrlEncoded
    @POST("v5/qiyu510/changePhoneStatus")
    suspend fun changePhoneStatus(
            @Field("auid")
            auid: String?,
            @Field("type")
            type: String?
    ): Any

    /**
     * Any of auid, uid or type can be dropped from the body when null.
     */
    @AutoApi
    @FormUrlEncoded
    @POST("v5/qiyu510/changePhone")
    suspend fun changePhone(
            @Field("auid")
            auid: String?,
            @Field("uid")
            uid: String?,
            @Field("type")
            type: String?
    ): Any

    /**
     * The targeted user goes under target_uid here, not uid as in changePhone.
     */
    @AutoApi
    @FormUrlEncoded
    @POST("v5/qiyu510/changeCameraStatus")
    suspend fun changeCameraStatus(
            @Field("auid") auid: String?,
            @Field("target_uid") target_uid: String?,
            @Field("type") type: String?
    ): Any

    //获取可邀请PK的主播列表
    @AutoApi
    @POST("/live/canPKLiveAnchorList")
    @FormUrlEncoded
    suspend fun canPKLiveAnchorList(
        @Field("uid") uid: Int,
        @Field("type") type: Int,
        @Field("cpi") cpi: Int
    ): List<PKLiveAnchorBean>


    /**
     * Same path as canPKLiveAnchorList; it differs only by the extra search_uid field. When
     * search_uid is null, the field is dropped and the request matches a plain list request with
     * the same uid, type and cpi.
     */
    @AutoApi
    @POST("/live/canPKLiveAnchorList")
    @FormUrlEncoded
    suspend fun searchPKLiveAnchorList(
            @Field("uid") uid: Int,
            @Field("search_uid") search_uid: String?,
            @Field("type") type: Int,
            @Field("cpi") cpi: Int
    ): List<PKLiveAnchorBean>

    //邀请加入组织
    @AutoApi
    @FormUrlEncoded
    @POST("/q103/inviteOrganize")
    suspend fun inviteOrganize(
            @Field("uid") uid: String?,
            @Field("invited_uid") invited_uid: String?
    ): InviteModel


    /**
     * auid is an Int here, while most other methods pass auid as a nullable String.
     */
    @AutoApi
    @FormUrlEncoded
    @POST("/activity/getRoomChristmas")
    suspend fun getRoomChristmas(@Field("auid") auid: Int): ChristmasBean

    /**
     * uid is non-null, so the field is always sent. The response is decoded into LunboBean, not
     * the List<BannerModel> returned by the q100/lunbo GET.
     */
    @AutoApi
    @FormUrlEncoded
    @POST("v5/qiyu530/lunboConfig")
    suspend fun lunboConfig(@Field("uid") uid: String): LunboBean


    //获取活动播放地址
    //     auid      主播id

    @AutoApi
    @FormUrlEncoded
    @POST("v5/qiyu510/getActivityPlayUrl")
    suspend fun getActivityPlayUrl(@Field("auid") liverId: String?): List<ActivityPlayUrlBean>
}
