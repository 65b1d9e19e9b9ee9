/*
 * Drives a viewer's side of a live room: it builds the room's banner list, counts finished tasks,
 * and announces entering and leaving through IM group messages. Construction loads the banner
 * state and hooks an action listener into the IM dispatcher, and onCleared unhooks it. The room
 * lifecycle callbacks send the enter, VIP and exit messages. Every 20th tick the task count is
 * refreshed. Each new session gets its enter model and host profile, sometimes only after a
 * first-charge check. Results reach the UI through the MutableLiveData fields.
 */
package com.selsatec.living.vm

import android.annotation.SuppressLint
import android.app.Application
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.fenrinor.absroom.live.LivingRoomManager
import com.fenrinor.asbroom.RoleType
import com.fenrinor.asbroom.RoomSession
import com.fenrinor.selsatec.FirstChargeHelper
import com.meldenix.vm.LifeCircleCallBack
import com.quararen.im.ImMsgDispatcher
import com.quararen.im.parser.ImActionMsgListener
import com.galmeto.base.been.BannerModel
import com.galmeto.base.been.DailyTask
import com.galmeto.base.been.LiveRoomSession
import com.galmeto.base.been.PackbackPropModel
import com.galmeto.base.been.UnlockPositionModel
import com.galmeto.base.config.WebUrlConfig
import com.galmeto.base.ext.asToast
import com.galmeto.base.ext.getRepo
import com.galmeto.base.helper.PreLoadResHelper
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.helper.im.imnew.ImSender
import com.galmeto.base.helper.im.imnew.im.EnterRoomMsg
import com.galmeto.base.helper.im.imnew.im.ExitLiveRoom
import com.galmeto.base.helper.im.imnew.im.NormalBuyYiyuan
import com.galmeto.base.helper.im.imnew.im.SysActionMsg
import com.galmeto.base.helper.im.imnew.im.VipLeveMsg
import com.galmeto.base.helper.viewerRoom
import com.galmeto.base.service.UserReposity
import com.galmeto.base.service.live.LiveReposity
import com.galmeto.base.service.room.RoomReposity
import com.galmeto.commonroom.vm.RoomVm
import io.reactivex.disposables.Disposable

class ViewerRoomVm(application: Application, bundle: Bundle?) : RoomVm(application, bundle) {

    /**
     * Wall-clock millis taken in onRoomJoining, before the join completes; it stays 0 until the
     * first join attempt.
     */
    var enterTime = 0L

    /**
     * Replaced as a whole on every refreshState call; it may hold zero, one or two banners.
     */
    val roomStateLiverData: MutableLiveData<ArrayList<BannerModel>> by lazy {
        MutableLiveData<ArrayList<BannerModel>>()
    }

    /**
     * Sum of daily and one-time tasks whose status is 1, as computed by checkFinshTask.
     */
    val dailyFinishTaskLivedata: MutableLiveData<Int> by lazy {
        MutableLiveData<Int>()
    }

    /**
     * Set only by the normal_buyYiyuan action whose uid equals the current user's id.
     */
    val bixinLivedata: MutableLiveData<PackbackPropModel.RucksackGrabBeen> by lazy {
        MutableLiveData<PackbackPropModel.RucksackGrabBeen>()
    }

    val imActionListener = ImActionMsgListener()

    init {
        refreshState()

        // Paired with the removal in onCleared; without it the shared dispatcher would keep
        // calling this listener, and so this view model, after it is cleared.
        ImMsgDispatcher.extraListeners.add(imActionListener)

        imActionListener.register<NormalBuyYiyuan>(SysActionMsg.normal_buyYiyuan) {
            // Broadcasts meant for other users fall through here and leave bixinLivedata
            // unchanged.
            if (it?.msgBody?.uid == UserInfoManager.getUserId()) {
                bixinLivedata.value = it?.msgBody!!.data
            }
        }
    }

    // Counts finished daily and one-time tasks
    private fun checkFinshTask() {
        bgDefault {
            val task: DailyTask =
                this@ViewerRoomVm.getRepo(RoomReposity::class.java)
                    .getDailySilverTask(UserInfoManager.getUserId().toInt())
            var finishCount = 0
            // A null or empty list adds nothing; for example daily statuses [1, 0, 1] plus once
            // statuses [1] give 3.
            if (task.dailyTask != null && task.dailyTask.size > 0) {
                for (i in task.dailyTask.indices) {
                    if (task.dailyTask[i].status == 1) {
                        finishCount++
                    }
                }
            }
            if (task.onceTask != null && task.onceTask.size > 0) {
                for (i in task.onceTask.indices) {
                    if (task.onceTask[i].status == 1) {
                        finishCount++
                    }
                }
            }
            dailyFinishTaskLivedata.value = finishCount
        }
    }


    override fun onRoomJoined(roomSession: RoomSession) {
        super.onRoomJoined(roomSession)
        // Both messages go to the group of the joined session, and the VIP message is sent before
        // the enter message.
        EnterRoomMsg().let { enter ->
            enter.addCommonParams()
            val liveRoomSession = LivingRoomManager.getRoomSession() as LiveRoomSession?
            val enteModel = liveRoomSession?.entenModel
            var viplevelValue = 0
            // A missing enter model or a null vipLevel counts as level 0, so no VIP message is
            // sent.
            if (enteModel?.vipLevel != null) {
                viplevelValue = enteModel!!.vipLevel.toInt()
            }
            if (viplevelValue > 0) {
                VipLeveMsg().let {
                    it.addCommonParams()
                    ImSender.sendGroupTextMessage(roomSession.imGroupId, it, true, null)
                }
            }
            ImSender.sendGroupTextMessage(roomSession.imGroupId, enter, true, null)
        }
    }

    override fun onRoomJoining(roomSession: RoomSession) {
        super.onRoomJoining(roomSession)
        enterTime = System.currentTimeMillis()
    }

    override fun onRoomLeft(roomSession: RoomSession) {
        super.onRoomLeft(roomSession)

    }

    override fun onRoomLeaving(roomSession: RoomSession) {
        super.onRoomLeaving(roomSession)
        // The exit message uses the group of the manager's current session, not the parameter, and
        // nothing is sent when the manager has no session.
        LivingRoomManager.getRoomSession()?.let { info ->
            ExitLiveRoom().let {
                it.addCommonParams()
                ImSender.sendGroupTextMessage(info.imGroupId, it, true, null)
            }
        }

    }

    override fun onTick(tick: Int) {
        super.onTick(tick)
        // Tick 0 also passes this test, so counting starts with the first tick and repeats every
        // 20 ticks.
        if (tick % 20 == 0) {
            checkFinshTask()
        }
    }

    @SuppressLint("CheckResult")
    fun getCanLockNum() {
        // The result lands in getCanLockNum, declared below, and a failure only shows its message
        // as a toast.
        getRepo(RoomReposity::class.java).getCanLockNum(UserInfoManager.getUserId())
            .subscribe({
                getCanLockNum.value = it

            }, {
                it.message?.asToast()
            })
    }

    @SuppressLint("CheckResult")
    fun getHasLockNum() {
        // Same pattern as getCanLockNum, but the data comes from LiveReposity and failures are
        // also logged.
        getRepo(LiveReposity::class.java).getUnlockPosition(UserInfoManager.getUserId())
            .subscribe({
                getHasLockNum.value = it

            }, {
                Log.d("QWER", "getUnlockPosition: " + it.message)
                it.message?.asToast()
            })
    }

    val getCanLockNum: MutableLiveData<UnlockPositionModel> by lazy {
        MutableLiveData<UnlockPositionModel>()
    }
    val getHasLockNum: MutableLiveData<UnlockPositionModel> by lazy {
        MutableLiveData<UnlockPositionModel>()
    }

    /**
     * Starts as a no-op that takes an Int, so calling it is harmless until a caller assigns one.
     */
    var gumpToLastRoomCall: (Int) -> Unit = {}

    /**
     * Undoes the registration made in init.
     */
    override fun onCleared() {
        super.onCleared()
        ImMsgDispatcher.extraListeners.remove(imActionListener)
    }

    @SuppressLint("CheckResult")
    fun refreshState() {


        bgDefault {

            // The isNewAdorable flag is written as a string into both the session's enter model
            // and the cached user info, so each keeps the same value.
            var result = getRepo(RoomReposity::class.java).lunboConfig(UserInfoManager.getUserId())
            var list = ArrayList<BannerModel>()
            val liveSession =
                LivingRoomManager.getRoomSession() as LiveRoomSession?
            liveSession?.entenModel?.adorable = result.isNewAdorable.toString()
            UserInfoManager.getUserInfo()?.adorable = result.isNewAdorable.toString()


            var roomId = (LivingRoomManager.getRoomSession() as LiveRoomSession?)?.roomId
            // List order is fixed: the one-yuan banner, if any, comes first and the first-charge
            // banner second, and both carry the current roomId as flag.
            if (result.isIsBuyYiYuan) {
                var data = BannerModel()
                data.href = WebUrlConfig.YIYUAN_PAY
                data.webUri =
                    PreLoadResHelper.getRemoteRes(viewerRoom(), "bixin_small")
                data.title = "一元比心"
                data.flag = roomId
                list.add(data)
            }

            // The first-charge banner links to the enter model's firstRechargeUrl, which is null
            // when there is no session or enter model.
            if (!TextUtils.isEmpty(result?.showNewAdorable)) {
                var data = BannerModel()
                val liveSession =
                    LivingRoomManager.getRoomSession() as LiveRoomSession?
                val firstRechargeUrl = liveSession?.entenModel?.firstRechargeUrl
                data.href = firstRechargeUrl
                data.img = result.showNewAdorable
                data.title = "首充"
                data.flag = roomId
                list.add(data)
            }
            roomStateLiverData.value = list

        }


    }

    // Each new session loads its enter model (and the host's name and avatar) as soon as it
    // becomes current.
    override fun onRoomSessionChanged(roomSession: RoomSession?) {
        super.onRoomSessionChanged(roomSession)
        // Passes the manager's role, false and a no-op block, so the outcome is not reported here.
        roomSession?.let { afterRoomSessionChange(LivingRoomManager.getRoleType(), false, it) {} }
    }

    fun afterRoomSessionChange(
        roleType: RoleType,
        isWaitingEnter: Boolean,
        roomSession: RoomSession,
        block: (result: Boolean) -> Unit
    ) {


        // Throws ClassCastException when the session is not a LiveRoomSession.
        val newRoomSession = roomSession as LiveRoomSession


        // Loads the enter model in the background and reports true. On failure it shows a toast,
        // leaves the room and reports false.
        val call: () -> Unit = {
            bg {
                doWork {
                    this@ViewerRoomVm.getRepo(LiveReposity::class.java)
                        .getEntenModel(
                            newRoomSession.hostUid,
                            newRoomSession.hostUid,
                            "",
                            UserInfoManager.getUserId().toInt()
                        ).let {
                            newRoomSession.entenModel = it
                            block(true)
                        }
                }
                catchError {
                    it.printStackTrace()
                    it.message?.asToast()
                    LivingRoomManager.leaveRoom()
                    block(false)

                }
            }
        }

        // Copies the host's avatar and nickname into liveModel.host when the request succeeds;
        // errors are only printed.
        var getRealCall: () -> Disposable = {
            getRepo(UserReposity::class.java)
                .getUserInfo(newRoomSession.hostUid)
                .subscribe({ userInfo ->
                    newRoomSession.liveModel?.host?.avatar = userInfo.avatar
                    newRoomSession.liveModel?.host?.username = userInfo.nickname
                }, {
                    it.printStackTrace()
                })
        }

        // If there is no liveModel, or it still needs a first charge, the dialog check runs first.
        // Its callback always fetches the host profile, but only a true result clears the flag and
        // loads the enter model, so block is not invoked on false.
        if (newRoomSession.liveModel == null || newRoomSession.liveModel!!.isNeedFirstCharge) {

            FirstChargeHelper.checkAndShowChargeDialog(false) {
                getRealCall()
                if (it) {
                    newRoomSession.liveModel?.isNeedFirstCharge = false
                    call()
                }
            }
        } else {
            call()
        }


    }

    /**
     * Uses the login model's uid rather than getUserId. It hands the task list to callBack or, on
     * failure, shows a toast and notifies the error.
     */
    fun getTask(callBack: LifeCircleCallBack<DailyTask>) {
        bg {
            doWork {
                var result = getRepo(RoomReposity::class.java)
                    .getDailySilverTask(UserInfoManager.getLoginModel()!!.uid)

                callBack.notifySuccess(result)

            }
            catchError {
                it.message?.asToast()
                callBack.notifyError(it)
                it.printStackTrace()

            }
        }
    }


    /**
     * Completes the task identified by item.flag for the current user.
     */
    fun finishTask(item: DailyTask.DailyTaskBean, callBack: LifeCircleCallBack<Unit>) {

        bg {
            doWork {

                var result = getRepo(RoomReposity::class.java)
                    .finishTask(UserInfoManager.getUserId().toInt(), item.flag)

                callBack.notifySuccess(Unit)
                // Recounts right away so dailyFinishTaskLivedata reflects the completion without
                // waiting for the next 20-tick check.
                checkFinshTask()

            }
            // Any failure shows a toast and reaches callBack, and the count is not refreshed.
            catchError {
                it.message?.asToast()
                callBack.notifyError(it)
                it.printStackTrace()
            }
        }

    }


}
