/*
 * Describes, as a Retrofit interface, the HTTP calls the client makes for user accounts: wallet
 * and level data, following, profile edits, reports, the adolescent-mode switch, SMS and
 * passwords, blacklists, identity checks, sign-in, families, room manager groups, and photo, video
 * and moment actions. Retrofit turns each method into one request. It builds a form body from the
 * @Field parameters of a POST or a query string from the @Query parameters of a GET, then parses
 * the reply into the declared return type. Two call styles coexist: methods that return an RxJava
 * 2 Observable, which need a matching call adapter on the Retrofit instance, and suspend methods,
 * which return the parsed body directly and must run inside a coroutine. The interface holds no
 * state, so calls are independent and can be made in any order. Most methods also carry
 * @RenovaceThread and @AutoApi, whose effects come from whatever reads those annotations, not from
 * Retrofit itself.
 */
package com.galmeto.base.service

import com.quararen.renovace2.thread.RenovaceThread
import com.quararen.renovace2.thread.ThreadStrategy
import com.galmeto.annotation.AutoApi
import com.galmeto.annotation.NetworkFetchStrategy
import com.galmeto.annotation.SpCache
import com.galmeto.base.been.AchievementModel
import com.fenrinor.addiction.AddictionModel
import com.galmeto.base.been.AddressBean
import com.galmeto.base.been.BlackListModel
import com.galmeto.base.been.EditInfoBean
import com.galmeto.base.been.EnterVideo
import com.galmeto.base.been.FamilyBean
import com.galmeto.base.been.GuardianModel
import com.galmeto.base.been.HttpTsBean
import com.galmeto.base.been.JoinFamilyModel
import com.galmeto.base.been.LastMomentBean
import com.galmeto.base.been.LiveModel
import com.galmeto.base.been.ManagerModel
import com.galmeto.base.been.MiddleButtonConfigBean
import com.galmeto.base.been.MomontLike
import com.galmeto.base.been.MyWalletModel
import com.galmeto.base.been.OrganizeUserTypeBean
import com.galmeto.base.been.PhotoOrVideoBeen
import com.galmeto.base.been.SignList
import com.galmeto.base.been.SmsResult
import com.galmeto.base.been.TopicBean
import com.galmeto.base.been.UinfoModel
import com.galmeto.base.been.UinfoModelWrap
import com.galmeto.base.been.UserHomePageModel
import com.galmeto.base.been.UserInfo
import com.galmeto.base.been.UserLevelModel
import com.galmeto.base.been.UserinfoBean
import com.galmeto.base.been.VideoShare
import com.galmeto.base.been.ViphonorModel
import com.galmeto.base.been.common.CommonListResult

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface UserService {

    /**
     * Sends a single uid field and emits one parsed MyWalletModel. The order of the method
     * annotations means nothing to Retrofit: optionBlackList and userAuthInfo list them in a
     * different order and still build the same kind of form POST.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @FormUrlEncoded
    @POST("q102/wallet")
    fun getMyWallet(@Field("uid") uid: String): Observable<MyWalletModel>

    /**
     * All four fields are non-null Strings, so a caller with nothing for rename must still pass a
     * value, for example an empty string. Retrofit then sends rename as an empty field rather than
     * dropping it, as it would for a null. The Boolean result depends on the configured converter
     * being able to read the reply body as a boolean.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @FormUrlEncoded
    @POST("q100/follow")
    fun followUser(@Field("uid") uid: String, @Field("type") type: String,@Field("followuid") followuid: String,@Field("rename") rename: String): Observable<Boolean>

    /**
     * Age goes out as text because the parameter is a String, while nickname_confirm is an Int
     * that Retrofit writes in decimal, so passing 1 puts nickname_confirm=1 in the body. Declaring
     * Observable<Any> means callers only learn whether the call succeeded or failed, not any typed
     * fields of the reply.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @FormUrlEncoded
    @POST("/q100/updateUserInfo")
    fun updateUserInfo(@Field("uid") uid: String, @Field("nickname") nickname: String, @Field("age") age: String, @Field("sign") sign: String, @Field("sex") sex: String, @Field("constellation") constellation: String, @Field("nickname_confirm") nickname_confirm: Int): Observable<Any>

    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi(keys = ["is_anchor"], defaultValues = ["\"true\""])
    @FormUrlEncoded
    @POST("/q100/report")
    fun reportUser(@Field("uid") uid: Int, @Field("ruid") ruid: Int, @Field("reason") reason: String, @Field("is_anchor") is_anchor: String = "true"): Observable<Any>


    /**
     * The posi and type values are forwarded exactly as the caller formats them, with no checking
     * here. Because the result is Observable<Any>, a non-success HTTP status reaches the
     * subscriber as an error rather than as a value, and the body's content is otherwise unused.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @FormUrlEncoded
    @POST("/v4/qiyu480/speechStatistics")
    fun speechStatistics(@Field("uid") uid: String, @Field("posi") posi: String, @Field("type") type: String): Observable<Any>

    /**
     * passwd is an Int, so a code entered with leading zeros such as 0123 is sent as 123. Callers
     * converting user input must keep that in mind. This Observable overload takes uid as a String
     * and is selected whenever a String uid is passed.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @FormUrlEncoded
    @POST("/v4/qiyu460/startAdolescent")
    fun startAdolescent(@Field("uid") uid: String, @Field("passwd") passwd: Int): Observable<Any>

    /**
     * This suspend overload targets the same endpoint as the Observable version above. Kotlin
     * picks it when uid is an Int and the call is made from a coroutine. A non-success HTTP status
     * surfaces as a thrown exception from the call, so callers need try/catch or an exception
     * handler instead of an error callback.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @FormUrlEncoded
    @POST("/v4/qiyu460/startAdolescent")
    suspend fun startAdolescent(@Field("uid") uid: Int, @Field("passwd") passwd: Int): Any?

    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @FormUrlEncoded
    @POST("/v4/qiyu460/closeAdolescent")
    fun closeAdolescent(@Field("uid") uid: String, @Field("passwd") passwd: Int): Observable<Any>

    /**
     * This is the coroutine twin of the Observable closeAdolescent above on the same path. The two
     * differ only in the type of uid and in call style, so any change to the request's fields has
     * to be made to both to keep them sending the same form.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @FormUrlEncoded
    @POST("/v4/qiyu460/closeAdolescent")
    suspend fun closeAdolescent(@Field("uid") uid: Int, @Field("passwd") passwd: Int): Any?

    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @FormUrlEncoded
    @POST("live/sendsms")
    fun sendSms(@Field("cellphone") cellphone: String, @Field("type") type: String): Observable<SmsResult>

    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @FormUrlEncoded
    @POST("live/lostpasswd")
    fun lostPasswd(@Field("cellphone") cellphone: String, @Field("password") password: String,
                   @Field("code") code: String,@Field("cid") cid: String): Observable<Any>

    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @FormUrlEncoded
    @POST("live/findpasswd")
    fun modifyPwd(@Field("uid") uid: String, @Field("oldpasswd") oldpassword: String,
                  @Field("newpasswd") newpassword: String): Observable<Any>

    /**
     * command is passed through untouched, so its accepted values are set entirely by the server.
     * uid and buid are Ints here, while getBlacklist takes uid as a String. Retrofit writes either
     * one as plain text in the form body, so the wire format is the same.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @POST("/live/dellblacklist")
    @FormUrlEncoded
    fun optionBlackList(@Field("uid") uid: Int,@Field("buid") buid: Int,@Field("command") command: String): Observable<Any>

    /**
     * 带缓存策略的用户主页
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @SpCache(fetchStrategy = NetworkFetchStrategy.Both)
    @FormUrlEncoded
    @POST("q100/homepage")
    fun userHomePage(@Field("uid") uid: Int, @Field("muid") muid: Int): Observable<UserHomePageModel>

    /**
     * 不添加key值动态缓存信息
     */
    @AutoApi
    @FormUrlEncoded
    @POST("q100/homepage")
    fun userHomePageNoCahce(@Field("uid") uid: Int, @Field("muid") muid: Int): Observable<UserHomePageModel>

    /**
     * 获取当前用户的信息
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @FormUrlEncoded
    @POST("/q100/uinfo")
    fun getUinfo(@Field("uid") peerId: String, @Field("muid") uid: String): Observable<UinfoModelWrap>

    /**
     * 获取指定用户的用户信息
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @FormUrlEncoded
    @POST("/q100/uinfo")
    fun getRoomUserInfo(@Field("uid") peerId: String, @Field("muid") uid: Int, @Field("auid") auid: String): Observable<UinfoModel>

    /**
     * 获取系统设置信息的接口
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @FormUrlEncoded
    @POST("q102/settingcenter")
    fun getUserInfo(@Field("uid", encoded = true) uid: String): Observable<UserInfo>

    /**
     * encoded = true tells Retrofit not to URL-encode this value. For an Int uid that changes
     * nothing, since decimal digits never need escaping. On String fields with the same flag, such
     * as getUserInfo and getMomentThreeBefore, the caller has to supply text that is already
     * encoded. Like the other suspend calls, a failed status throws instead of returning.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @FormUrlEncoded
    @POST("/q103/organizeUserType")
    suspend fun getOrganizeUserType(@Field("uid", encoded = true) uid: Int): OrganizeUserTypeBean?

    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @GET("/live/getTsTicket")
    suspend fun getTSData(): HttpTsBean?

    /**
     * 对指定用户的身份认证
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi(keys = ["authtype"], defaultValues = ["1"])
    @FormUrlEncoded
    @POST("Openauth/cardRecognition")
    fun identityAuth(@Field("uid") uid: Int, @Field("name") name: String, @Field("cardId") cardId: String, @Field("cellphone") cellphone: String, @Field("authtype") authtype: Int): Observable<Any>

    /**
     * 对已经认证的的指定的用户身份认证。
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @FormUrlEncoded
    @POST("Openauth/userCardRecognition")
    fun userIdentityAuth(@Field("uid") uid: Int, @Field("name") name: String, @Field("cardId") cardId: String): Observable<Any>

    /**
     * 获取用户认证状态
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("live/userAuthInfo")
    @AutoApi
    fun userAuthInfo(@Field("uid") uid: Int): Observable<AddictionModel>


    /**
     * 反馈意见
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @FormUrlEncoded
    @POST("q101/feedBack")
    fun postFeedBack(@Field("uid") uid: Int, @Field("contact") contact: String, @Field("content") content: String): Observable<Any>

    /**
     * 获取用户成就
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @FormUrlEncoded
    @POST("q101/achievement")
    fun getAchievement(@Field("uid") uid: String): Observable<AchievementModel>

    /**
     * 获取用户VIP，和荣耀
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @FormUrlEncoded
    @POST("/q101/newviphonor")
    fun getVipHonor(@Field("uid") uid: String): Observable<ViphonorModel>

    /**
     * 获取用户等级
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @FormUrlEncoded
    @POST("q100/ulevel")
    fun getUserLevel(@Field("uid") uid: String): Observable<UserLevelModel>


    /**
     * 获取拉黑列表
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @POST("live/blacklist")
    @FormUrlEncoded
    fun getBlacklist(@Field("uid") uid: String, @Field("inx") inx: Int, @Field("seq") seq: Long): Observable<BlackListModel>


    /**
     * 佩戴勋章
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @FormUrlEncoded
    @POST("q101/wearmedals")
    fun getWearMedals(@Field("uid") uid: String, @Field("medals") medals: String): Observable<Any>

    /**
     * 获取图片编辑，编辑主播状态的信息
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @FormUrlEncoded
    @POST("q100/getMultInfo")
    fun getMultInfo(@Field("uid") uid: String): Observable<EditInfoBean>

    /**
     * 获取地址信息
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @FormUrlEncoded
    @POST("v5/qiyu500/getaddress")
    suspend fun getAddress(@Field("uid") uid: String): AddressBean

    /**
     * 获取守护列表
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @FormUrlEncoded
    @POST("/q101/newguardlist")
    fun getFansRankList(@Field("uid") uid: String, @Field("type") type: String, @Field("cpi") cpi: Int, @Field("room_type") room_type: String, @Field("mid") mid: String): Observable<CommonListResult<GuardianModel>>

    /**
     * 获取指定用户，私密视频和私密照片
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/v4/qiyu480/listUserPhotoVideo")
    @AutoApi
    suspend fun listUserPhotoVideo(@Field("uid") uid: Int, @Field("targetUid") targetUid: Int, @Field("type") type: String, @Field("cpi") cpi: Int): List<PhotoOrVideoBeen>?

    /**
     * 点赞视频
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("v4/qiyu480/like")
    @AutoApi
    suspend fun likeVideo(@Field("uid") uid: String, @Field("type") type: Int, @Field("id") id: String): MomontLike?


    /**
     * 观看照片，视频
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/v4/qiyu/liveListStatistics")
    @AutoApi
    fun liveListStatistics(@Field("uid") uid: Int, @Field("type") type: String, @Field("posi") posi: String): Observable<Any>


    /**
     * 进入聊天室的判断
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @FormUrlEncoded
    @POST("v5/qiyu500/enterlive")
    suspend fun enterlive(@Field("auid") uid: Int): LiveModel?

    /**
     * 精品主播方法
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("live/fineQualityAnchor")
    @AutoApi
    suspend fun fineQualityAnchor(@Field("uid") uid: Int): LiveModel?

    /**
     * 绑定手机号，
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @FormUrlEncoded
    @POST("q100/bindMobilePhone")
    fun bindMobilePhone(@Field("uid") uid: Int, @Field("cellphone") cellphone: String, @Field("code") code: String, @Field("smsid") smsid: String): Observable<Any>

    /**
     * 解绑手机号
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @FormUrlEncoded
    @POST("live/cancelBindPhone")
    suspend fun cancelBindPhone(@Field("uid") uid: Int, @Field("cellphone") cellphone: String, @Field("code") code: String, @Field("smsid") smsid: String): Any?

    /**
     * 确认是否解绑
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @FormUrlEncoded
    @POST("app/confirmRechargeSms")
    suspend fun confirmRechargeSms(@Field("uid") uid: String, @Field("code") code: String, @Field("smsid") smsid: String, @Field("cellphone") cellphone: String): Any?

    /**
     * 签到功能
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @FormUrlEncoded
    @POST("q101/signin")
    suspend fun signin(@Field("uid") uid: Int): Any?

    /**
     *签到日志
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @FormUrlEncoded
    @POST("q101/signinlog")
    suspend fun signinLog(@Field("uid") uid: Int): SignList?

    /**
     * 加入家族
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @FormUrlEncoded
    @POST("q101/joinfamily")
    suspend fun joinfamily(@Field("uid") uid: Int, @Field("code") code: String): JoinFamilyModel?


    /**
     * 批量获取用户头像信息
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @FormUrlEncoded
    @POST("activity/batchPortraitGet")
    suspend fun batchPortraitGet(@Field("uids") uids: String): List<UserinfoBean>?

    /**
     * 获取家族房间列表
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @FormUrlEncoded
    @POST("live/familyAnchorList")
    suspend fun familyAnchorList(@Field("uid") uid: Int): List<FamilyBean>?

    /**
     * 上报标签点击
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @FormUrlEncoded
    @POST("/v5/qiyu500/homeTextClick")
    suspend fun homeTextClick(@Field("textid") textid: String): Any?

    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @FormUrlEncoded
    @POST("/v5/qiyu500/getMomentThreeBefore")
    suspend fun getMomentThreeBefore(@Field("auid", encoded = true) auid: String): LastMomentBean?

    /**
     * 中部按钮的配置信息
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @GET("live/middleButtonConfig")
    suspend fun middleButtonConfig(): MiddleButtonConfigBean?

    //举报视频
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi(keys = ["is_anchor"], defaultValues = ["\"true\""])
    @POST("/q100/report")
    @FormUrlEncoded
    suspend fun reportVideo(@Field("uid") uid: Int, @Field("ruid") ruid: String,  @Field("reason") reason: String,  @Field("type") type: String, @Field("video_id") video_id: String, @Field("is_anchor") is_anchor: String = "true"): Any?

    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @FormUrlEncoded
    @POST("live/mymanagergroup")
    suspend fun getManager(@Field("uid") uid: String): List<ManagerModel>?

    //场控管理

    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi(keys = ["managerType"], defaultValues = ["\"get\""])
    @FormUrlEncoded
    @POST("live/groupmanage")
    suspend fun getManagerGroupList(@Field("uid") uid: String, @Field("adminUid") adminUid: String, @Field("cpi") cpi: Int, @Field("command") commandType: String, @Field("dellUid") dellUid: String, @Field("type") managerType: String): List<ManagerModel>?

    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi(keys = ["managerType"], defaultValues = ["\"search\""])
    @FormUrlEncoded
    @POST("live/groupmanage")
    suspend fun searchManagerGroupList(@Field("uid") uid: String, @Field("adminUid") adminUid: String, @Field("cpi") cpi: Int, @Field("command") commandType: String, @Field("dellUid") dellUid: String, @Field("type") managerType: String): List<ManagerModel>?


    //del   dellUid  Y
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi(keys = ["managerType"], defaultValues = ["\"del\""])
    @FormUrlEncoded
    @POST("live/groupmanage")
    suspend fun delManagerGroupList(@Field("uid") uid: String, @Field("adminUid") adminUid: String, @Field("cpi") cpi: Int, @Field("command") commandType: String, @Field("dellUid") dellUid: String, @Field("type") managerType: String): ManagerModel?


    //添加
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi(keys = ["managerType"], defaultValues = ["\"add\""])
    @FormUrlEncoded
    @POST("live/groupadmin")
    fun addGroupadmin(@Field("uid") uid: String, @Field("adminUid") adminUid: String, @Field("cpi") cpi: Int, @Field("type") managerType: String): Observable<ManagerModel>

    //场控管理

    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi(keys = ["managerType"], defaultValues = ["\"get\""])
    @FormUrlEncoded
    @POST("live/groupadmin")
    suspend fun getGroupadminList(@Field("uid") uid: String, @Field("adminUid") adminUid: String, @Field("cpi") cpi: Int, @Field("type") managerType: String): List<ManagerModel>?

    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi(keys = ["managerType"], defaultValues = ["\"search\""])
    @FormUrlEncoded
    @POST("live/groupadmin")
    suspend fun searchGroupadminList(@Field("uid") uid: String, @Field("adminUid") adminUid: String, @Field("cpi") cpi: Int, @Field("type") managerType: String): List<ManagerModel>?


    //del   adminUid  Y
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi(keys = ["managerType"], defaultValues = ["\"del\""])
    @FormUrlEncoded
    @POST("live/groupadmin")
    suspend fun delGroupadmin(@Field("uid") uid: String, @Field("adminUid") adminUid: String, @Field("cpi") cpi: Int, @Field("type") managerType: String): Any?


    //删除视频
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @FormUrlEncoded
    @POST("/v4/qiyu480/destroy")
    suspend fun delUserVideoPhoto(@Field("uid") uid: Int, @Field("pass_ids") pass_list: String, @Field("on_ids") on_list: String, @Field("type") type: String): Any?


    //进入视频
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @GET("/v4/qiyu480/enterVideo")
    suspend fun enterVideo(@Query("uid") uid: String, @Query("targetUid") targetUid: String, @Query("id") id: String): EnterVideo?


    //转发视频
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @FormUrlEncoded
    @POST("v4/qiyu480/share")
    suspend fun shareVideo(@Field("uid") uid: String, @Field("id") id: String): VideoShare?


    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @FormUrlEncoded
    @POST("v5/qiyu500/pubMoment")
    suspend fun pubMoment(@Field("uid") uid: String, @Field("content") content: String,  @Field("topic_id") topic_id: String, @Field("topic_name") topic_name: String, @Field("address") address: String, @Field("mine_type") mine_type: Int): Any?

    //话题列表
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @FormUrlEncoded
    @POST("v5/qiyu500/topicList")
    suspend fun topicList(@Field("uid") uid: String): List<TopicBean>?

    //第三方登录
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi
    @FormUrlEncoded
    @POST("q102/uidBindWeiXin")
    fun uidBindWeiXin(@Field("uid") uid: Int, @Field("token") token: String): Observable<Any>
}
