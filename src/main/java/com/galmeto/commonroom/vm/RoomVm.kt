/*
 * Base view model for a live audio room that loads room extras when a room is joined and keeps
 * some of them current on RoomTimer ticks. onRoomJoined starts four loads: daily coin, guard
 * state, announcements and banners. Three publish through LiveData, and announcements are pushed
 * to ImMsgDispatcher's extra listeners as local system messages. The instance adds itself to
 * RoomTimer's listeners in init, and only release removes it and shuts down the shared socket.
 * Follow and unlock actions report through LiveData, toasts or a callback.
 */
package com.galmeto.commonroom.vm

import android.annotation.SuppressLint
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.fenrinor.absroom.func.RoomTimer
import com.fenrinor.absroom.live.LivingRoomManager
import com.fenrinor.asbroom.RoomSession
import com.fenrinor.asbroom.audiolive.AbsRoomVm
import com.fenrinor.datasource.ReposityManager
import com.meldenix.vm.LifeCircleCallBack
import com.quararen.im.ImMsgDispatcher
import com.galmeto.base.been.BannerModel
import com.galmeto.base.been.CoinProcessBean
import com.galmeto.base.been.GuardWeek
import com.galmeto.base.been.LiveRoomSession
import com.galmeto.base.been.common.CommonParseModel
import com.galmeto.base.ext.asToast
import com.galmeto.base.ext.catchCommonError
import com.galmeto.base.ext.getRepo
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.helper.im.imnew.ImSender
import com.galmeto.base.helper.im.imnew.im.FollowMsg
import com.galmeto.base.helper.im.imnew.im.LocalFirstSystemMsg
import com.galmeto.base.service.UserReposity
import com.galmeto.base.service.room.RoomReposity
import com.galmeto.base.widget.SocketIOUtils

abstract class RoomVm(application: Application, bundle: Bundle?) :
    AbsRoomVm(application, bundle), RoomTimer.TimeCountListener {
    /**
     * Holds uids for which a FollowMsg was already sent. Uids are only ever added, so unfollowing
     * and refollowing the same host sends no second message.
     */
    private val followedUids = ArrayList<String>()
    val guardWeekLiverData: MutableLiveData<GuardWeek> by lazy { MutableLiveData<GuardWeek>() }
    val coinBeanLiveData: MutableLiveData<CommonParseModel<CoinProcessBean>> by lazy {
        MutableLiveData<CommonParseModel<CoinProcessBean>>()
    }
    val bannerListLiveData: MutableLiveData<List<BannerModel>> by lazy {
        MutableLiveData<List<BannerModel>>()
    }
    val onLiverFollowLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    /**
     * Receives whatever unlockPosition's request emits. Errors never reach it.
     */
    val unlockResult = MutableLiveData<Any>()


    init {
        // Ticks can arrive as soon as the object is built, before any room is joined. onTick
        // covers this with its null-session check.
        RoomTimer.getListeners().add(this)
    }

    override fun release() {
        super.release()
        // This is the only place the listener is removed. Skipping release leaves this instance in
        // RoomTimer's shared list.
        RoomTimer.getListeners().remove(this)
        // SocketIOUtils is a shared instance, so closing the socket and clearing its member and
        // auth listeners affects every user of it.
        SocketIOUtils.getInstance().closeSocket()
        SocketIOUtils.getInstance()
            .setRefreshMemberListener(null)
        SocketIOUtils.getInstance().setAuthListener(null)
    }


    /**
     * Passes its arguments unchanged to RoomReposity.heartbeat inside bgDefault, and the result is
     * discarded.
     */
    fun heartbeat(type: Int, startTime: Long, endTime: Long, timeSpan: String) {


        bgDefault {

            ReposityManager.instance.getReposity(RoomReposity::class.java).heartbeat(
                type,
                startTime,
                endTime,
                timeSpan
            )
        }


    }


    @SuppressLint("CheckResult")
    fun unlockPosition(position: Int) {
        // Runs for the current user. On success it stores the emitted value; on failure it shows a
        // toast only if the error message is non-null.
        getRepo(RoomReposity::class.java).unlockPosition(UserInfoManager.getUserId(), position)
            .subscribe({
                unlockResult.value = it
            }, {
                it.message?.asToast()
            })
    }

    /**
     * Each load is given roomSession.roomId, even where the loader names its parameter liverId or
     * uid.
     */
    override fun onRoomJoined(roomSession: RoomSession) {
        super.onRoomJoined(roomSession)
        getDailyCoin(roomSession.roomId)
        getGuardState(roomSession.roomId)
        getAnnounce(roomSession.roomId)
        getBanner(roomSession.roomId)
    }

    @SuppressLint("CheckResult")
    private fun getGuardState(liverId: String) {

        bgDefault {
            guardWeekLiverData.value =
                ReposityManager.instance.getReposity(RoomReposity::class.java)
                    .getGuardState(liverId)
        }

    }

    @SuppressLint("CheckResult")
    open fun getBanner(liverId: String) {

        bgDefault {
            // toInt() throws unless the current user id is a decimal string that fits in an Int.
            bannerListLiveData.value =
                ReposityManager.instance.getReposity(RoomReposity::class.java)
                    .getBanner(UserInfoManager.getUserId().toInt(), liverId, "room", "1")
        }

    }


    @SuppressLint("CheckResult")
    open fun getAnnounce(uid: String) {
        bgDefault {
            val announce = ReposityManager.instance.getReposity(RoomReposity::class.java)
                .getAnnounce(uid)
            // Each announcement string becomes its own LocalFirstSystemMsg and is delivered to
            // every extra listener in turn. An empty list sends nothing.
            for (s in announce) {
                for (dispather in ImMsgDispatcher.extraListeners) {
                    dispather.onNewMsg(LocalFirstSystemMsg(s))
                }
            }
        }
    }


    // Refresh the daily coins every 30 ticks and the guard state every 60 ticks
    override fun onTick(i: Int) {
        // Ticks with no active session are ignored. For example, i = 60 or i = 0 triggers both
        // loads, while i = 90 refreshes only the daily coin.
        val currentSession = LivingRoomManager.getRoomSession() ?: return

        if (i % 30 == 0) {
            getDailyCoin(currentSession.roomId)
        }
        if (i % 60 == 0) {
            getGuardState(currentSession.roomId)
        }
    }

    @SuppressLint("CheckResult")
    open fun getDailyCoin(liverId: String) {
        // Unlike the other loaders, this one uses bg with an explicit catchError passing false. On
        // failure, coinBeanLiveData keeps its previous value.
        bg {
            launch {
                coinBeanLiveData.value =
                    ReposityManager.instance.getReposity(RoomReposity::class.java)
                        .getDailyCoin(liverId)
            }
            this.catchError {
                it.catchCommonError(false)
            }
        }
    }


    fun followUser(follow: Boolean, followUid: String, back: LifeCircleCallBack<Boolean>? = null) {
        bgDefault {
            ReposityManager.instance.getReposity(UserReposity::class.java)
                .followUser(UserInfoManager.getUserId(), if (follow) "follow" else "cancel", followUid, "")
                .subscribe({
                    // Only following or unfollowing the current host updates the session flag and
                    // the LiveData and may send the group message. Other uids only reach back.
                    if (followUid == LivingRoomManager.getRoomSession()?.hostUid) {
                        // The follow message is sent to the room group only once per host
                        if (follow && !followedUids.contains(followUid)) {
                            ImSender.sendGroupTextMessage(
                                LivingRoomManager.getRoomSession()?.imGroupId ?: "",
                                FollowMsg().apply {
                                    addCommonParams(LivingRoomManager.getRoomSession()?.hostUid ?: "")
                                },
                                true
                            )
                            followedUids.add(followUid)
                        }
                        // The active session must be a LiveRoomSession or null here, otherwise the
                        // cast throws.
                        val session = LivingRoomManager.getRoomSession() as LiveRoomSession?
                        session?.entenModel?.followed = follow
                        onLiverFollowLiveData.value = follow
                    }
                    // back gets the requested state for any uid once the followUser request succeeded.
                    back?.notifySuccess(follow)
                }, {
                    // On failure, followedUids, the session flag and onLiverFollowLiveData all
                    // stay unchanged.
                    it.catchCommonError()
                    back?.notifyError(it)
                })
        }
    }
}
