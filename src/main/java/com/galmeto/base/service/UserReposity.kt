/*
 * Exposes the user-related calls of UserService to the rest of the app in two styles. Methods
 * returning Observable pass the service call to an RxDataFetcher as a lambda and return its
 * fetch() result, so the fetcher decides when the request runs. The suspend methods call
 * apiService directly and return its result unchanged. Only userHomePage adds a cache provider and
 * a fetch strategy; every other method forwards its arguments in the order they were received. The
 * apiService instance comes from BaseReposity, typed by UserService.
 */
package com.galmeto.base.service

import com.fenrinor.datasource.BaseReposity
import com.fenrinor.datasource.RxDataFetcher
import com.fenrinor.datasource.cache.MMKVCacheProvide
import com.galmeto.annotation.NetworkFetchStrategy
import com.galmeto.base.been.AchievementModel
import com.fenrinor.addiction.AddictionModel
import com.galmeto.base.been.BlackListModel
import com.galmeto.base.been.EditInfoBean
import com.galmeto.base.been.GuardianModel
import com.galmeto.base.been.ManagerModel
import com.galmeto.base.been.MyWalletModel
import com.galmeto.base.been.SmsResult
import com.galmeto.base.been.UinfoModel
import com.galmeto.base.been.UinfoModelWrap
import com.galmeto.base.been.UserHomePageModel
import com.galmeto.base.been.UserInfo
import com.galmeto.base.been.ViphonorModel
import com.galmeto.base.been.common.CommonListResult

import io.reactivex.Observable

/**
 * Declared open so subclasses can add or override calls; it declares no fields of its own beyond
 * what BaseReposity provides.
 */
open class UserReposity : BaseReposity<UserService>() {

    /**
     * This is a plain suspend call with no Rx wrapping and no try/catch, so any exception thrown
     * by apiService.enterlive reaches the caller's coroutine.
     */
    suspend fun enterlive(uid: Int) = apiService.enterlive(uid)

    /**
     * is_anchor is a String, not a Boolean, and defaults to the text "true". Callers reporting a
     * user who is not an anchor must pass another value explicitly.
     */
    fun reportUser(uid: Int, ruid: Int, reason: String, is_anchor: String = "true"): Observable<Any> =
        RxDataFetcher(apiService = {
            apiService.reportUser(
                uid,
                ruid,
                reason,
                is_anchor
            )
        }).fetch()

    fun uidBindWeiXin(uid: Int, token: String): Observable<Any> =
        RxDataFetcher(apiService = { apiService.uidBindWeiXin(uid, token) }).fetch()

    fun getUserInfo(uid: String): Observable<UserInfo> =
        RxDataFetcher(apiService = { apiService.getUserInfo(uid) }).fetch()

    /**
     * All profile fields are forwarded exactly as given, in this parameter order. Nothing here
     * validates or trims them, so empty strings are sent as they are.
     */
    fun updateUserInfo(uid: String, nickname: String, age: String, sign: String, sex: String,constellation:String,type:Int): Observable<Any> =
        RxDataFetcher(apiService = {
            apiService.updateUserInfo(
                uid,
                nickname,
                age,
                sign,
                sex,
                constellation,
                type
            )
        }).fetch()

    fun modifyPwd(
        uid: String,
        oldpassword: String,
        newpassword: String
    ): Observable<Any> =
        RxDataFetcher(apiService = {
            apiService.modifyPwd(
                uid,
                oldpassword,
                newpassword
            )
        }).fetch()

    /**
     * Uses NetworkFetchStrategy.Both and an MMKVCacheProvide whose key embeds uid and muid, so
     * each pair gets its own entry; for uid=5 and muid=9 the key ends in
     * userHomePage?uid=5&muid=9. cacheTime is 3 * 60 * 60 * 1000L = 10,800,000 ms (three hours),
     * and the L suffix makes it a Long. The key text must stay stable, or entries already stored
     * will no longer be found.
     */
    fun userHomePage(uid: Int, muid: Int): Observable<UserHomePageModel> =
        RxDataFetcher(fetchStrategy = NetworkFetchStrategy.Both,
            cacheProvide = MMKVCacheProvide(
                urlKey = "cache//com.galmeto.base.service.UserService:80/userHomePage?uid=$uid&muid=$muid",
                cacheTime = 3 * 60 * 60 * 1000L,
                clazz = UserHomePageModel::class.java
            ),
            apiService = { apiService.userHomePage(uid, muid) }).fetch()

    /**
     * Takes the same arguments as userHomePage but goes through a separate service method. It
     * passes no cache provider or fetch strategy, so RxDataFetcher's defaults apply.
     */
    fun userHomePageNoCahce(uid: Int, muid: Int): Observable<UserHomePageModel> =
        RxDataFetcher(apiService = { apiService.userHomePageNoCahce(uid, muid) }).fetch()

    fun userIdentityAuth(
        uid: Int,
        name: String,
        cardId: String
    ): Observable<Any> = RxDataFetcher(apiService = {
        apiService.userIdentityAuth(
            uid,
            name,
            cardId
        )
    }).fetch()

    /**
     * Differs from userIdentityAuth by also sending cellphone and a type that defaults to 1.
     */
    fun identityAuth(
        uid: Int,
        name: String,
        cardId: String,
        cellphone: String,
        type: Int = 1
    ): Observable<Any> = RxDataFetcher(apiService = {
        apiService.identityAuth(
            uid,
            name,
            cardId,
            cellphone,
            type
        )
    }).fetch()

    fun userAuthInfo(uid: Int): Observable<AddictionModel> =
        RxDataFetcher(apiService = { apiService.userAuthInfo(uid) }).fetch()

    /**
     * command is forwarded unchanged as a String, and no value is checked here.
     */
    fun optionBlackList(
        uid: Int,
        targetUid: Int,
        command: String
    ): Observable<Any> = RxDataFetcher(apiService = {
        apiService.optionBlackList(uid, targetUid, command)
    }).fetch()

    fun getAchievement(uid: String): Observable<AchievementModel> =
        RxDataFetcher(apiService = { apiService.getAchievement(uid) }).fetch()

    fun getWearMedals(uid: String, medals: String): Observable<Any> =
        RxDataFetcher(apiService = { apiService.getWearMedals(uid, medals) }).fetch()

    fun getVipHonor(uid: String): Observable<ViphonorModel> =
        RxDataFetcher(apiService = { apiService.getVipHonor(uid) }).fetch()

    fun getFansRankList(
        uid: String,
        type: String,
        page: Int,
        room_type: String,
        mid: String
    ): Observable<CommonListResult<GuardianModel>> =
        RxDataFetcher(apiService = {
            apiService.getFansRankList(
                uid,
                type,
                page,
                room_type,
                mid
            )
        }).fetch()

    /**
     * Most mutation calls here return Observable<Any>, but this one is typed Observable<Boolean>,
     * so subscribers receive a Boolean.
     */
    fun followUser(uid: String, type: String, followuid: String, rename: String): Observable<Boolean> =
        RxDataFetcher(apiService = {
            apiService.followUser(
                uid,
                type,
                followuid,
                rename
            )
        }).fetch()

    fun speechStatistics(uid: String, posi: String, type: String): Observable<Any> =
        RxDataFetcher(apiService = {
            apiService.speechStatistics(
                uid,
                posi,
                type
            )
        }).fetch()

    fun liveListStatistics(uid: Int, type: String, posi: String): Observable<Any> =
        RxDataFetcher(apiService = {
            apiService.liveListStatistics(
                uid,
                type,
                posi
            )
        }).fetch()

    /**
     * Overloaded with the suspend startAdolescent below. A String uid selects this Rx version and
     * an Int uid selects the suspend one, so changing an argument's type can silently switch which
     * path a caller takes.
     */
    fun startAdolescent(uid: String, adolescentType: Int): Observable<Any> =
        RxDataFetcher(apiService = { apiService.startAdolescent(uid, adolescentType) }).fetch()

    // 关闭青少年模式
    fun closeAdolescent(uid: String, adolescentType: Int): Observable<Any> =
        RxDataFetcher(apiService = { apiService.closeAdolescent(uid, adolescentType) }).fetch()

    /**
     * The second argument is named passwd, yet it is sent in the same position that adolescentType
     * takes in the Rx overload.
     */
    suspend fun startAdolescent(uid: Int, passwd: Int) = apiService.startAdolescent(uid, passwd)

    suspend fun closeAdolescent(uid: Int, passwd: Int) = apiService.closeAdolescent(uid, passwd)

    fun getMyWallet(uid: String): Observable<MyWalletModel> =
        RxDataFetcher(apiService = { apiService.getMyWallet(uid) }).fetch()

    /**
     * Returns whatever the service method returns, with no Observable wrapping, so it can only be
     * called from a coroutine or another suspend function.
     */
    suspend fun confirmRechargeSms(
        uid: String,
        code: String,
        smsid: String,
        cellphone: String
    ) =
        apiService.confirmRechargeSms(
            uid,
            code,
            smsid,
            cellphone
        )

    suspend fun signin(uid: Int) = apiService.signin(uid)

    suspend fun signinLog(uid: Int) = apiService.signinLog(uid)

    /**
     * Uses the same "true" default for is_anchor as reportUser, but here ruid is a String, whereas
     * reportUser takes an Int.
     */
    suspend fun reportVideo(uid: Int, ruid: String, reason: String, type: String, video_id: String, is_anchor: String = "true") =
        apiService.reportVideo(uid,ruid, reason, type,video_id, is_anchor)

    suspend fun delUserVideoPhoto(uid: Int, pass_list: String, on_list: String, type: String) =
        apiService.delUserVideoPhoto(uid,pass_list, on_list,type)
    
    suspend fun likeVideo(uid: String, type: Int, id: String) = apiService.likeVideo(uid,type,id)

    suspend fun pubMoment(uid: String, content: String, topic_id: String, topic_name: String, address: String, mine_type: Int) =
        apiService.pubMoment(uid,content, topic_id, topic_name,address, mine_type)

    suspend fun enterVideo(uid: String, targetUid: String, id: String) =
        apiService.enterVideo(uid,targetUid, id)

    suspend fun shareVideo(uid: String, id: String) = apiService.shareVideo(uid,id)

    suspend fun getTSData() = apiService.getTSData()

    suspend fun fineQualityAnchor(uid: Int) = apiService.fineQualityAnchor(uid)

    suspend fun homeTextClick(textid: String) = apiService.homeTextClick(textid)

    suspend fun familyAnchorList(uid: Int) = apiService.familyAnchorList(uid)

    suspend fun middleButtonConfig() = apiService.middleButtonConfig()

    /**
     * uids is a single String, so multiple ids must be combined by the caller before this call.
     */
    suspend fun batchPortraitGet(uids: String) = apiService.batchPortraitGet(uids)

    suspend fun getMomentThreeBefore(auid: String) = apiService.getMomentThreeBefore(auid)

    suspend fun joinfamily(uid: Int, code: String) = apiService.joinfamily(uid,code)

    suspend fun topicList(uid: String) = apiService.topicList(uid)

    /**
     * These three group-list methods share one signature. They differ only in the service method
     * they call and in the default managerType ("get", "del", "search"). Passing managerType
     * explicitly overrides that default, so a mismatched value can reach any of them.
     */
    suspend fun getManagerGroupList(uid: String, adminUid: String, cpi: Int, commandType: String, dellUid: String,managerType:String="get") =
        apiService.getManagerGroupList(uid, adminUid, cpi, commandType, dellUid, managerType)

    suspend fun delManagerGroupList(uid: String, adminUid: String, cpi: Int, commandType: String, dellUid: String,managerType:String="del") =
        apiService.delManagerGroupList(uid, adminUid, cpi, commandType, dellUid, managerType)

    suspend fun searchManagerGroupList(uid: String, adminUid: String, cpi: Int, commandType: String, dellUid: String,managerType:String="search") =
        apiService.searchManagerGroupList(uid, adminUid, cpi, commandType, dellUid, managerType)

    suspend fun getManager(uid: String) =
        apiService.getManager(uid)

    /**
     * The group-admin calls follow the same pattern, with defaults "get", "search", "add" and
     * "del".
     */
    suspend fun getGroupadminList(uid: String, adminUid: String, cpi: Int,managerType:String="get") = apiService.getGroupadminList(uid, adminUid, cpi, managerType)
    suspend fun searchGroupadminList(uid: String, adminUid: String, cpi: Int,managerType:String="search") = apiService.searchGroupadminList(uid, adminUid, cpi, managerType)
    /**
     * The only Rx-wrapped group-admin call; it delivers ManagerModel through RxDataFetcher, while
     * its three siblings are plain suspend calls.
     */
    fun addGroupadmin(uid: String, adminUid: String, cpi: Int,managerType:String="add"): Observable<ManagerModel> =
        RxDataFetcher(apiService = { apiService.addGroupadmin(uid, adminUid, cpi, managerType) }).fetch()
    suspend fun delGroupadmin(uid: String, adminUid: String, cpi: Int,managerType:String="del") = apiService.delGroupadmin(uid, adminUid, cpi, managerType)

    suspend fun listUserPhotoVideo(
        uid: Int,
        targetUid: Int,
        type: String,
        cpi: Int
    ) = apiService.listUserPhotoVideo(uid, targetUid, type, cpi)

    suspend fun getOrganizeUserType(uid: Int) = apiService.getOrganizeUserType(uid)

    suspend fun getAddress(uid: String) = apiService.getAddress(uid)

    /**
     * type is forwarded unchanged. SmsResult is the only typed result among the phone-related
     * methods, since lostPasswd and bindMobilePhone return Observable<Any>.
     */
    fun sendSms(cellphone: String, type: String): Observable<SmsResult> =
        RxDataFetcher(apiService = { apiService.sendSms(cellphone, type) }).fetch()

    fun lostPasswd(
        cellphone: String,
        password: String,
        code: String,
        cid: String
    ): Observable<Any> = RxDataFetcher(apiService = {
        apiService.lostPasswd(cellphone, password, code, cid)
    }).fetch()

    /**
     * Rx-wrapped, while cancelBindPhone below takes the same four arguments as a plain suspend
     * call; the two must be called in different ways.
     */
    fun bindMobilePhone(
        uid: Int,
        cellphone: String,
        code: String,
        smsid: String
    ): Observable<Any> = RxDataFetcher(apiService = {
        apiService.bindMobilePhone(uid, cellphone, code, smsid)
    }).fetch()

    suspend fun cancelBindPhone(
        uid: Int,
        cellphone: String,
        code: String,
        smsid: String
    ) = apiService.cancelBindPhone(uid, cellphone, code, smsid)

    fun getMultInfo(uid: String): Observable<EditInfoBean> =
        RxDataFetcher(apiService = { apiService.getMultInfo(uid) }).fetch()

    fun postFeedBack(uid:Int,contact:String,content:String): Observable<Any> =
        RxDataFetcher(apiService = { apiService.postFeedBack(uid,contact,content) }).fetch()

    /**
     * Both room user lookups take peerId first. getRoomUserInfo adds cpi and auid and yields
     * UinfoModel, while getUinfo yields the wrapper type UinfoModelWrap.
     */
    fun getRoomUserInfo(peerId: String, cpi: Int, auid: String): Observable<UinfoModel> = RxDataFetcher(apiService = {
        apiService.getRoomUserInfo(
            peerId,
            cpi,
            auid
        )
    }).fetch()

    fun getUinfo(peerId: String, uid: String): Observable<UinfoModelWrap> = RxDataFetcher(apiService = {
        apiService.getUinfo(
            peerId,uid
        )
    }).fetch()

    /**
     * s is a Long forwarded as the third argument alongside page, and neither value is
     * range-checked here.
     */
    fun getBlacklist(uid: String, page: Int,s:Long): Observable<BlackListModel> = RxDataFetcher(apiService = {
        apiService.getBlacklist(
            uid,
            page,
            s
        )
    }).fetch()

    /**
     * Has no declared return type, so its type is inferred from the RxDataFetcher(...).fetch()
     * expression. A change to the service method's signature can therefore change this method's
     * public type without any edit here.
     */
    fun getUserLevel(uid: String) = RxDataFetcher(apiService = { apiService.getUserLevel(uid) }).fetch()
}
