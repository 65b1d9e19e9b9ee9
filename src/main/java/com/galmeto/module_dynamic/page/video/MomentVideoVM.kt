/*
 * Backs a short-video feed. It loads pages of videos into a LiveData and handles follow, like,
 * share and single-video lookups, reporting results through callbacks. Paging depends on lastId,
 * which each successful page load overwrites, so later pages continue from the newest response.
 * Follow and like change the passed MomentVideo in place and then hand that same object back to
 * the caller.
 */
package com.galmeto.module_dynamic.page.video

import android.annotation.SuppressLint
import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.meldenix.vm.BaseViewModel
import com.galmeto.base.LifeCircleCall
import com.galmeto.base.been.LastIdModel
import com.galmeto.base.been.MomentVideo
import com.galmeto.base.been.MomontLike
import com.galmeto.base.been.VideoShare
import com.galmeto.base.ext.asToast
import com.galmeto.base.ext.getRepo
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.UserReposity
import com.galmeto.base.service.moment.MomentReposity
import com.fenrinor.datasource.ReposityManager

class MomentVideoVM(application: Application) : BaseViewModel(application) {
    val momentVideoLiveData: MutableLiveData<LastIdModel<MomentVideo>> by lazy { MutableLiveData<LastIdModel<MomentVideo>>() }
    /**
     * Paging cursor: "0" means start from the beginning. It only changes when a page load
     * succeeds.
     */
    private var lastId: String = "0"

    @SuppressLint("CheckResult")
    fun loadShortVideos(pageNum: Int) {
        // page 0 starts from the beginning, later pages continue after the last received id
        getRepo(MomentReposity::class.java)
            .shortVideo(if (pageNum == 0) "0" else lastId, UserInfoManager.getUserId().toString())
            .subscribe(

                { info ->

                    lastId = info.last_id

                    momentVideoLiveData.value = info
                },
                {
                    it.printStackTrace()
                    // A null value tells observers that the load failed, so they must handle null
                    // as well as a page.
                    momentVideoLiveData.value = null
                }

            )


    }

    @SuppressLint("CheckResult")
    fun toggleFollow(smallVideoWrap: MomentVideo, call: (MomentVideo) -> Unit) {
        // The request asks for the opposite of the current state. For example, if is_follow is
        // true, "cancel" is sent.
        var isFollow: Boolean = false
        if (smallVideoWrap.is_follow) {
            isFollow = false
        } else {
            isFollow = true
        }
        getRepo(UserReposity::class.java).followUser(
            UserInfoManager.getUserId(),
            if (isFollow) "follow" else "cancel",
            smallVideoWrap.uid,
            ""
        )
            .subscribe(
                { result ->
                    if (result) {
                        // The flag is flipped only when the server returns true. On false, the
                        // video is left as it was and the callback is not called.
                        smallVideoWrap.is_follow = !smallVideoWrap.is_follow

                        call.invoke(smallVideoWrap)
                    }


                },
                {
                    it.printStackTrace()
                    it.message?.asToast()
                }

            )
    }

    @SuppressLint("CheckResult")
    fun loadSingleShortVideo(authid: String, lifeCircleCall: LifeCircleCall<MomentVideo?>) {

            getRepo(MomentReposity::class.java)
                .singleShortVideo(authid, UserInfoManager.getUserId().toString())
                .subscribe(
                    {info->
                        lifeCircleCall.onNext(info.list[0])

                    },
                    {
                        // On error the caller receives null instead of a video.
                        lifeCircleCall.onNext(null)
                        it.printStackTrace()
                        it.message?.asToast()
                    },
                    {
                        lifeCircleCall.onFinish()
                    }
                )
    }

    @SuppressLint("CheckResult")
    fun toggleLike(
        smallVideoWrap: MomentVideo,
        isLike: Boolean,
        call: (MomentVideo, MomontLike) -> Unit
    ) {
        bgDefault {
            // 1 = like, 2 = unlike
            val tempResult = ReposityManager.getInstance().getReposity(UserReposity::class.java)
                .likeVideo(
                    UserInfoManager.getUserId(),
                    if (isLike) 1 else 2,
                    smallVideoWrap.id
                )

            // Local counts change whatever the server returned. For example, like_num 5 with
            // isLike true becomes 6. is_star is toggled rather than set from isLike, so it can
            // drift from isLike if the two disagree.
            val count = smallVideoWrap.like_num
            smallVideoWrap.is_star = !smallVideoWrap.is_star
            smallVideoWrap.like_num = if (isLike) count + 1 else count - 1
            // A null server result is replaced with a default MomontLike, so the callback always
            // gets a non-null value.
            call.invoke(smallVideoWrap, tempResult ?: MomontLike())

        }
    }

    @SuppressLint("CheckResult")
    fun shareShortVideo(id: String, call: LifeCircleCall<VideoShare>) {
        bgDefault {
            val tempResult = ReposityManager.getInstance().getReposity(UserReposity::class.java)
                .shareVideo(
                    UserInfoManager.getUserId(),
                    id
                )
            // When the share result is null, the callback is never called.
            tempResult?.let { call.onNext(it) }
        }
    }


}
