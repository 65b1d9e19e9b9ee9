/*
 * Exposes the moment, comment, reply, like, share, report, short-video and live-recommendation
 * calls of MomentService to callers. Every method except sendImAfterFollow passes a lambda that
 * calls the inherited apiService to RxDataFetcher and returns the Observable from fetch().
 * sendImAfterFollow calls the service directly as a suspend function. No state is kept here beyond
 * what BaseReposity holds.
 */
package com.galmeto.base.service.moment

import com.fenrinor.datasource.BaseReposity
import com.fenrinor.datasource.RxDataFetcher
import com.galmeto.base.been.CommentBean
import com.galmeto.base.been.DeleteBean
import com.galmeto.base.been.LastIdModel
import com.galmeto.base.been.MakeFriendModel
import com.galmeto.base.been.MomentModel
import com.galmeto.base.been.MomontLike
import com.galmeto.base.been.ReplyBean
import com.galmeto.base.been.SingMomentModel

import io.reactivex.Observable

/**
 * The class is open and typed on MomentService, so apiService is used as a MomentService in every
 * method below.
 */
open class MomentReposity: BaseReposity<MomentService>() {

    /**
     * All nine arguments are Strings forwarded positionally, so a swapped pair still compiles but
     * sends the wrong value. is_fine defaults to "0" for callers that omit it.
     */
    fun momentList(
        topic_name: String,
        last_id: String,
        uid: String,
        muid: String,
        singleid: String,
        from_type: String,
        topic_sort: String,
        topic_id: String,
        is_fine: String = "0"
    ): Observable<LastIdModel<MomentModel>> {
        return RxDataFetcher {
            apiService.momentList(
                topic_name,
                last_id,
                uid,
                muid,
                singleid,
                from_type,
                topic_sort,
                topic_id,
                is_fine
            )
        }.fetch()
    }

    fun reply(id: String, content: String, uid: String): Observable<ReplyBean> {
        return RxDataFetcher { apiService.reply(id, content, uid) }.fetch()
    }

    fun comment(authid: String, uid: String, type: String, content: String): Observable<CommentBean> {
        return RxDataFetcher {
            apiService.comment(authid, uid, type, content)
        }.fetch()
    }

    fun delcomment(id: String): Observable<DeleteBean> {
        return RxDataFetcher { apiService.delcomment(id) }.fetch()
    }

    fun replyList(id: String, uid: String, cpi: String): Observable<List<ReplyBean>> {
        return RxDataFetcher { apiService.replyList(id, uid, cpi) }.fetch()
    }

    fun getRecommendLive(uid: String): Observable<List<MakeFriendModel>> {
        return RxDataFetcher { apiService.getRecommendLive(uid) }.fetch()
    }

    fun getMatchLive(uid: String): Observable<MakeFriendModel> {
        return RxDataFetcher { apiService.getMatchLive(uid) }.fetch()
    }

    fun getMakeFriendsInfo(uid: String): Observable<MakeFriendModel> {
        return RxDataFetcher { apiService.getMakeFriendsInfo(uid) }.fetch()
    }

    /**
     * likeValue is the only Int parameter in this class and is forwarded unchanged.
     */
    fun momentLike(uid: String, authid: String, likeValue: Int): Observable<MomontLike> {
        return RxDataFetcher {
            apiService.momentLike(uid, authid, likeValue)
        }.fetch()
    }

    fun destroy(uid: String, id: String): Observable<Unit> {
        return RxDataFetcher { apiService.destroy(uid, id) }.fetch()
    }

    /**
     * 点赞
     * */
    fun commentLike(
        datatype: String,
        target: String,
        uid: String,
        id: String
    ): Observable<Unit> {
        // datatype, target, uid and id go to the service in this order.
        return RxDataFetcher { apiService.commentLike(datatype, target, uid, id) }.fetch()
    }

    /**
     * These one-line methods declare no return type, so each result type is inferred from fetch()
     * and follows the matching MomentService declaration.
     */
    fun shareMoment(uid: String, authid: String) = RxDataFetcher { apiService.shareMoment(uid, authid) }.fetch()

    fun shareConfirm(uid: String, authid: String, authRandStr: String) = RxDataFetcher { apiService.shareConfirm(uid, authid, authRandStr) }.fetch()

    fun commentList(authid: String, uid: String, type: String, cpi: String) = RxDataFetcher { apiService.commentList(authid, uid, type, cpi) }.fetch()

    fun reportMoment(uid: String, authid: String, content: String) = RxDataFetcher { apiService.reportMoment(uid, authid, content) }.fetch()

    fun viewCount(authids: String) = RxDataFetcher { apiService.viewCount(authids) }.fetch()

    fun setRead(uid: String) = RxDataFetcher { apiService.setRead(uid) }.fetch()

    fun singleShortVideo(authid: String, uid: String) = RxDataFetcher { apiService.singleShortVideo(authid, uid) }.fetch()

    fun shortVideo(last_id: String, uid: String) = RxDataFetcher { apiService.shortVideo(last_id, uid) }.fetch()

    fun getUnreadInfo(uid: String) = RxDataFetcher { apiService.getUnreadInfo(uid) }.fetch()

    fun momentActivity(uid: String, cpi: String) = RxDataFetcher { apiService.momentActivity(uid, cpi) }.fetch()

    /**
     * Unlike the other methods, this one bypasses RxDataFetcher, so it must be called from a
     * coroutine and returns the service result directly.
     */
    suspend fun sendImAfterFollow(uid: String) = apiService.sendImAfterFollow(uid)

    /**
     * singleid is sent before uid, the reverse of the parameter order in singleShortVideo.
     */
    fun singmoment(singleid: String, uid: String): Observable<SingMomentModel> {
        return RxDataFetcher {
            apiService.singmoment(
                singleid, uid
            )
        }.fetch()
    }

}
