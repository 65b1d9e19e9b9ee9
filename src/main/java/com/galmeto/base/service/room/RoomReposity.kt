/*
 * Funnels live-room network calls (gifts, PK matches, mic linking, talk seats, moderation,
 * starting and ending a live) through one service object inherited from BaseReposity and typed as
 * RoomService. Most methods are suspend functions that pass their arguments unchanged, and in the
 * same order, to the RoomService method of the same name, so their return types are whatever
 * RoomService declares. A smaller set returns RxJava Observables instead. Each of these builds a
 * new RxDataFetcher around a lambda that makes the service call, then returns the result of
 * fetch(). The class keeps no state of its own beyond the inherited service.
 */
package com.galmeto.base.service.room

import com.fenrinor.datasource.BaseReposity
import com.fenrinor.datasource.RxDataFetcher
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

/**
 * The class is open, so it can be subclassed, but its members are final by default. A subclass can
 * add calls but cannot replace these. apiService is not declared here: it comes from BaseReposity,
 * with RoomService as its type.
 */
open class RoomReposity : BaseReposity<RoomService>() {
    /**
     * Suspend wrappers like this one must be called from a coroutine. The return type is inferred
     * from RoomService, so changing the service signature changes this method's type for every
     * caller without any edit here.
     */
    suspend fun isPrivateMsgAndLinkMac(uid: Int, ouid: Int, posi: Int) =
        apiService.isPrivateMsgAndLinkMac(uid, ouid, posi)

    suspend fun anchorlmcorresponding(userId: String, liverId: String, result: String) =
        apiService.anchorlmcorresponding(userId, liverId, result)

    suspend fun enterexception(userId: String, liverId: String, roomId: String) =
        apiService.enterexception(userId, liverId, roomId)

    suspend fun mixlmstream(command: String, liverId: String, viewerId: String) =
        apiService.mixlmstream(command, liverId, viewerId)

    suspend fun getHotRank(liverId: String) = apiService.getHotRank(liverId)

    suspend fun mycapital(uid: String) = apiService.mycapital(uid)

    suspend fun taskReport(uid: Int, flag: String) = apiService.taskReport(uid, flag)

    suspend fun finishTask(uid: Int, flag: String) = apiService.finishTask(uid, flag)

    /**
     * The counts are Long here, while liverEndLive takes them as String, so callers reporting the
     * same figures to both must convert between the two forms.
     */
    suspend fun heartbeat(uid: Int, watchCount: Long, admireCount: Long, timeSpan: String) =
        apiService.heartbeat(uid, watchCount, admireCount, timeSpan)

    /**
     * The named argument apiService is the fetcher's constructor parameter. Inside the braces,
     * apiService still means the repository's inherited service, so the lambda wraps one
     * getallprice request, and fetch() yields an Observable of UsepropConfigModel.
     */
    fun getallprice(uid: String): Observable<UsepropConfigModel> =
        RxDataFetcher(
            apiService = {
                apiService.getallprice(uid)
            }
        ).fetch()

    suspend fun isFirstLive(uid: Int) = apiService.isFirstLive(uid)

    suspend fun switchState(posi: String, uid: Int) = apiService.switchState(posi, uid)

    /**
     * Callers that omit the last two arguments send admireCount "0" and v "v1". For example,
     * liverEndLive(5, "120", "3600") forwards (5, "120", "3600", "0", "v1").
     */
    suspend fun liverEndLive(
        uid: Int,
        watchCount: String,
        timeSpan: String,
        admireCount: String = "0",
        v: String = "v1"
    ) = apiService.liverEndLive(uid, watchCount, timeSpan, admireCount, v)

    suspend fun zscallback(uid: Int) = apiService.zscallback(uid)

    suspend fun sharecallback(uid: String, sharer: String) = apiService.sharecallback(uid, sharer)

    suspend fun getRoomChristmas(auid: Int) = apiService.getRoomChristmas(auid)

    /**
     * Two overloads share this name. This one forwards three values to the three-argument service
     * method. The next one adds is_list and calls the four-argument service method, so RoomService
     * must declare both.
     */
    suspend fun getRoomMember(rid: String, cpi: String, auid: String) =
        apiService.getRoomMember(rid, cpi, auid)

    suspend fun getRoomMember(rid: String, cpi: String, auid: String, is_list: String) =
        apiService.getRoomMember(rid, cpi, auid, is_list)

    suspend fun setnospeaking(
        uid: String,
        delluid: String,
        crid: String,
        type: String,
        timespan: String
    ) = apiService.setnospeaking(uid, delluid, crid, type, timespan)

    /**
     * delluid comes before uid here, the reverse of the order most methods use, and the service
     * receives them in this same order.
     */
    suspend fun setnologin(delluid: String, uid: String) = apiService.setnologin(delluid, uid)

    /**
     * orderNum is an Int, while rid and uid are strings. All three pass through as given, with no
     * conversion.
     */
    suspend fun getOutroom(uid: String, rid: String, orderNum: Int) =
        apiService.getOutroom(uid, rid, orderNum)

    suspend fun getPKBuyGrabTopUid(liverId: String) = apiService.getPKBuyGrabTopUid(liverId)

    suspend fun getDailyShell(liverId: String) = apiService.getDailyShell(liverId)

    suspend fun getDailyCoin(liverId: String) = apiService.getDailyCoin(liverId)

    suspend fun getLimitGameLv(uid: Int) = apiService.getLimitGameLv(uid)

    suspend fun isOpenGeneral() = apiService.isOpenGeneral()

    /**
     * Eight values are forwarded by position. Several of them are String, so swapping receiveId,
     * giftId or giftNub still compiles. The argument order must therefore match RoomService
     * exactly.
     */
    suspend fun sendAndBuyGift(
        uid: Int,
        receiveId: String,
        giftId: String,
        giftNub: String,
        sp: String,
        order_num: Int,
        send_auids: String,
        room_uid: String
    ) = apiService.sendAndBuyGift(uid, receiveId, giftId, giftNub, sp, order_num, send_auids, room_uid)

    suspend fun sendMysteriousGift(
        uid: Int,
        receiveId: String,
        giftId: String,
        order_num: Int,
        send_auids: String,
        room_uid: String
    ) = apiService.sendMysteriousGift(uid, receiveId, giftId, order_num, send_auids, room_uid)

    suspend fun randCanPKLiveAnchor(uid: String) = apiService.randCanPKLiveAnchor(uid)


    suspend fun sendPKRequest(uid: String, ruid: String, is_to_game: String) =
        apiService.sendPKRequest(uid, ruid, is_to_game)

    /**
     * status and today_noreceive are Int here, unlike the string flag in sendPKRequest, and they
     * reach the service unchanged.
     */
    suspend fun receivePKRequest(uid: String, ruid: String, status: Int, today_noreceive: Int) =
        apiService.receivePKRequest(uid, ruid, status, today_noreceive)

    suspend fun mixpkstream(command: String, selfUid: String, peerUid: String, pk_type: Int) =
        apiService.mixpkstream(command, selfUid, peerUid, pk_type)

    suspend fun canPKLiveAnchorList(uid: Int, type: Int, cpi: Int) =
        apiService.canPKLiveAnchorList(uid, type, cpi)

    suspend fun searchPKLiveAnchorList(uid: Int, search_uid: String, type: Int, cpi: Int) =
        apiService.searchPKLiveAnchorList(uid, search_uid, type, cpi)

    suspend fun cancelPKRequest(uid: String, ruid: String) =
        apiService.cancelPKRequest(uid, ruid)

    suspend fun endPKRequest(liverId: String, is_abnormal: String, get_suid: String, pk_id: String) =
        apiService.endPKRequest(liverId, is_abnormal, get_suid, pk_id)

    suspend fun getActivityPlayUrl(liverId: String) = apiService.getActivityPlayUrl(liverId)

    suspend fun mycoinremain(uid: String) = apiService.mycoinremain(uid)

    suspend fun getBanner(uid: Int, liverId: String, posi: String, auth: String) =
        apiService.getBanner(uid, liverId, posi, auth)

    suspend fun isRecharge(uid: String) = apiService.isRecharge(uid)

    /**
     * isInBlackList and getGroupManage take identical parameter lists in the same order but call
     * different service methods. Only the method name chooses which request is made.
     */
    suspend fun isInBlackList(
        uid: String,
        adminUid: String,
        command: String,
        type: String,
        dellUid: String,
        cpi: String
    ) =
        apiService.isInBlackList(uid, adminUid, command, type, dellUid, cpi)

    suspend fun getGroupManage(
        uid: String,
        adminUid: String,
        command: String,
        type: String,
        dellUid: String,
        cpi: String
    ) =
        apiService.getGroupManage(uid, adminUid, command, type, dellUid, cpi)

    suspend fun refreshState(uid: String) = apiService.refreshState(uid)

    suspend fun mypushurl(uid: String) = apiService.mypushurl(uid)

    /**
     * Thirteen values are forwarded in the same order. is_activity and room_type are the only Int
     * parameters, so the compiler will not catch a string argument placed in the wrong position.
     */
    suspend fun startlive(
        uid: String,
        username: String,
        avatar: String,
        secret: String,
        title: String,
        cover: String,
        chatRoomId: String,
        avRoomId: String,
        longitude: String,
        latitude: String,
        address: String,
        is_activity: Int,
        room_type: Int
    ) = apiService.startlive(
        uid, username, avatar, secret, title, cover, chatRoomId,
        avRoomId, longitude, latitude, address, is_activity, room_type
    )

    suspend fun isSendWhisperToHost(uid: String, auid: String) =
        apiService.isSendWhisperToHost(uid, auid)

    suspend fun getRoomInfo(auid: String, uid: String) =
        apiService.getRoomInfo(auid, uid)

    /**
     * linkMixStart takes userId before liverId, while linkMixCancel takes liverId first. Each
     * forwards its arguments in its own order, so callers must follow the order of the method they
     * call.
     */
    suspend fun linkMixStart(userId: String, liverId: String) =
        apiService.linkMixStart(userId, liverId)

    suspend fun linkMixCancel(liverId: String, userId: String) =
        apiService.linkMixCancel(liverId, userId)

    suspend fun lunboConfig(uid: String) = apiService.lunboConfig(uid)


    suspend fun getmixlminfo(liverID: String) = apiService.getmixlminfo(liverID)

    suspend fun getFamilyliver(uid: String) = apiService.getFamilyliver(uid)

    suspend fun getDailySilverTask(uid: Int) = apiService.getDailySilverTask(uid)

    suspend fun getAnnounce(uid: String) = apiService.getAnnounce(uid)

    suspend fun inviteOrganize(
        uid: String,
        invited_uid: String
    ) = apiService.inviteOrganize(uid, invited_uid)

    suspend fun getGuardState(liverID: String) =
        apiService.getGuardState(liverID)

    suspend fun getAllLiveRoom(
        posi: String, v: String, cpi: String, uid: String
    ) = apiService.getAllLiveRoom(posi, v, cpi, uid)

    suspend fun giveGiftList(
        uid: String, type: String
    ) = apiService.giveGiftList(uid, type)

    suspend fun successPushLog(
        talk_logid: String,
        dell_uid: String
    ) = apiService.successPushLog(talk_logid, dell_uid)

    suspend fun outTalk(
        room_uid: String,
        admin_uid: String,
        dell_uid: String
    ) = apiService.outTalk(room_uid, admin_uid, dell_uid)

    suspend fun sendInviteTalk(
        room_uid: String,
        admin_uid: String,
        dell_uid: String,
        type: String
    ) =
        apiService.sendInviteTalk(room_uid, admin_uid, dell_uid, type)

    /**
     * This takes no arguments. The Observable carries a List of TransBean, and that element type
     * is fixed by this declaration rather than inferred.
     */
    fun chooseTransfer(): Observable<List<TransBean>> =
        RxDataFetcher(
            apiService = {
                apiService.chooseTransfer()
            }
        ).fetch()

    suspend fun transfer(
        uid: String
    ) =
        apiService.transfer(uid)

    suspend fun quitTalk(
        auid: String,
        uid: String
    ) =
        apiService.quitTalk(auid, uid)

    suspend fun talkList(
        auid: String
    ) =
        apiService.talkList(auid)

    suspend fun wxShareTitle(posi: String) =
        apiService.wxShareTitle(posi)

    suspend fun destroyGroup(uid: String) =
        apiService.destroyGroup(uid)

    suspend fun changeTalkList(
        auid: String,
        index: String,
        handle_uid: String
    ) =
        apiService.changeTalkList(auid, index, handle_uid)

    suspend fun changePhone(
        auid: String,
        uid: String,
        type: String
    ) =
        apiService.changePhone(auid, uid, type)

    suspend fun changePhoneStatus(
        auid: String,
        type: String
    ) =
        apiService.changePhoneStatus(auid, type)

    suspend fun changeCameraStatus(
        auid: String,
        target_uid: String,
        type: String
    ) =
        apiService.changeCameraStatus(auid, target_uid, type)

    /**
     * This follows the same fetcher pattern as getallprice, with the emitted type fixed as
     * UnlockPositionModel.
     */
    fun getCanLockNum(uid: String): Observable<UnlockPositionModel> =
        RxDataFetcher(
            apiService = {
                apiService.getCanLockNum(uid)
            }
        ).fetch()

    /**
     * Four strings are forwarded unchanged. The result is typed as UsepropConfigModel, the same
     * type getallprice emits.
     */
    fun sendAndBuyDanmu(
        uid: String,
        liverId: String,
        field: String,
        contents: String
    ): Observable<UsepropConfigModel> =
        RxDataFetcher(
            apiService = {
                apiService.sendAndBuyDanmu(uid, liverId, field, contents)
            }
        ).fetch()

    fun getKeySpeech(): Observable<List<String>> =
        RxDataFetcher(
            apiService = {
                apiService.getKeySpeech()
            }
        ).fetch()

    /**
     * The result is typed Observable<Any> here, as in whisperStatistics and unlockPosition.
     * Subscribers get no typed result and must cast if they read the emitted value.
     */
    fun isSendWhisper(uid: String): Observable<Any> =
        RxDataFetcher(
            apiService = {
                apiService.isSendWhisper(uid)
            }
        ).fetch()

    fun whisperStatistics(uid: String, is_send: String): Observable<Any> =
        RxDataFetcher(
            apiService = {
                apiService.whisperStatistics(uid, is_send)
            }
        ).fetch()

    fun getFirstCharge(uid: String): Observable<IsRechargeModel> =
        RxDataFetcher(
            apiService = {
                apiService.getFirstCharge(uid)
            }
        ).fetch()


    /**
     * position is an Int passed through unchanged along with uid. As in every Observable method
     * here, a new fetcher is created on each call rather than reused.
     */
    fun unlockPosition(uid: String, position: Int): Observable<Any> =
        RxDataFetcher(
            apiService = {
                apiService.unlockPosition(uid, position)
            }
        ).fetch()
}
