/*
 * Turns a live room's IM and system messages into what the room screen shows: chat lines,
 * highlighted HTML text, gift and SVG animations, danmaku, top notifications, dialogs and several
 * LiveData values. onRoomChecked points the IM monitor at the new room's group id, resets the
 * per-room counters and starts the first repository loads. registerImActions binds each message
 * key to a handler that reads the current session from LivingRoomManager when the message arrives.
 * RoomTimer ticks, registered in init and removed in onCleared, drive the periodic reloads of heat
 * rank, members, daily shell and Christmas data. memberCount and roomPeople are shared between
 * member loads and enter/exit messages to build the watch number.
 */
package com.galmeto.commonroom.vm

import android.annotation.SuppressLint
import android.app.Application
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.MutableLiveData
import com.fenrinor.absroom.func.RoomTimer
import com.fenrinor.absroom.live.LivingRoomManager
import com.fenrinor.asbroom.RoleType
import com.fenrinor.asbroom.RoomSession
import com.fenrinor.asbroom.audiolive.AbsChannelVm
import com.fenrinor.asbroom.roomui.bigGift.BigGiftManager
import com.fenrinor.asbroom.roomui.trackGift.TrackManager
import com.fenrinor.datasource.ReposityManager
import com.fenrinor.happy_dialog.BaseDialogFragment
import com.quararen.logger.LogUtil
import com.galmeto.base.R
import com.galmeto.base.been.AlltransferModel
import com.galmeto.base.been.ChristmasBean
import com.galmeto.base.been.DanmakuEntity
import com.galmeto.base.been.EnterRoomExtraInfo
import com.galmeto.base.been.GiftAnimationModel
import com.galmeto.base.been.GuardWeek
import com.galmeto.base.been.HotrankModel
import com.galmeto.base.been.LiveRoomSession
import com.galmeto.base.been.MamberModel
import com.galmeto.base.been.RedpacketModel
import com.galmeto.base.been.Switch
import com.galmeto.base.been.TopNotifyBean
import com.galmeto.base.been.common.CommonListResult
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.helper.im.imnew.im.AvCustomManagerMsg
import com.galmeto.base.helper.im.imnew.im.DanmakuEntityImMsg
import com.galmeto.base.helper.im.imnew.im.EnterRoomMsg
import com.galmeto.base.helper.im.imnew.im.ExitLiveRoom
import com.galmeto.base.helper.im.imnew.im.FirstLikeMsg
import com.galmeto.base.helper.im.imnew.im.FollowMsg
import com.galmeto.base.helper.im.imnew.im.GiftAnimationImMSG
import com.galmeto.base.helper.im.imnew.im.IChatLineMsg
import com.galmeto.base.helper.im.imnew.im.KickMsg
import com.galmeto.base.helper.im.imnew.im.LocalFirstSystemMsg
import com.galmeto.base.helper.im.imnew.im.LocalSystemMsg
import com.galmeto.base.helper.im.imnew.im.NoSpeekImMsg
import com.galmeto.base.helper.im.imnew.im.NormalBigGrab
import com.galmeto.base.helper.im.imnew.im.NormalBroadcast
import com.galmeto.base.helper.im.imnew.im.NormalBuyRocket
import com.galmeto.base.helper.im.imnew.im.NormalChangeNewguardList
import com.galmeto.base.helper.im.imnew.im.NormalForceOffline
import com.galmeto.base.helper.im.imnew.im.NormalGrabsocket
import com.galmeto.base.helper.im.imnew.im.NormalHanadaGainTenfold
import com.galmeto.base.helper.im.imnew.im.NormalIntensifyPotFlap
import com.galmeto.base.helper.im.imnew.im.NormalLiveWaraning
import com.galmeto.base.helper.im.imnew.im.NormalLuckGrab
import com.galmeto.base.helper.im.imnew.im.NormalLuckyDailyDraw
import com.galmeto.base.helper.im.imnew.im.NormalNoSayOneDay
import com.galmeto.base.helper.im.imnew.im.NormalRedpacket
import com.galmeto.base.helper.im.imnew.im.NormalReplaceKingRank
import com.galmeto.base.helper.im.imnew.im.NormalSendChristmas
import com.galmeto.base.helper.im.imnew.im.NormalSmBuyGrab
import com.galmeto.base.helper.im.imnew.im.NormalTransfer
import com.galmeto.base.helper.im.imnew.im.NormalTsBingo
import com.galmeto.base.helper.im.imnew.im.NormalTurnplateFlap
import com.galmeto.base.helper.im.imnew.im.NormalUpLevelPush
import com.galmeto.base.helper.im.imnew.im.PailnTextMsg
import com.galmeto.base.helper.im.imnew.im.PrivateChatTextMsg
import com.galmeto.base.helper.im.imnew.im.RedPacketImMsg
import com.galmeto.base.helper.im.imnew.im.GroupDelete
import com.galmeto.base.helper.im.imnew.im.SysActionMsg
import com.galmeto.base.helper.im.imnew.im.VipLeveMsg
import com.galmeto.base.helper.im.imnew.im.WelComeImMsg
import com.galmeto.base.service.room.RoomReposity
import com.galmeto.base.widget.CommonTipDialog
import com.galmeto.base.widget.RoomBigSvgPlayable
import com.galmeto.base.widget.SocketIOUtils
import com.galmeto.commonroom.ext.asChatLineMsg
import com.galmeto.commonroom.widget.BigAnimationFactory
import com.galmeto.commonroom.widget.VipEnterBigSvgPlayable
import com.galmeto.commonroom.widget.anim.AnimationFactory
import com.galmeto.commonroom.widget.danmuk.DanmukManager
import com.galmeto.commonroom.widget.tianbao.TsRewardDialogFragment

/**
 * Holds no room id of its own: every load and handler asks LivingRoomManager for the current
 * session at the moment it runs, so one instance can serve successive rooms as onRoomChecked is
 * called for each.
 */
class ChannelMsgVm(application: Application, bundle: Bundle?)
    : AbsChannelVm(application, bundle), RoomTimer.TimeCountListener {

    /**
     * 在线人数
     */
    var memberCount = 0L
        /**
         * Only this class writes it: set from the first member response after a room change while
         * it is still zero, and reset to 0 in onRoomChecked; refreshWatchNum adds it to
         * roomPeople.
         */
        private set
    /**
     * Enters minus exits seen in the current room, never below zero.
     */
    var roomPeople = 0L//房间人数
        /**
         * Example: three enter messages followed by four exit messages leave this at 0, not -1,
         * because the exit handler skips the decrement once it reaches zero.
         */
        private set

    /**
     * Increased by one on each enter message; unlike memberCount and roomPeople, onRoomChecked
     * does not reset it, so it keeps counting across room changes.
     */
    var enterCount = 0L
        private set

    /**
     * Receives each chat-line item built from IM and system messages; while it is null those
     * messages are dropped, since every call goes through a safe call.
     */
    var chatLineCallback: ((msg: IChatLineMsg) -> Unit)? = null

    /**
     * Receives public-screen text: a Spanned for gift messages, and for broadcast notices the
     * toString of the Spanned, which carries the characters without the color spans.
     */
    var spanMsgCallback: ((CharSequence) -> Unit)? = null

    /**
     * Invoked only for gifts whose mutil parses above zero and whose sender name equals the
     * current user's nickname.
     */
    var giftAnimationCallback: ((GiftAnimationModel) -> Unit)? = null
    /**
     * Gets the red-packet model of a key 277 message, and only when that payload is non-null.
     */
    var redpacketCallback: ((RedpacketModel) -> Unit)? = null
    /**
     * Gets the contents of a guard-list change, called after the member reload for that change has
     * been started.
     */
    var guardWeekCallback: ((GuardWeek) -> Unit)? = null

    /**
     * Each pair wraps one value in a yellow font tag for Html.fromHtml, with a space padding each
     * side; message values go through htmlText first so their characters show as text inside the
     * tag.
     */
    val spanStart = "<font color='#FFEE00'> "
    val spanEnd = " </font>"

    /**
     * Filled by the room-info request in onRoomChecked; the king-rank handler edits its pkInfo in
     * place and then assigns the same object back so observers run again.
     */
    val roomExtraInfoLiveData: MutableLiveData<EnterRoomExtraInfo> by lazy {
        MutableLiveData<EnterRoomExtraInfo>()
    }
    /**
     * Replaced by an empty bean on each room change, then filled by loadRoomChristmas or, for the
     * room owner, by Christmas push messages; onTick reloads it only while its isShowing is true.
     */
    val christmasLiveData: MutableLiveData<ChristmasBean> by lazy {
        MutableLiveData<ChristmasBean>()
    }

    //活动按钮是否显示
    val ivActiveVisblityLiveData: MutableLiveData<Int> by lazy {  MutableLiveData<Int>() }

    /**
     * Replaced by the server figure in loadDailyShell, and between loads increased locally by
     * gifts paid in shells, so the shown total moves before the next 60-second reload corrects it.
     */
    val shellBeanLiveData: MutableLiveData<Double> by lazy {
        MutableLiveData<Double>()
    }

    /**
     * Refreshed on room change, every 10 ticks, and after each big gift with cid "2".
     */
    val hotRankLiveData: MutableLiveData<HotrankModel> by lazy {
        MutableLiveData<HotrankModel>() }


    //最新加入用户
    val roomMemberLiveData: MutableLiveData<CommonListResult<MamberModel>> by lazy {
        // Replaced by each member load; exit messages remove the leaving uid's entry from this
        // list in place and reassign the value to notify observers.
        MutableLiveData<CommonListResult<MamberModel>>() }

    //房间浏览人数
    val setWatchNumLiveData: MutableLiveData<String> by lazy {
        // Carries the text of memberCount plus roomPeople and is written only by refreshWatchNum.
        MutableLiveData<String>() }

    /**
     * Queue of full-screen SVG playables, fed by VIP enter messages and by visitor level-up
     * pushes.
     */
    val bgSvgManager: BigGiftManager<RoomBigSvgPlayable> by lazy {
        BigGiftManager<RoomBigSvgPlayable>()
    }

    /**
     * Big gifts with cid "2" are queued here together with a receiver name; gifts of every other
     * cid go to animationFactory.
     */
    val bigAnimationFactory: BigAnimationFactory by lazy { BigAnimationFactory() }

    val animationFactory: AnimationFactory by lazy { AnimationFactory() }

    /**
     * Gets user danmaku marked type 0 and broadcast danmaku marked type 1.
     */
    val danmakuActionManager: DanmukManager<DanmakuEntity> by lazy {
        DanmukManager<DanmakuEntity>()
    }

    /**
     * Gets the payloads of both transfer and red-packet system messages.
     */
    val transferDanmakuManager: DanmukManager<AlltransferModel> by lazy {
        DanmukManager<AlltransferModel>()
    }

    /**
     * Top-notification track queue; each notice handler adds to it only when the session is not
     * active, and otherwise sends the text to spanMsgCallback.
     */
    val topNotifyManager: TrackManager<TopNotifyBean> by lazy {
        TrackManager<TopNotifyBean>()
    }

    /**
     * One instance for the life of the view model, so a later reward updates the dialog already on
     * screen instead of opening another one.
     */
    private val tsRewardDialogFragment: TsRewardDialogFragment by lazy { TsRewardDialogFragment() }

    init {
        // Paired with the removal in onCleared; the listener list is reached through the class, so
        // without that removal it would keep a reference to this view model after it is cleared.
        RoomTimer.getListeners().add(this)
    }

    override fun onCleared() {
        RoomTimer.getListeners().remove(this)
        super.onCleared()
    }


        /**
         * Overwrites shellBeanLiveData with the host's server figure, which drops any local gift
         * additions made since the last load; with no session the request uses an empty host uid.
         */
        @SuppressLint("CheckResult")
    private fun loadDailyShell() {
        bgDefault {
            val res = ReposityManager.getInstance().getReposity(RoomReposity::class.java)
                    .getDailyShell(LivingRoomManager.getRoomSession()?.hostUid ?: "")
            shellBeanLiveData.value = res.shell.toDouble()
        }
    }


    /*本场次房间圣诞数据*/
    @SuppressLint("CheckResult")
    private fun loadRoomChristmas() {
        bgDefault {
            // hostUid is parsed with toInt, so a non-numeric uid throws here; that exception and
            // request errors are caught and printed, and christmasLiveData keeps its previous
            // value. With no session the id is 0.
            try {
                val res= ReposityManager.getInstance().getReposity(RoomReposity::class.java)
                    .getRoomChristmas(LivingRoomManager.getRoomSession()?.hostUid?.toInt() ?: 0)
                christmasLiveData.value = res
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }



    /*最新加入用户*/
    @SuppressLint("CheckResult")
    private fun loadRoomMember() {
        // The host uid is sent both as the first and third argument, with "1" between them; with
        // no session both are empty strings.
        bgDefault {
            val roomId = LivingRoomManager.getRoomSession()?.hostUid ?: ""
            val reposity= ReposityManager.getInstance().getReposity(RoomReposity::class.java)
            val response = reposity.getRoomMember(roomId, "1", roomId)
            // A zero frequence is replaced by 10 before the response is posted, so observers never
            // receive zero there.
            if (response.frequence == 0L) {
                response.frequence = 10
            }
            // memberCount is taken only from a room's first response while it is still zero, and
            // only then is the watch number refreshed. If the server reports 0, the next load tries
            // again.
            if (memberCount == 0L) {
                memberCount = response.count
                refreshWatchNum()
            }
            roomMemberLiveData.value = response
        }
    }

   /**
    * Example: memberCount 120 and roomPeople 3 post "123". It is called only from loadRoomMember
    * while memberCount is zero, so later enter and exit messages change roomPeople without
    * updating this text.
    */
   private fun refreshWatchNum() {
        val  cnt1=memberCount+ roomPeople
        setWatchNumLiveData.value="" + cnt1.toString()
    }

    /**
     * Escapes markup characters so a name or message cannot add tags to the Html.fromHtml text; a
     * null value becomes the four-letter text null through toString.
     */
    private fun htmlText(value: Any?): String = TextUtils.htmlEncode(value.toString())

    /*房间热度*/
    @SuppressLint("CheckResult")
    fun loadHotRank() {
        // Posts the host's heat rank to hotRankLiveData; with no session the request uses an empty
        // host uid.
        bgDefault {
            hotRankLiveData.value = ReposityManager.getInstance().getReposity(
                RoomReposity::class.java
            ).getHotRank(LivingRoomManager.getRoomSession()?.hostUid ?: "")
        }
    }


    /**
     * Makes the same request as loadHotRank but hands the model to the caller's callback inside
     * the bgDefault block and leaves hotRankLiveData unchanged.
     */
    fun getHotRank(successCallBack: (HotrankModel) -> Unit) {
        bgDefault {
            val hotrankModel = ReposityManager.getInstance().getReposity(
                RoomReposity::class.java
            ).getHotRank(LivingRoomManager.getRoomSession()?.hostUid ?: "")
            successCallBack(hotrankModel)
        }
    }



    /**
     * Skips everything while no session is open. Intervals are tested by modulo on the second
     * counter: second 40 loads heat and members, second 60 heat, shell and Christmas, and second 0
     * or 120 passes all four checks.
     */
    override fun onTick(second: Int) {
        if (LivingRoomManager.getRoomSession() != null) {
            // 定时更新热度
            if (second % 10 == 0) {
                loadHotRank()
            }

            if (second % 40 == 0) {
                loadRoomMember()
            }

            if (second % 60 == 0) {
                loadDailyShell()

                // let runs even on a null value; the null check inside decides, so no Christmas
                // reload happens before any bean has been set or while isShowing is false.
                christmasLiveData.value.let {
                    if (it!=null&&it.isShowing){
                        loadRoomChristmas()
                    }

                }
            }


        }
    }

    /**
     * 判断是否是vip用户
     */
    private fun isVipMember(msg: ExitLiveRoom): Boolean = (msg.msgBeen.let {
        // A null msgBeen makes the whole function return false. Otherwise a member flag on the
        // message or its body, or a vipLevel other than "0", gives true; a null vipLevel counts as
        // "0", so "3" gives true and null gives false.
        if (it == null) {
            return false
        }
        return@let msg.isMember || it.isMember || (it.vipLevel ?: "0") != "0"
    })

    /**
     * Runs for each room entered; the group id goes to the IM monitor first, then the counters are
     * reset before loadRoomMember so its first response finds memberCount at zero.
     */
    override fun onRoomChecked(roomSession: RoomSession) {
        super.onRoomChecked(roomSession)
        val imGroupId = roomSession.imGroupId
        imMsgMonitor().groupId = imGroupId
        // The last room's watch number goes: this room's first member load sets it again.
        memberCount = 0L
        roomPeople = 0L
        loadRoomMember()
        loadDailyShell()
        loadHotRank()
        // The view model serves every room: the last room's activity goes before this room's loads.
        christmasLiveData.value = ChristmasBean()
        loadRoomChristmas()
        //请求房间详情
        bgDefault {
            // Asks for room details of the host as seen by the current user; the result replaces
            // roomExtraInfoLiveData, which the king-rank handler edits later.
            roomExtraInfoLiveData.value = ReposityManager.getInstance().getReposity(
                RoomReposity::class.java
            ).getRoomInfo(
                roomSession.hostUid,
                UserInfoManager.getUserId().toString()
            )
        }
    }


    /**
     * IM keys are numeric codes passed as strings; system keys are numeric codes, a fixed text or
     * SysActionMsg names. Each handler's parameter type names the message class it expects for
     * that key.
     */
    override fun registerImActions() {


        //第一次点赞
        imMsgMonitor().observe(265.toString()) { msg: FirstLikeMsg ->
            chatLineCallback?.invoke(msg.asChatLineMsg())
        }
        //聊天室聊天消息
        imMsgMonitor().observe(260.toString()) { msg: PailnTextMsg ->
            chatLineCallback?.invoke(msg.asChatLineMsg())
        }
        //离开房间消息
        imMsgMonitor().observe(262.toString()) { msg: ExitLiveRoom ->
            if (isVipMember(msg)) {
                // The leave line is shown only for VIP or member users; the counter and the member
                // list below change for everyone who leaves.
                chatLineCallback?.invoke(msg.asChatLineMsg())
            }
            if (roomPeople != 0L) {
                roomPeople -= 1
            }
            // findLast picks the last entry with the leaving uid, so one exit removes one entry;
            // assigning the same object back to value makes observers run after the in-place
            // removal.
            roomMemberLiveData.value?.data?.findLast {
                it.uid == msg.uid
            }?.let {
                roomMemberLiveData.value?.let { it1 ->
                    it1.data?.remove(it)
                    roomMemberLiveData.value = roomMemberLiveData.value
                }
            }
        }
        // Every enter adds to both counters and starts a member reload, so a burst of enters makes
        // one request each.
        imMsgMonitor().observe(261.toString()) { msg: EnterRoomMsg ->
            chatLineCallback?.invoke(msg.asChatLineMsg())
            roomPeople += 1
            enterCount += 1
            loadRoomMember()
        }

        // A private line is shown only when whisper_cmd is "1" and the current user is the target,
        // the sender or the message uid. n_SendUid is captured before the empty-sender fill below,
        // so the comparison uses the received value.
        imMsgMonitor().observe(279.toString()) { msg: PrivateChatTextMsg ->
            val aType =msg.msgBeen?.atString
            val whisper_cmd = msg.msgBeen?.whisper_cmd
            val toid = msg.msgBeen?.whisperToId
            val n_SendUid = msg.msgBeen?.n_SendUid

            // An empty sender uid is filled from uid before the chat line is built from this
            // message.
            if (TextUtils.isEmpty(msg.msgBeen?.n_SendUid)) {
                msg.msgBeen?.n_SendUid = msg.msgBeen?.uid
            }
           if ("1" == whisper_cmd) {
               if (msg.msgBeen?.whisperToId == UserInfoManager.getUserInfo()!!.getUserId() || n_SendUid == UserInfoManager.getUserInfo()!!.getUserId() || UserInfoManager.getUserInfo()!!.getUserId() == msg.msgBeen?.uid) {
                   chatLineCallback?.invoke(msg.asChatLineMsg())
               }
           }
        }

        imMsgMonitor().observe(266.toString()) { msg: FollowMsg ->
            chatLineCallback?.invoke(msg.asChatLineMsg())
        }

        // msg.msg is compared with the current user id; only that user sees the toast, leaves the
        // room and has the activity finished.
        imMsgMonitor().observe(267.toString()) { msg: KickMsg ->
            if (msg.msg == UserInfoManager.getUserId().toString()) {
                toast(getAppContext().getString(R.string.toast_kick_tips))
                LivingRoomManager.leaveRoom()
                finishedActivityCall?.invoke()
            }
        }
        // Queues the VIP entrance animation and reloads members, so the new arrival can show in
        // the member list.
        imMsgMonitor().observe(268.toString()) { msg: VipLeveMsg ->
            bgSvgManager.addPlayable(VipEnterBigSvgPlayable(msg))
            loadRoomMember()
        }
        imMsgMonitor().observe(277.toString()) { msg: RedPacketImMsg ->
            msg.msg?.let {
                redpacketCallback?.invoke(it)
            }
        }
        // Dropped when the payload is null or lacks a name or a cid. showAnimation groups the
        // shell tally, the animation queue and the multiplier callback; an inactive session runs
        // it for everyone, an active one posts a text line and runs it only for the sender.
        imMsgMonitor().observe(257.toString()) { msg: GiftAnimationImMSG ->
            val giftAnimationModel = msg.actionParamBeen
            giftAnimationModel?.let { animationMsg ->
                if (animationMsg.name == null || animationMsg.cid == null) {
                    return@observe
                }
                // Only shell gifts count toward the tally: coinType must be "0" and
                // grab_shell_price must be non-empty.
                val showAnimation = {
                    if (!TextUtils.isEmpty(animationMsg.grab_shell_price)
                        && !TextUtils.isEmpty(animationMsg.coinType) && animationMsg.coinType == "0"
                    ) {
                        //累加贝壳数
                        val shellCharge = animationMsg.getData().chargeAssign
                        // Shells gained are chargeAssign when present, else grab_shell_price times
                        // giftAmount; example: price "2.5" and amount 4 add 10.0 to the current
                        // total, which counts as 0.0 when unset.
                        var tem = if (TextUtils.isEmpty(shellCharge))
                            animationMsg.grab_shell_price.toDouble() * animationMsg.giftAmount
                        else
                            shellCharge.toDouble()
                        LogUtil.debug("shell 当前--> ${shellBeanLiveData.value ?: 0.0} 礼物增加--> ${tem}")
                        shellBeanLiveData.value =
                            ((shellBeanLiveData.value ?: 0.0) + tem)
                    }
                    if (animationMsg.cid == "2") {
                        //礼物
                        var user = "主播"
                        (LivingRoomManager.getRoomSession() as LiveRoomSession?)?.liveModel?.host?.username?.let {
                            // The receiver starts as the fixed default label, becomes the host's
                            // username when the session has one, and otherName overrides both when
                            // non-empty.
                            user = it
                        }
                        if (!animationMsg.otherName.isNullOrEmpty()) {
                            user =animationMsg.otherName!!
                        }
                        bigAnimationFactory.enqueue(animationMsg, user)

                        // Big gifts refresh the heat rank at once instead of waiting for the next
                        // 10-second tick.
                        loadHotRank()
                    } else {
                        animationFactory.enqueueGift(animationMsg)
                    }
                    var mutli = -1
                    animationMsg.data?.mutil?.let {
                        // mutli stays -1 when mutil is null or empty, so the callback below is
                        // skipped for gifts without a multiplier.
                        if (it.isNotEmpty()) {
                            mutli = Integer.parseInt(it)
                        }
                    }

                    if (mutli > 0 && animationMsg.userName == UserInfoManager.getUserInfo()!!.nickname) {
                            // The sender is matched to the current user by nickname rather than by
                            // uid.
                            giftAnimationCallback?.invoke(animationMsg)
                    }
                }
                // != true covers both a missing session and an inactive one, so either path runs
                // the animation for everyone.
                if ((LivingRoomManager.getRoomSession() as LiveRoomSession?)?.isActive() != true) {
                    showAnimation()
                } else {
                    if (animationMsg.cid == "2") {
                        var user = "主播"
                        (LivingRoomManager.getRoomSession() as LiveRoomSession?)?.liveModel?.host?.username?.let {
                            user = it
                        }
                        if (!animationMsg.otherName.isNullOrEmpty()) {

                            user = animationMsg.otherName!!


                        }
                        var msg: Spanned? = null
                        // A price of 0 gives the one-item wording; any other price is shown as a
                        // highlighted number with the gift name and receiver.
                        msg = if (animationMsg.price == 0) {
                            Html.fromHtml("$spanStart${htmlText(animationMsg.userName)}$spanEnd" +
                                "送出 一个$spanStart${htmlText(animationMsg.name)}$spanEnd" +
                                "给$spanStart${htmlText(user)}$spanEnd")
                        }else {
                            Html.fromHtml("$spanStart${htmlText(animationMsg.userName)}$spanEnd" +
                                    "送出 价值$spanStart${animationMsg.price}$spanEnd" +
                                    "的$spanStart${htmlText(animationMsg.name)}$spanEnd" +
                                    "给$spanStart${htmlText(user)}$spanEnd")
                        }
                        spanMsgCallback?.invoke(msg)
                    } else {
                        var user = "主播"
                        (LivingRoomManager.getRoomSession() as LiveRoomSession?)?.liveModel?.host?.username?.let {
                            user = it
                        }
                        val giftName = animationMsg.name
                        if (!animationMsg.otherName.isNullOrEmpty()) {

                            user = animationMsg.otherName!!


                        }
                        // Gifts of other cids show giftAmount and the escaped gift name, with the
                        // name placed after the last highlight tag.
                        val msg = Html.fromHtml("${spanStart}${htmlText(animationMsg.userName)}${spanEnd}给${spanStart}${htmlText(user)}${spanEnd}送出${spanStart}${animationMsg.giftAmount}${spanEnd}个 ${htmlText(giftName)}")
                        spanMsgCallback?.invoke(msg)
                    }
                    // In an active session the sender's own client still plays the animation and
                    // adds to the shell tally.
                    if (animationMsg.uid == UserInfoManager.getUserId().toString()) {
                        showAnimation()
                    }
                }
            }
        }
        // Acts only for the user named in the message; the mute state is written to the session's
        // entenModel.
        imMsgMonitor().observe(278.toString()) { msg: NoSpeekImMsg ->
            if (msg.msg?.uid == UserInfoManager.getUserInfo()!!.getUserId()) {
                val name = msg.msg?.name
                // "1" or "true" mutes and adds a local system line naming the user; any other
                // value unmutes without a chat line.
                if (msg.msg?.isNoSpeek == "1" || msg.msg?.isNoSpeek == "true") {
                    (LivingRoomManager.getRoomSession() as LiveRoomSession?)?.entenModel?.setIsnowords(true)
                    chatLineCallback?.invoke(
                        LocalSystemMsg(String.format("系统消息：用户\"%s\"已被禁言", name))
                    )
                } else {
                    (LivingRoomManager.getRoomSession() as LiveRoomSession?)?.entenModel?.setIsnowords(false)
                }
            }
        }
        // Only the current user's actions are handled; the branch is chosen by the text of
        // msg.msg, and unknown texts do nothing. Every dialog needs the fragment-manager callback:
        // without one nothing shows, and in the kick case the user stays in the room.
        imMsgMonitor().observe(270.toString()) { msg: AvCustomManagerMsg ->
            if (msg.userId == UserInfoManager.getUserId().toString()) {
                // The kick dialog leaves the room and finishes the activity on dismiss; the mute
                // tip only informs; the ban tip has a listener with no overrides.
                when (msg.msg) {
                    "踢人" -> {
                        getFragmentManagrCall?.invoke()?.let {
                            CommonTipDialog.TipBuild()
                                .isNeedCancelBtn(false)
                                .setTittle(getAppContext().getString(R.string.dialog_title_tips))
                                .setContent(getAppContext().getString(R.string.superManager_Kick_off_room))
                                .setListener(object : BaseDialogFragment.BaseDialogListener() {
                                    override fun onDismiss(dialog: DialogFragment, data: Any) {
                                        super.onDismiss(dialog, data)
                                        LivingRoomManager.leaveRoom()
                                        finishedActivityCall?.invoke()
                                    }
                                })
                                .build()
                                .show(it, "")
                        }

                    }
                    "禁言" -> {

                        var msgContent: String
                        // One fixed nickName value selects the timed or plain mute tip; any other
                        // value shows the official-contact text.
                        if (msg.nickName == "是全局") {
                            // One fixed value selects the plain tip; otherwise headPic.toInt() /
                            // 60 fills the timed text with integer division, so 3600 gives 60 and
                            // 90 gives 1, and non-numeric headPic throws.
                            if (msg.headPic == "4294967296") {
                                msgContent =
                                    getAppContext().getString(R.string.superManager_nospeek_tips)
                            } else {
                                val speekContent =
                                    getAppContext().getString(R.string.superManager_nospeek_time)

                                msgContent = String.format(
                                    speekContent,
                                    msg.headPic.toInt() / 60
                                )
                            }
                        } else {
                            msgContent =
                                getAppContext().getString(R.string.superManager_link_official)
                        }
                        getFragmentManagrCall?.invoke()?.let {
                            CommonTipDialog.TipBuild()
                                .isNeedCancelBtn(false)
                                .setTittle(getAppContext().getString(R.string.superManager_onspeek_title))
                                .setContent(msgContent)
                                .build()
                                .show(it, "")
                        }


                    }
                    "封号" -> {
                        getFragmentManagrCall?.invoke()?.let {
                            CommonTipDialog.TipBuild()
                                .isNeedCancelBtn(false)
                                .setTittle(getAppContext().getString(R.string.superManager_Title_tips))
                                .setContent(getAppContext().getString(R.string.superManager_Title_link_official))
                                .setListener(object : BaseDialogFragment.BaseDialogListener() {})
                                .build()
                                .show(
                                    it,
                                    ""
                                )
                        }


                    }
                }
            }
        }
        // Acts only when the message names the current host's uid: the owner gets a dialog with
        // the server text and leaves on dismiss, while any other role hands the close to
        // LivingRoomManager.onHostClosed.
        imMsgMonitor().observe(269.toString()) { msg: AvCustomManagerMsg ->
            if (msg.userId == LivingRoomManager.getRoomSession()?.hostUid) {

                if (LivingRoomManager.getRoleType() == RoleType.type_room_owner) {
                    getFragmentManagrCall?.invoke()?.let {
                        CommonTipDialog.TipBuild()
                            .isNeedCancelBtn(false)
                            .setTittle(getAppContext().getString(R.string.dialog_title_tips))
                            .setContent(msg.msg)
                            .setListener(object : BaseDialogFragment.BaseDialogListener() {
                                override fun onDismiss(dialog: DialogFragment, data: Any) {
                                    super.onDismiss(dialog, data)
                                    LivingRoomManager.leaveRoom()
                                    finishedActivityCall?.invoke()
                                }
                            })
                            .build()
                            .show(
                                it,
                                ""
                            )
                    }
                } else {
                    LivingRoomManager.onHostClosed()
                }
            }
        }
        // User danmaku with empty text is dropped; the rest are marked type 0 before dispatch,
        // while broadcasts below are marked type 1.
        imMsgMonitor().observe(258.toString()){ msg: DanmakuEntityImMsg ->
            msg.actionParamBeen?.apply {
                if (!this.msg.isNullOrEmpty()) {
                    type = 0
                    danmakuActionManager.dispatch(this)
                }
            }
        }
        // Welcome keys 255, 256 and 257 on the system monitor all go to the chat line unchanged.
        sysMsgMonitor().observe(255.toString()) { msg: WelComeImMsg ->
            chatLineCallback?.invoke(msg.asChatLineMsg())
        }
        sysMsgMonitor().observe(256.toString()) { msg: WelComeImMsg ->
            chatLineCallback?.invoke(msg.asChatLineMsg())
        }
        sysMsgMonitor().observe(257.toString()) { msg: WelComeImMsg ->
            chatLineCallback?.invoke(msg.asChatLineMsg())
        }
        // Local system messages 10 and 13 are already chat-line items and pass through as they
        // are.
        sysMsgMonitor().observe(10.toString()) { msg: LocalSystemMsg ->
            chatLineCallback?.invoke(msg)
        }
        sysMsgMonitor().observe(13.toString()) { msg: LocalFirstSystemMsg ->
            chatLineCallback?.invoke(msg)
        }

        sysMsgMonitor().observe("normal_group_dele") { msg: GroupDelete ->
            MonitorImActionGroupDelete(msg)
        }

        // Starts a member reload first, then forwards the new guard-week contents to
        // guardWeekCallback.
        sysMsgMonitor().observe(SysActionMsg.normal_changeNewguardList) { msg: NormalChangeNewguardList ->
            loadRoomMember()
            guardWeekCallback?.invoke(msg.msgBody!!.contents)
        }

        // Builds an escaped sender, price, gift and receiver line as a type 1 notice.
        sysMsgMonitor().observe(SysActionMsg.normal_bigGrab) { msg: NormalBigGrab ->
            val allWorldModel = msg.msgBody
            if (allWorldModel != null) {
                val topNotifyBean = TopNotifyBean()
                val sender = allWorldModel.nickname
                val receiver = allWorldModel.contents.anchor
                val grab = allWorldModel.contents.grab
                val str = Html.fromHtml(spanStart + htmlText(sender) + spanEnd + "送出价值" + spanStart + htmlText(allWorldModel.contents.price) + spanEnd +
                        "的" + spanStart + htmlText(grab) + spanEnd + "给" + spanStart + htmlText(receiver) + spanEnd)
                topNotifyBean.msg = str
                topNotifyBean.type = 1
                // While the session is active only plain text reaches the public screen and the
                // track is not queued; otherwise only the track is queued.
                val call = { topNotifyManager.addTrack(topNotifyBean) }
                // 直播中只转发到公屏，否则进入顶部通知队列
                if ((LivingRoomManager.getRoomSession() as LiveRoomSession?)?.isActive() == true) {
                    spanMsgCallback?.invoke(topNotifyBean.msg.toString())
                } else {
                    call()
                }
            }
        }

        // Uses the push text supplied by the message body instead of building HTML, with the same
        // type 1 and routing as the other notices.
        sysMsgMonitor().observe(SysActionMsg.normal_smBuyGrab) { msg: NormalSmBuyGrab ->
            val allWorldModel = msg.msgBody
            if (allWorldModel != null) {
                val topNotifyBean = TopNotifyBean()
                topNotifyBean.msg = allWorldModel.getSMPushMessage()
                topNotifyBean.type = 1
                val call = { topNotifyManager.addTrack(topNotifyBean) }
                if ((LivingRoomManager.getRoomSession() as LiveRoomSession?)?.isActive() == true) {
                    spanMsgCallback?.invoke(topNotifyBean.msg.toString())
                } else {
                    call()
                }
            }
        }

        // Only visitors get the level-up animation; level is null when the message has no body.
        sysMsgMonitor().observe(SysActionMsg.normal_upLevelPush) { msg: NormalUpLevelPush ->
            if (LivingRoomManager.getRoleType() == RoleType.Type_room_visitor) {
                val level = msg.msgBody?.level
                // 升级后的等级
                bgSvgManager.addPlayable(LevelUpSvgPlayable(level))
            }
        }

        // Same text and routing as the big-grab notice, with the price read from the rocket
        // contents.
        sysMsgMonitor().observe(SysActionMsg.normal_buyRocket) { msg: NormalBuyRocket ->
            val allWorldModelRocket = msg.msgBody
            if (allWorldModelRocket != null) {
                val topNotifyBean = TopNotifyBean()
                val sender = allWorldModelRocket.nickname
                val receiver = allWorldModelRocket.contents.anchor
                val grab = allWorldModelRocket.contents.grab
                val price = allWorldModelRocket.contents.price
                val str = Html.fromHtml(spanStart + htmlText(sender) + spanEnd + "送出价值" + spanStart + htmlText(price) + spanEnd +
                        "的" + spanStart + htmlText(grab) + spanEnd + "给" + spanStart + htmlText(receiver) + spanEnd)
                topNotifyBean.msg = str
                topNotifyBean.type = 1
                val call = { topNotifyManager.addTrack(topNotifyBean) }
                if ((LivingRoomManager.getRoomSession() as LiveRoomSession?)?.isActive() == true) {
                    spanMsgCallback?.invoke(topNotifyBean.msg.toString())
                } else {
                    call()
                }
            }
        }

        // Every luck-grab notice gets order 1 and shows the sender, the gift and the multiplier
        // from the contents.
        sysMsgMonitor().observe(SysActionMsg.normal_luckGrab) { msg: NormalLuckGrab ->
            val allWorldModel2 = msg.msgBody
            if (allWorldModel2 != null) {
                val topNotifyBean = TopNotifyBean()
                val sender = allWorldModel2.nickname
                val grab = allWorldModel2.contents.grab
                val multi = allWorldModel2.contents.mutil
                val str = Html.fromHtml(spanStart + htmlText(sender) + spanEnd + "送出" + spanStart + htmlText(grab) + spanEnd +
                        "中得" + spanStart + htmlText(multi) + spanEnd + "倍大奖 ")
                topNotifyBean.order = 1
                topNotifyBean.msg = str
                // Integer.valueOf parses the price, so non-numeric text throws; 500 or more gives
                // type 9 and less gives type 2, so "500" gives 9 and "499" gives 2, with routing
                // the same in both branches.
                if (Integer.valueOf(allWorldModel2.contents.price) >= 500) {
                    topNotifyBean.type = 9
                    val call = { topNotifyManager.addTrack(topNotifyBean) }
                    if ((LivingRoomManager.getRoomSession() as LiveRoomSession?)?.isActive() == true) {
                        spanMsgCallback?.invoke(topNotifyBean.msg.toString())
                    } else {
                        call()
                    }
                } else {
                    topNotifyBean.type = 2
                    val call = { topNotifyManager.addTrack(topNotifyBean) }
                    if ((LivingRoomManager.getRoomSession() as LiveRoomSession?)?.isActive() == true) {
                        spanMsgCallback?.invoke(topNotifyBean.msg.toString())
                    } else {
                        call()
                    }
                }
            }
        }

        // Transfer and red-packet bodies share the transfer danmaku queue; a null body throws at
        // the !!.
        sysMsgMonitor().observe(SysActionMsg.normal_transfer) { msg: NormalTransfer ->
            val msgBody = msg.msgBody
            transferDanmakuManager.dispatch(msgBody!!)
        }
        sysMsgMonitor().observe(SysActionMsg.normal_redpacket) { msg: NormalRedpacket ->
            val msgBody = msg.msgBody
            transferDanmakuManager.dispatch(msgBody!!)
        }

        // Copies avatar, text, uid, level and nickname from the broadcast into a new type 1
        // danmaku entity.
        sysMsgMonitor().observe(SysActionMsg.normal_broadcast) { msg: NormalBroadcast ->
            val allDanmuModel = msg.msgBody
            val entity = DanmakuEntity()
            entity.setHeadPic(allDanmuModel!!.avatar)
            entity.setMsg(allDanmuModel.contents)
            entity.setUserId(allDanmuModel.uid)
            entity.setLevel(allDanmuModel.level)
            entity.setNickName(allDanmuModel.nickname)
            entity.setType(1)
            danmakuActionManager.dispatch(entity)
        }
        //禁止说话
        sysMsgMonitor().observe(SysActionMsg.normal_noSayOneDay) { msg: NormalNoSayOneDay ->
            if (msg.msgBody?.uid == UserInfoManager.getUserId().toString()) {
                // Shown only to the user named in the body; a missing text gives an empty dialog
                // body.
                val showMsg = msg.msgBody?.showMsg
                getFragmentManagrCall?.invoke()?.let {
                    CommonTipDialog.TipBuild()
                        .isNeedCancelBtn(false)
                        .setTittle(getAppContext().getString(R.string.superManager_onspeek_title))
                        .setContent(showMsg ?: "")
                        .build()
                        .show(it, "")
                }
            }
        }

        // A null body or status counts as off. On: if already authed, the owner creates and others
        // join a room keyed by host uid, else a connection starts with user id and token. Off: the
        // socket closes and members reload.
        sysMsgMonitor().observe(SysActionMsg.normal_grabsocket) { msg: NormalGrabsocket ->
            val socketSwitch = Switch()
            socketSwitch.setSwitchs(msg.msgBody?.status ?: false)
            if (socketSwitch.isSwitchs()) {
                SocketIOUtils.isUseSocket = true
                if (SocketIOUtils.getInstance().authed) {
                    if (LivingRoomManager.getRoleType() == RoleType.type_room_owner) {
                        SocketIOUtils.getInstance().createRoom(LivingRoomManager.getRoomSession()?.hostUid ?: "")
                    } else {
                        SocketIOUtils.getInstance().joinRoom(LivingRoomManager.getRoomSession()?.hostUid ?: "")
                    }
                } else {
                    SocketIOUtils.getInstance().onCreateSocket(
                        "" + UserInfoManager.getUserId().toString(),
                        UserInfoManager.getUserToken()
                    )
                }
            } else {
                SocketIOUtils.isUseSocket = false
                SocketIOUtils.getInstance().closeSocket()
                loadRoomMember()
            }
        }

        sysMsgMonitor().observe(SysActionMsg.normal_liveWaraning) { msg: NormalLiveWaraning ->
            val title = msg.msgBody?.title ?: ""
            val contents = msg.msgBody?.contents
            val uid = msg.msgBody?.uid ?: ""
            val showLocation = msg.msgBody?.showLocation ?: ""
            // Acts only when uid matches the session's roomId: showLocation "1" shows the title to
            // everyone in that room, "2" only when the current user's id equals that uid.
            if (!TextUtils.isEmpty(uid)) {
                val roomId = LivingRoomManager.getRoomSession()?.roomId ?: ""
                if (roomId == uid) {
                    if (showLocation == "1") {
                        getFragmentManagrCall?.invoke()?.let {
                            CommonTipDialog.TipBuild()
                                .isNeedCancelBtn(false)
                                .setTittle("提示")
                                .setContent(title)
                                .build()
                                .show(it, "")
                        }
                    }
                    if (showLocation == "2") {
                        if (UserInfoManager.getUserInfo()!!.getUserId() == uid) {
                            getFragmentManagrCall?.invoke()?.let {
                                CommonTipDialog.TipBuild()
                                    .isNeedCancelBtn(false)
                                    .setTittle("提示")
                                    .setContent(title)
                                    .build()
                                    .show(it, "")
                            }
                        }
                    }
                }
            }
        }

        // Ignored when the body is null; the winner notice needs remain to be non-empty and not
        // "0", and coin not "0".
        sysMsgMonitor().observe(SysActionMsg.normal_tsBingo) { msg: NormalTsBingo ->
            val tsRewardBean = msg.msgBody
            if (tsRewardBean != null) {
                // The type 6 notice follows the usual active or queued routing; separately, a
                // visitor who is the winner gets the reward dialog.
                if (tsRewardBean.remain.isNotEmpty() && tsRewardBean.remain != "0" && tsRewardBean.coin != "0") {
                    val topNotifyBean = TopNotifyBean()
                    topNotifyBean.type = 6
                    val str = Html.fromHtml("恭喜" + spanStart + htmlText(tsRewardBean.username) + spanEnd + "在" + spanStart +
                            htmlText(tsRewardBean.tsName) + spanEnd + "获得" + spanStart + htmlText(tsRewardBean.coin) + spanEnd + "金币 ")
                    topNotifyBean.msg = str
                    val call = { topNotifyManager.addTrack(topNotifyBean) }
                    if ((LivingRoomManager.getRoomSession() as LiveRoomSession?)?.isActive() == true) {
                        spanMsgCallback?.invoke(topNotifyBean.msg.toString())
                    } else {
                        call()
                    }
                    if (LivingRoomManager.getRoleType() == RoleType.Type_room_visitor
                        && tsRewardBean.uid.toString() == UserInfoManager.getUserId()
                    ) {
                        getFragmentManagrCall?.invoke()?.let {
                            // Shown only when not visible, not added and not marked showing, so a
                            // second reward while the dialog is up goes to showReward on the open
                            // dialog.
                            if (!tsRewardDialogFragment.isVisible && !tsRewardDialogFragment.isAdded
                                && !tsRewardDialogFragment.showing
                            ) {
                                LogUtil.debug("tsRewardDialogFragment.show")
                                tsRewardDialogFragment.show(it)
                            }
                            tsRewardDialogFragment.showReward(tsRewardBean)
                        }
                    }
                }
            }
        }

        // Type 8 notice naming the user and the content won in the strengthening furnace, routed
        // like the other notices.
        sysMsgMonitor().observe(SysActionMsg.normal_intensifyPotFlap) { msg: NormalIntensifyPotFlap ->
            val intensifyBean = msg.msgBody
            if (intensifyBean != null) {
                val topNotifyBean = TopNotifyBean()
                topNotifyBean.type = 8
                val str = Html.fromHtml("恭喜" + spanStart + htmlText(intensifyBean.username) + spanEnd + " 在 " + spanStart +
                        "强化炉" + spanEnd + " 中获得 " + spanStart + intensifyBean.content + spanEnd)
                topNotifyBean.msg = str
                val call = { topNotifyManager.addTrack(topNotifyBean) }
                if ((LivingRoomManager.getRoomSession() as LiveRoomSession?)?.isActive() == true) {
                    spanMsgCallback?.invoke(topNotifyBean.msg.toString())
                } else {
                    call()
                }
            }
        }

        sysMsgMonitor().observe(SysActionMsg.normal_turnplateFlap) { msg: NormalIntensifyPotFlap ->
            val intensifyBean = msg.msgBody
            if (intensifyBean != null) {
                val topNotifyBean = TopNotifyBean()
                topNotifyBean.type = 8
                val str = Html.fromHtml("恭喜" + spanStart + htmlText(intensifyBean.username) + spanEnd + " 在 " + spanStart +
                        "强化炉" + spanEnd + " 中获得 " + spanStart + intensifyBean.content + spanEnd)
                topNotifyBean.msg = str
                val call = { topNotifyManager.addTrack(topNotifyBean) }
                if ((LivingRoomManager.getRoomSession() as LiveRoomSession?)?.isActive() == true) {
                    spanMsgCallback?.invoke(topNotifyBean.msg.toString())
                } else {
                    call()
                }
            }
        }

        // Types 2 and 3 select other wheel names and any other type keeps the default; num above 1
        // adds the draw count and the multi-draw wording.
        sysMsgMonitor().observe(SysActionMsg.normal_turnplateFlap) { msg: NormalTurnplateFlap ->
            val luckGameBean = msg.msgBody
            if (luckGameBean != null) {
                val topNotifyBean = TopNotifyBean()
                topNotifyBean.type = 7
                var turnplateName = "幸运转盘"
                when (luckGameBean.type) {
                    2 -> turnplateName = "白银转盘"
                    3 -> turnplateName = "黄金转盘"
                }
                val str = if (luckGameBean.num > 1) {
                    Html.fromHtml("恭喜" + htmlText(luckGameBean.username) + spanStart + " 在 " + spanEnd + turnplateName +
                            luckGameBean.num + "连抽中" + spanStart + " 中获得 " + spanEnd + luckGameBean.content)
                } else {
                    Html.fromHtml("恭喜" + htmlText(luckGameBean.username) + spanStart + " 在 " + spanEnd + turnplateName +
                            spanStart + " 中获得 " + spanEnd + luckGameBean.content)
                }
                topNotifyBean.msg = str
                val call = { topNotifyManager.addTrack(topNotifyBean) }
                if ((LivingRoomManager.getRoomSession() as LiveRoomSession?)?.isActive() == true) {
                    spanMsgCallback?.invoke(topNotifyBean.msg.toString())
                } else {
                    call()
                }
            }
        }

        // Order 2, type 10; the text uses its own pink color instead of spanStart and spanEnd.
        sysMsgMonitor().observe(SysActionMsg.normal_hanadaGainTenfold) { msg: NormalHanadaGainTenfold ->
            val flowerGainBean = msg.msgBody
            if (flowerGainBean != null) {
                val topNotifyBean = TopNotifyBean()
                topNotifyBean.order = 2
                topNotifyBean.type = 10
                val str = Html.fromHtml("恭喜 <font color='#FF8080'> " + htmlText(flowerGainBean.username) +
                        " </font> 在奇遇花田收获玫瑰<font color='#FF8080'> " + flowerGainBean.multiple_num + "倍收获 </font>")
                topNotifyBean.msg = str
                val call = { topNotifyManager.addTrack(topNotifyBean) }
                if ((LivingRoomManager.getRoomSession() as LiveRoomSession?)?.isActive() == true) {
                    spanMsgCallback?.invoke(topNotifyBean.msg.toString())
                } else {
                    call()
                }
            }
        }

        // Order 2, type 11; the coin amount and its unit share one highlight.
        sysMsgMonitor().observe(SysActionMsg.normal_luckyDailyDraw) { msg: NormalLuckyDailyDraw ->
            val drawBean = msg.msgBody
            if (drawBean != null) {
                val topNotifyBean = TopNotifyBean()
                topNotifyBean.order = 2
                topNotifyBean.type = 11
                val str = Html.fromHtml("恭喜 " + spanStart + htmlText(drawBean.username) + spanEnd + " 在每日抽奖中抽中" +
                        spanStart + drawBean.coin + "金币" + spanEnd)
                topNotifyBean.msg = str
                val call = { topNotifyManager.addTrack(topNotifyBean) }
                if ((LivingRoomManager.getRoomSession() as LiveRoomSession?)?.isActive() == true) {
                    spanMsgCallback?.invoke(topNotifyBean.msg.toString())
                } else {
                    call()
                }
            }
        }

        //收到的私聊
        sysMsgMonitor().observe(SysActionMsg.normal_sendWhisper) { _: SysActionMsg<*> ->
        }


        //圣诞活动
        sysMsgMonitor().observe(SysActionMsg.normal_sendChristmas) { msg: NormalSendChristmas ->
            val christmasInfoBean = msg.msgBody
            // Only the room owner takes Christmas pushes: five fields are copied into a new bean
            // that replaces christmasLiveData, which onTick then reads.
            if (RoleType.type_room_owner == LivingRoomManager.getRoleType() && christmasInfoBean != null) {
                val bean = ChristmasBean()
                bean.setExpire_time(christmasInfoBean.getExpire_time())
                bean.setHref(christmasInfoBean.getHref())
                bean.setImg(christmasInfoBean.getImg())
                bean.setTitle(christmasInfoBean.getTitle())
                bean.setIs_end(christmasInfoBean.isIs_end())
                christmasLiveData.value = bean
            }
        }

        //更新王者榜等级
        sysMsgMonitor().observe(SysActionMsg.normal_replaceKingRank) { msg: NormalReplaceKingRank ->
            msg.msgBody?.newKing?.let {
                // When the host uid appears in newKing, the pk level becomes "6"; with no session
                // the check uses a fixed fallback string.
                if (it.contains(LivingRoomManager.getRoomSession()?.hostUid ?: "hkjh87t")) {
                    roomExtraInfoLiveData.value?.pkInfo?.let { pkInfo ->
                        pkInfo.setLevel("6")
                        roomExtraInfoLiveData.value = roomExtraInfoLiveData.value
                    }
                }
            }
            // When the host uid appears in removeKing, the level becomes "5"; both edits change
            // pkInfo in place and reassign the same object so observers run.
            msg.msgBody?.removeKing?.let {
                if (it.contains(LivingRoomManager.getRoomSession()?.hostUid ?: "hkjh87t")) {
                    roomExtraInfoLiveData.value?.pkInfo?.let { pkInfo ->
                        pkInfo.setLevel("5")
                        roomExtraInfoLiveData.value = roomExtraInfoLiveData.value
                    }
                }
            }
        }

        //用户被顶下线
        sysMsgMonitor().observe(SysActionMsg.normal_forceOffline) { msg: NormalForceOffline ->
            val offlineDialog = CommonTipDialog.TipBuild()
                .setContent(msg.msgBody?.contents ?: "")
                .isNeedCancelBtn(false)
                .setListener(object : BaseDialogFragment.BaseDialogListener() {
                    // Leaving the room and finishing the activity happen only when this dialog is
                    // dismissed.
                    override fun onDismiss(dialog: DialogFragment, data: Any) {
                        super.onDismiss(dialog, data)
                        LivingRoomManager.leaveRoom()
                        finishedActivityCall?.invoke()
                    }
                })
                .build()
            // The dialog is built even without a fragment manager; in that case it is never shown
            // and the user stays in the room.
            getFragmentManagrCall?.invoke()?.let {
                offlineDialog.show(it, "")
            }
        }
    }
}
