/*
 * Declares the HTTP endpoints for moment feeds, single moments, likes, shares, comments and
 * replies, short videos, unread-message handling, reports, view counts and the jisu matching and
 * recommendation calls. Retrofit turns each method into a request: most are form-encoded POSTs
 * whose @Field names set the wire keys, while commentList and replyList are GETs that send @Query
 * parameters. Every method except sendImAfterFollow returns an RxJava Observable, so no request is
 * sent until a caller subscribes; sendImAfterFollow is a suspend function with no return value.
 * momentList and shortVideo take a last_id and return a LastIdModel, while momentActivity,
 * commentList and replyList take a cpi value instead.
 */
package com.galmeto.base.service.moment

import com.quararen.renovace2.thread.RenovaceThread
import com.quararen.renovace2.thread.ThreadStrategy
import com.galmeto.annotation.AutoApi
import com.galmeto.base.been.CommentBean
import com.galmeto.base.been.DeleteBean
import com.galmeto.base.been.LastIdModel
import com.galmeto.base.been.MakeFriendModel
import com.galmeto.base.been.MomentCommentBean
import com.galmeto.base.been.MomentModel
import com.galmeto.base.been.MomentMsg
import com.galmeto.base.been.MomentShare
import com.galmeto.base.been.MomentVideo
import com.galmeto.base.been.MomontLike
import com.galmeto.base.been.ReplyBean
import com.galmeto.base.been.ShareConfirm
import com.galmeto.base.been.SingMomentModel
import com.galmeto.base.been.SingShortVideo
import com.galmeto.base.been.UnReadMomentMsg
import com.galmeto.base.been.common.CommonListResult

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface MomentService {

    //获取圈子数据
    @AutoApi(keys = ["is_fine"], defaultValues = ["\"0\""])
    @FormUrlEncoded
    @RenovaceThread(ThreadStrategy.MAIN)
    @POST("/v5/qiyu500/momentList")
    fun momentList(
        @Field("topic_name") topic_name: String,
        @Field("last_id") last_id: String,
        @Field("uid") uid: String,
        @Field("muid") muid: String,
        @Field("singleid") singleid: String,
        @Field("from_type") from_type: String,
        @Field("topic_sort") topic_sort: String,
        @Field("topic_id") topic_id: String,
        @Field("is_fine") is_fine: String
    ): Observable<LastIdModel<MomentModel>>

    //获取单条圈子数据
    @AutoApi
    @FormUrlEncoded
    @RenovaceThread(ThreadStrategy.MAIN)
    @POST("/v5/qiyu500/singmoment")
    fun singmoment(@Field("singleid") singleid: String, @Field("uid") uid: String): Observable<SingMomentModel>

    //圈子点赞
    @AutoApi
    @FormUrlEncoded
    @RenovaceThread(ThreadStrategy.MAIN)
    @POST("/v5/qiyu500/like")
    fun momentLike(@Field("uid") uid: String, @Field("authid") authid: String, @Field("type") type: Int): Observable<MomontLike>

    //圈子分享
    @AutoApi
    @FormUrlEncoded
    @RenovaceThread(ThreadStrategy.MAIN)
    @POST("/v5/qiyu500/share")
    fun shareMoment(@Field("uid") uid: String, @Field("authid") authid: String): Observable<MomentShare>

    //分享确认
    @AutoApi
    @FormUrlEncoded
    @RenovaceThread(ThreadStrategy.MAIN)
    @POST("/v5/qiyu500/shareConfirm")
    fun shareConfirm(@Field("uid") uid: String, @Field("authid") authid: String, @Field("authRandStr") authRandStr: String): Observable<ShareConfirm>

    //圈子评论
    @AutoApi
    @FormUrlEncoded
    @RenovaceThread(ThreadStrategy.MAIN)
    @POST("/v5/qiyu520/comment")
    fun comment(
        @Field("authid") authid: String,
        @Field("uid") uid: String,
        @Field("type") type: String,
        @Field("content") content: String
    ): Observable<CommentBean>

    //短视频列表
    @AutoApi
    @FormUrlEncoded
    @RenovaceThread(ThreadStrategy.MAIN)
    @POST("/v5/qiyu500/shortVideo")
    fun shortVideo(@Field("last_id") last_id: String, @Field("uid") uid: String): Observable<LastIdModel<MomentVideo>>

    //获取单个视频
    @AutoApi
    @FormUrlEncoded
    @RenovaceThread(ThreadStrategy.MAIN)
    @POST("/v5/qiyu500/singleShortVideo")
    fun singleShortVideo(@Field("authid") authid: String, @Field("uid") uid: String): Observable<SingShortVideo>

    //删除动态
    @AutoApi
    @FormUrlEncoded
    @RenovaceThread(ThreadStrategy.MAIN)
    @POST("/v5/qiyu500/destroy")
    fun destroy(@Field("uid") uid: String, @Field("authid") id: String): Observable<Unit>

    //@取未读消息
    @AutoApi
    @FormUrlEncoded
    @RenovaceThread(ThreadStrategy.MAIN)
    @POST("/v5/qiyu520/getUnreadInfo")
    fun getUnreadInfo(@Field("uid") uid: String): Observable<UnReadMomentMsg>

    //@对圈子未读消息设置已读
    @AutoApi
    @FormUrlEncoded
    @RenovaceThread(ThreadStrategy.MAIN)
    @POST("/v5/qiyu520/setRead")
    fun setRead(@Field("uid") uid: String): Observable<Unit>

    //@获取消息
    @AutoApi
    @FormUrlEncoded
    @RenovaceThread(ThreadStrategy.MAIN)
    @POST("/v5/qiyu520/momentActivity")
    fun momentActivity(@Field("uid") uid: String, @Field("cpi") cpi: String): Observable<CommonListResult<MomentMsg>>

    //速配信息查询
    @AutoApi
    @FormUrlEncoded
    @RenovaceThread(ThreadStrategy.MAIN)
    @POST("/jisu/getMakeFriendsInfo")
    fun getMakeFriendsInfo(@Field("uid") uid: String): Observable<MakeFriendModel>

    //速配匹配主播
    @AutoApi
    @FormUrlEncoded
    @RenovaceThread(ThreadStrategy.MAIN)
    @POST("/jisu/makeFriendsMatching")
    fun getMatchLive(@Field("uid") uid: String): Observable<MakeFriendModel>

    //推荐主播
    @AutoApi
    @FormUrlEncoded
    @RenovaceThread(ThreadStrategy.MAIN)
    @POST("/jisu/recommendedAnchor")
    fun getRecommendLive(@Field("uid") uid: String): Observable<List<MakeFriendModel>>

    //获取评论列表
    @AutoApi
    @RenovaceThread(ThreadStrategy.MAIN)
    @GET("/v5/qiyu520/commentList")
    fun commentList(
        @Query("authid") authid: String,
        @Query("uid") uid: String,
        @Query("type") type: String,
        @Query("cpi") cpi: String
    ): Observable<MomentCommentBean>

    //获取回复列表
    @AutoApi
    @RenovaceThread(ThreadStrategy.MAIN)
    @GET("/v5/qiyu520/replyList")
    fun replyList(@Query("id") id: String, @Query("uid") uid: String, @Query("cpi") cpi: String): Observable<List<ReplyBean>>

    //删除我的评论
    @AutoApi
    @FormUrlEncoded
    @RenovaceThread(ThreadStrategy.MAIN)
    @POST("/v5/qiyu520/delcomment")
    fun delcomment(@Field("id") id: String): Observable<DeleteBean>

    //点赞评论
    @AutoApi
    @FormUrlEncoded
    @RenovaceThread(ThreadStrategy.MAIN)
    @POST("/v5/qiyu520/like")
    fun commentLike(
        @Field("datatype") datatype: String,
        @Field("target") target: String,
        @Field("uid") uid: String,
        @Field("id") id: String
    ): Observable<Unit>

    //回复评论接口
    @AutoApi
    @FormUrlEncoded
    @RenovaceThread(ThreadStrategy.MAIN)
    @POST("/v5/qiyu520/reply")
    fun reply(@Field("id") id: String, @Field("content") content: String, @Field("uid") uid: String): Observable<ReplyBean>

    //举报动态接口
    @AutoApi
    @FormUrlEncoded
    @RenovaceThread(ThreadStrategy.MAIN)
    @POST("/v5/qiyu500/reportMoment")
    fun reportMoment(
        @Field("uid") uid: String,
        @Field("authid") authid: String,
        @Field("content") content: String
    ): Observable<Unit>

    //上报圈子浏览
    @AutoApi
    @FormUrlEncoded
    @RenovaceThread(ThreadStrategy.MAIN)
    @POST("/v5/qiyu510/viewCount")
    fun viewCount(@Field("authids") authids: String): Observable<Unit>

    //关注后发送私信
    @AutoApi
    @FormUrlEncoded
    @RenovaceThread(ThreadStrategy.MAIN)
    @POST("/jisu/sendImAfterFollow")
    suspend fun sendImAfterFollow(@Field("auids") uid: String)

}
