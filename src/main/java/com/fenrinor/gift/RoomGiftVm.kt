/*
 * Backs a room's gift panel. It loads the gift catalogue and backpack into LiveData, sends gifts,
 * mysterious gifts and backpack items, and turns each server result into group IM animation
 * messages. refreshGift splits the gift list by category into four LiveData lists and separates
 * backpack gifts from props. sendGift picks one of two socket clients or the RoomReposity call,
 * based on ConstantCacha.GIFT_TYPE and each client's authed flag. The gift send paths build
 * SendGiftBean lists, which dispatchSendGifts passes to sendGiftAnimationMsg, which also stores
 * the returned coin balance in UserInfoManager.
 */
package com.fenrinor.gift

import android.annotation.SuppressLint
import android.app.Application
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.meldenix.vm.BaseViewModel
import com.meldenix.vm.LifeCircleCallBack
import com.quararen.json.JsonUtil
import com.quararen.logger.LogUtil
import com.quararen.ut.MainThreadHelper
import com.galmeto.base.been.GiftAnimationModel
import com.galmeto.base.been.GiftAnimationModel.DataBean
import com.galmeto.base.been.GiftMemberBean
import com.galmeto.base.been.GiftModel
import com.galmeto.base.been.GiftModel.GrabsBean
import com.galmeto.base.been.MysteriousAndFreeGiftModel
import com.galmeto.base.been.PackbackPropModel
import com.galmeto.base.been.RucksackBuyGrabResult
import com.galmeto.base.been.SendGiftBean
import com.galmeto.base.been.common.CommonParseModel
import com.galmeto.base.cons.ConstantCacha
import com.galmeto.base.ext.asToast
import com.galmeto.base.ext.getRepo
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.helper.im.imnew.ImSender
import com.galmeto.base.helper.im.imnew.im.GiftAnimationImMSG
import com.galmeto.base.service.UserReposity
import com.galmeto.base.service.gift.GiftReposity
import com.galmeto.base.service.room.RoomReposity
import com.galmeto.base.widget.SocketIOUtils
import com.galmeto.base.widget.SocketIOUtilsNew
import com.galmeto.commonroom.soundpool.MediaManager
import com.galmeto.commonroom.soundpool.MediaResConfig
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds gift panel state as lazily created LiveData, plus callbacks the host sets to learn when
 * prop effects run; the bundle is handed to BaseViewModel as is.
 */
class RoomGiftVm(application: Application, bundle: Bundle?) :
    BaseViewModel(application, bundle) {


    /**
     * Carries no data: Unit is emitted after UserInfoManager changes, either in refreshUserInfo or
     * when sendGiftAnimationMsg writes the new coin balance, so observers must re-read
     * UserInfoManager.
     */
    val uinfoLiveData by lazy { MutableLiveData<Unit>() }


    /**
     * Backpack entries from the last refreshGift, after entries whose rucksackGrab had a null
     * grab_id were stripped of that rucksackGrab.
     */
    val backpackList by lazy { MutableLiveData<List<PackbackPropModel>>() }


    /**
     * Gifts with category "1", published by refreshGift.
     */
    val lucksLiveData by lazy { MutableLiveData<ArrayList<GrabsBean>>() }


    /**
     * Gifts with category "2", published by refreshGift.
     */
    val sehuaLiveData by lazy { MutableLiveData<ArrayList<GrabsBean>>() }


    /**
     * Gifts with category "7", published by refreshGift from the list named grabsBeans4.
     */
    val memberLiveData by lazy { MutableLiveData<ArrayList<GrabsBean>>() }


    /**
     * Gifts with category "3", published by refreshGift; gifts of any other category appear only
     * in giftLiveData.
     */
    val speciaLiveData by lazy { MutableLiveData<ArrayList<GrabsBean>>() }


    /**
     * Selected gift; after each regular send, buildSendGiftList adds this object's selectionNum to
     * its own giftCount, making giftCount a running total.
     */
    val selectGift by lazy { MutableLiveData<GrabsBean>() }


    /**
     * Only ever set to true here, by refreshGift, when a backpack entry with pid 104, 105 or 106
     * had no grab_id; observers should treat each true as a new event.
     */
    val showGiftPot by lazy { MutableLiveData<Boolean>() }


    var giftResultCallback: ((Int, String) -> Unit)? = null


    var giftPotCallback: (() -> Unit)? = null


    /**
     * Invoked by applyBackpackResult after the prop named 双倍经验药水 is used; no other local effect is
     * applied for it.
     */
    var doubleExpCallback: (() -> Unit)? = null


    /**
     * Invoked by applyBackpackResult after the 直升令 prop has raised and saved the cached user
     * level.
     */
    var levelUpCallback: (() -> Unit)? = null


    var sendCallback: (() -> Unit)? = null


    var onDismiss: (() -> Unit)? = null
    /**
     * Scratch flag for one refreshGift pass: raised while scanning backpack entries, then cleared
     * once showGiftPot is set.
     */
    private var giftPotPending = false
    /**
     * Arguments of the latest sendGift call; sendMysteriousGift and the backpack methods leave it
     * unchanged.
     */
    var lastSend: LastSendWrap? = null

    /**
     * Plain holder of sendGift's arguments; members is the caller's list instance, so later
     * changes to that list show through here.
     */
    class LastSendWrap(
        val grabsBean: GrabsBean,
        val receiveId: String,
        val members: ArrayList<GiftMemberBean>,
        val order_num: Int,
        val room_id: String,
        val receiveNickNam: String,
        val isSendToLiver: Boolean,
        val giftCount: Int
    )


    /**
     * Reloads the gift catalogue and backpack for the current user. If getGiftList returns null,
     * nothing is published. Category lists and giftLiveData are set before the backpack is
     * fetched, so the gift tabs fill even when the rucksack call returns null.
     */
    fun refreshGift() {
        bgDefault {
            val dp = getRepo(GiftReposity::class.java)
            // The stored user id is parsed with toInt, so a non-numeric id throws
            // NumberFormatException here.
            val id = UserInfoManager.getUserId().toInt()
            val giftModel = dp.getGiftList(id) ?: return@bgDefault
            // Prepends "1" so the multiplier choices start with a single unit; each gift's
            // newMultiLick gets the same treatment below.
            giftModel.multiLick.add(0, "1")
            // Copies membership and VIP level from the gift response onto the cached user; the
            // safe calls skip this if the user or vip is null.
            UserInfoManager.getUserInfo()?.isMember = giftModel.isMember
            UserInfoManager.getUserInfo()?.vip?.level = giftModel.viplevel.toString()
            val grabsBeans1 = ArrayList<GrabsBean>()
            val grabsBeans2 = ArrayList<GrabsBean>()
            val grabsBeans3 = ArrayList<GrabsBean>()
            val grabsBeans4 = ArrayList<GrabsBean>()
            for (i in giftModel.grabs) {
                // A null newMultiLick is replaced with an empty list so the "1" option can always
                // be added.
                if (i.newMultiLick == null) {
                    i.newMultiLick = ArrayList()
                }
                i.newMultiLick.add(0, "1")
                // Sorts gifts by category string: "1" to lucks, "2" to sehua, "3" to specia, "7"
                // to member. Other values, including null, match no branch. For categories [1, 7,
                // 5], lucks and member get one gift each and the gift with category 5 goes to no
                // list.
                when (i.category) {
                    "1" -> grabsBeans1.add(i)
                    "2" -> grabsBeans2.add(i)
                    "7" -> grabsBeans4.add(i)
                    "3" -> grabsBeans3.add(i)
                }
            }
            // The four lists hold the same GrabsBean objects as giftModel.grabs, so edits to a
            // gift show in both places.
            lucksLiveData.value = grabsBeans1
            sehuaLiveData.value = grabsBeans2
            memberLiveData.value = grabsBeans4
            speciaLiveData.value = grabsBeans3
            giftLiveData.value = giftModel

            //背包物品
            val backpackPropModels = dp.rucksack(UserInfoManager.getUserId().toInt())
            // An entry whose rucksackGrab has a null grab_id loses that rucksackGrab, so
            // applyBackpackResult later treats it as a prop, not a gift. If such an entry's pid is
            // 104, 105 or 106, the gift pot flag is raised.
            backpackPropModels?.let { list ->
                for (i in list) {
                    val b = i.rucksackGrab
                    if (b != null) {
                        if (b.grab_id == null) {
                            i.rucksackGrab = null
                            if (i.pid == "104" || i.pid == "105" || i.pid == "106") {
                                giftPotPending = true
                            }
                        }
                    }
                }
            }
            // Checked after the loop, so several matching entries still produce a single
            // showGiftPot update.
            if (giftPotPending) {
                //检测背包中是否有礼物卡池
                showGiftPot.value = true
                giftPotPending = false
            }
            // Publishes null if the rucksack call returned null.
            backpackList.value = backpackPropModels
        }


    }

    /**
     * Latest raw GiftModel from refreshGift, including the "1" prepended to multiLick.
     */
    var giftLiveData = MutableLiveData<GiftModel>()


    @SuppressLint("CheckResult")
    fun refreshUserInfo() {
        val dp = getRepo(UserReposity::class.java)
        dp.getUserInfo(UserInfoManager.getUserId())
            .subscribe({
                UserInfoManager.updateUserInfo(it)
                uinfoLiveData.value = Unit
            }, {
                it.printStackTrace()
            })
    }

    /**
     * Pairs the backpack entry, already updated by applyBackpackResult, with the server result for
     * the success callback. As an inner class, it holds a reference to this view model.
     */
    inner class RucksackBuyGrabWrap(
        val packbackPropModel: PackbackPropModel,
        val rucksackBuyGrabResult: RucksackBuyGrabResult
    )

    /**
     * 背包购买
     */
    @SuppressLint("CheckResult")
    fun rucksackBuyGrab(
        receiveUid: String,
        room_id: String,
        model: PackbackPropModel,
        nub: Int,
        lifeCircleCallBack: LifeCircleCallBack<RucksackBuyGrabWrap>
    ) {
        /**
         * Gives model.selectNum units of a backpack gift to receiveUid. model.rucksackGrab and its
         * grab_id must be non-null, and the grab_id must parse as an int. A null server result
         * returns early, and then the callback is never notified.
         */
        bgDefault {
            val dp = getRepo(GiftReposity::class.java)
            val id = UserInfoManager.getUserId().toInt()
            val grabid = model.rucksackGrab.grab_id.toInt()
            val r = dp.rucksackBuyGrab(
                id,
                receiveUid,
                grabid,
                model.selectNum,
                room_id,
                nub
            ) ?: return@bgDefault


            // Applied before notifySuccess so the listener already sees the decremented count.
            applyBackpackResult(model, r)
            lifeCircleCallBack.notifySuccess(RucksackBuyGrabWrap(model, r))
        }
    }


    /**
     * 背包物品 的结果返回
     */
    private fun applyBackpackResult(
        packbackPropModel: PackbackPropModel,
        r: RucksackBuyGrabResult?
    ) {
        //背包的礼物处理
        if (packbackPropModel.rucksackGrab != null) {
            // Gift entries, meaning a rucksackGrab with a grab_id, play a gift animation with the
            // server result and decrement the grab's own count, then return, skipping all prop
            // handling below.
            val b = packbackPropModel.rucksackGrab
            if (b.grab_id != null) {
                val backPackAniBuilder = BackPackAniBuilder()
                backPackAniBuilder.sendBackpackGrabAnimation(
                    b.grab_id.toInt(),
                    b.category,
                    b.is_luck,
                    b.cid,
                    b.grab_name,
                    b.img,
                    b.svga,
                    packbackPropModel.selectNum,
                    r,
                    b.grab_price
                )


                // The grab's num is a string. For example, "10" with selectNum 3 becomes "7"; no
                // floor at zero is applied.
                val newnum = b.num.toInt() - packbackPropModel.selectNum
                b.num = newnum.toString()
                return
            }
        }

        //道具的处理
        val num = packbackPropModel.num - packbackPropModel.selectNum
        // Props keep an integer num on the entry itself; for example, 5 with selectNum 1 becomes
        // 4.
        packbackPropModel.num = num
        // Prop effects by name: 直升令 raises the cached level by one and saves it before
        // levelUpCallback runs; 双倍经验药水 only triggers doubleExpCallback. Other names have no local
        // effect.
        when (packbackPropModel.prop) {
            "直升令" -> {
                if (UserInfoManager.getUserInfo() != null) {
                    UserInfoManager.getUserInfo()!!.level++
                    UserInfoManager.updateUserInfo(UserInfoManager.getUserInfo()!!)
                }
                levelUpCallback?.invoke()
            }
            "双倍经验药水" -> doubleExpCallback?.invoke()
        }
        // Props whose cateid is not "8" get a "使用了" toast. For cateid "8", there is no toast, and
        // only 丘比特之箭, 火箭 and 道具火箭 play a fixed SVGA path with the pid as id.
        if (packbackPropModel.cateid != "8") {
            ("使用了" + packbackPropModel.prop).asToast()
        } else if (packbackPropModel.prop == "丘比特之箭") {
            val backPackAniBuilder = BackPackAniBuilder()
            backPackAniBuilder.sendBackpackAnimation(
                packbackPropModel.pid.toInt(), "2", "丘比特之箭", "",
                "/static/img/grab/qbt.svga", 1
            )
        } else if (packbackPropModel.prop == "火箭" || packbackPropModel.prop == "道具火箭") {
            val backPackAniBuilder = BackPackAniBuilder()
            backPackAniBuilder.sendBackpackAnimation(
                packbackPropModel.pid.toInt(), "2", "火箭", "",
                "/static/img/grab/hjlw.svga", 1
            )

        }

    }


    /**
     * 使用道具
     */
    @SuppressLint("CheckResult")
    fun useprop(
        liverId: String,
        prid: String,
        model: PackbackPropModel,
        lifeCircleCallBack: LifeCircleCallBack<Unit>
    ) {
        // Uses a prop on liverId, then applies local prop effects with a null result. The return
        // value of useprop is not inspected, so the local count drops and effects run whatever the
        // server replies. prid must parse as an int.
        bgDefault {
            val dp = getRepo(GiftReposity::class.java)
            val id = UserInfoManager.getUserId().toInt()
            dp.useprop(id, liverId, prid.toInt())
            applyBackpackResult(model, null)
            lifeCircleCallBack.notifySuccess(Unit)
        }
    }


    /**
     * 发送礼物
     */
    fun sendGift(
        grabsBean: GrabsBean,
        receiveId: String,
        members: ArrayList<GiftMemberBean>,
        orderNum: Int,
        room_id: String,
        receiveNickNam: String,
        checkSendToLiver: Boolean,
        giftCount: Int
    ) {

        //赠送礼物前先播放声音
        MediaManager.play(MediaResConfig.sendGiftRes)

        // Recorded before any transport is tried, so this holds the last attempt whether or not it
        // succeeds. Its giftCount is the count passed in.
        lastSend = LastSendWrap(
            grabsBean,
            receiveId,
            members,
            orderNum,
            room_id,
            receiveNickNam,
            checkSendToLiver,
            giftCount
        )
        // Joins member uids with commas and no trailing comma: uids 12, 34, 56 give "12,34,56",
        // and no members give "".
        val sb = StringBuilder()
        if (members.size > 0) {
            for (i in members.indices) {
                if (i == members.size - 1) {
                    sb.append(members[i].uid)
                } else {
                    sb.append(members[i].uid.toString() + ",")
                }
            }
        }
        // Transport order: GIFT_TYPE 2 with an authed SocketIOUtilsNew, else GIFT_TYPE 1 with an
        // authed SocketIOUtils, else RoomReposity. Socket replies arrive as raw strings and go
        // through giftProcess; the repository path passes its result straight to
        // buildSendGiftList.
        if (ConstantCacha.GIFT_TYPE == 2 && SocketIOUtilsNew.getInstance()
                .authed
        ) {
            // This socket client takes the count as a string, built from selectionNum.
            val str = grabsBean.selectionNum.toString() + ""
            SocketIOUtilsNew.getInstance()
                .sendGift(
                    receiveId, grabsBean.id, str, orderNum, sb.toString(), room_id,
                    object : SocketIOUtilsNew.GiftListener {
                        override fun OnGiftInfo(response: String) {
                            // giftNub is parsed from selectionNum when the reply arrives, not when
                            // the gift is sent, so a non-numeric selection throws at that point.
                            giftProcess(
                                room_id,
                                response,
                                grabsBean,
                                giftCount,
                                grabsBean.selectionNum.toInt(),
                                receiveId,
                                checkSendToLiver,
                                receiveNickNam,
                                members
                            )
                        }
                    }
                )
        } else if (ConstantCacha.GIFT_TYPE == 1 && SocketIOUtils.getInstance()
                .authed
        ) {
            // This client gets selectionNum as is and no member uid string.
            SocketIOUtils.getInstance()
                .sendGift(
                    receiveId,
                    room_id,
                    grabsBean.id,
                    grabsBean.selectionNum,
                    orderNum,
                    room_id,
                    object : SocketIOUtils.GiftListener {
                        override fun OnGiftInfo(response: String) {
                            giftProcess(
                                room_id,
                                response,
                                grabsBean,
                                giftCount,
                                grabsBean.selectionNum.toInt(),
                                receiveId,
                                checkSendToLiver,
                                receiveNickNam,
                                members
                            )
                        }
                    }
                )
        } else {
            bgDefault {

                // Only the repository path maps a selection of "0" to "1". It writes this back
                // into the shared GrabsBean, so the panel's selection changes too.
                if (grabsBean.selectionNum == "0") {
                    grabsBean.selectionNum = "1"
                }

                val dp = getRepo(RoomReposity::class.java)
                val uid = UserInfoManager.getUserId().toInt()
                val rv = dp.sendAndBuyGift(
                    uid,
                    receiveId,
                    grabsBean.id,
                    grabsBean.selectionNum,
                    grabsBean.silver,
                    orderNum,
                    sb.toString(),
                    room_id
                )


                // Unlike the socket paths, this calls buildSendGiftList inside the bgDefault block
                // rather than through MainThreadHelper.
                buildSendGiftList(
                    rv,
                    grabsBean,
                    grabsBean.selectionNum.toInt(),
                    room_id,
                    members,
                    receiveNickNam,
                    giftCount
                )
            }


        }
    }


    /**
     * Parses a socket reply on the main thread. A non-empty message wins and becomes a toast.
     * Otherwise, a data field longer than 10 characters is read into CommonParseModel<DataBean>
     * and dispatched, while shorter data such as "{}" or "null" is dropped. Only JSONException is
     * caught here.
     */
    private fun giftProcess(
        roomId: String,
        response: String,
        grabsBean: GrabsBean,
        giftCount: Int,
        giftNub: Int,
        receiveId: String?,
        checkSendToLiver: Boolean,
        receiveNickName: String?,
        membersId: ArrayList<GiftMemberBean>?
    ) {
        MainThreadHelper.runOnMainThread(Runnable {
            try {
                val obj = JSONObject(response)
                val info = obj.optString("message")
                val data = obj.optString("data")

                if (!TextUtils.isEmpty(info)) {
                    var newInfo = "$info!!"
                    newInfo.asToast()
                } else if (!TextUtils.isEmpty(data)) {
                    if (data.length > 10) {

                        val sendResult = JsonUtil.fromJson<CommonParseModel<DataBean>>(
                            response,
                            object : TypeToken<CommonParseModel<DataBean>>() {}.type!!
                        )

                        buildSendGiftList(
                            sendResult.data!!,
                            grabsBean,
                            giftNub,
                            roomId,
                            membersId,
                            receiveNickName,
                            giftCount
                        )
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        })
    }

    /**
     * Builds one SendGiftBean for the main receiver sendResult.auid, then one per entry in
     * sendResult.other; all share grabsBean, giftNub and giftCount. isSendToLiver is true when
     * roomId equals that receiver's auid.
     */
    private fun buildSendGiftList(
        sendResult: DataBean,
        grabsBean: GrabsBean,
        giftNub: Int,
        roomId: String,
        membersId: ArrayList<GiftMemberBean>?,
        receiveNickName: String?,
        giftCount: Int
    ) {
        val sendList = ArrayList<SendGiftBean>()
        val bean = SendGiftBean()
        bean.grabsBean = grabsBean
        bean.giftNub = giftNub
        bean.dataBean = sendResult
        bean.isSendToLiver = (roomId == sendResult.auid)
        // With members, the name comes from the member whose uid equals auid and stays unset if
        // none match; with no members, receiveNickName is used.
        if (membersId != null && membersId.size > 0) {
            val size = membersId.size
            for (i in 0 until size) {
                if (membersId[i].uid == sendResult.auid) {
                    bean.receiveName = membersId[i].nickName
                    break
                }
            }
        } else {
            bean.receiveName = receiveNickName
        }
        bean.receiveId = sendResult.auid
        bean.giftCount = giftCount
        bean.currentRoomId = roomId
        sendList.add(bean)

        //others的主播收到的礼物
        if (sendResult.other != null) {
            for (others: DataBean in sendResult.other) {
                val bean_othres = SendGiftBean()
                bean_othres.grabsBean = grabsBean
                bean_othres.giftNub = giftNub
                bean_othres.dataBean = others
                bean_othres.isSendToLiver = (roomId == others.auid)
                // membersId must be non-null whenever the result carries other receivers.
                for (cb in membersId!!) {
                    if (cb.uid == others.auid) {
                        bean_othres.receiveName = cb.nickName
                        break
                    }
                }
                bean_othres.receiveId = others.auid
                bean_othres.giftCount = giftCount
                bean_othres.currentRoomId = roomId
                sendList.add(bean_othres)
            }
        }
        // Adds the selected gift's selectionNum to its running giftCount. This reads selectGift,
        // not the sent grabsBean: giftCount 5 and selectionNum "3" give 8. A null selectionNum
        // counts as 0, and a non-numeric one throws NumberFormatException.
        if (selectGift.value != null) {
            selectGift.value!!.giftCount =
                (if (selectGift.value != null) selectGift.value!!.giftCount else 0) +
                        Integer
                            .valueOf(
                                selectGift.value?.selectionNum ?: "0"
                            )
        }
        dispatchSendGifts(sendList)
    }

    /**
     * Sends one animation message per bean with a non-null dataBean, in list order, so the main
     * receiver comes first.
     */
    private fun dispatchSendGifts(sendList: List<SendGiftBean>) {
        for (gs in sendList) {
            if (gs.dataBean != null) {
                LogUtil.debug(
                    "sendGift1 jsonformatBuygrab GiftCount"
                            + gs.giftCount.toString() + " getGiftNub " + gs.giftNub
                )
                sendGiftAnimationMsg(
                    gs.currentRoomId, gs.dataBean, gs.grabsBean, gs.giftNub,
                    gs.giftCount, gs.receiveName, gs.receiveId, gs.isSendToLiver
                )
            }
        }
    }

    /**
     * Stores databean.remainCoins as the cached coin balance, signals uinfoLiveData, then sends
     * the animation as a group custom message to roomId. With several receivers this runs once per
     * bean, so the last bean's remainCoins is the value kept.
     */
    private fun sendGiftAnimationMsg(
        roomId: String,
        databean: DataBean,
        grabsBean: GrabsBean,
        giftNub: Int,
        giftCount: Int,
        receiveNickName: String?,
        receiveId: String?,
        checkSendToLiver: Boolean
    ) {
        LogUtil.debug("sendGift1 jsonformatBuygrab")
        val giftAnimation = GiftAnimationModel()
        val userInfo = UserInfoManager.getUserInfo()
        val remainCoins = databean.remainCoins
        if (null != userInfo) {
            userInfo.coin = remainCoins
            UserInfoManager.updateUserInfo(userInfo)
            uinfoLiveData.value =  Unit
        }
        // The two builders take the receiver name and id in different argument positions, so
        // swapping one branch's arguments would mislabel the animation.
        val grabAnimation = if (checkSendToLiver) {
            giftAnimation.sendToLiverModel(
                receiveNickName,
                receiveId,
                databean,
                grabsBean,
                userInfo,
                giftNub.toString() + "",
                giftCount,
                "0",
                grabsBean.silver
            )
        } else {
            giftAnimation.sendToOtherModel(
                receiveId,
                databean,
                grabsBean,
                receiveNickName,
                userInfo,
                giftNub.toString() + "",
                giftCount,
                "0",
                grabsBean.silver
            )
        }
        // 自定义消息
        val mGiftAnimation = GiftAnimationImMSG()
        // 通过模型来获取IM消息
        mGiftAnimation.createMsg(grabAnimation)
        // 发送自定义消息
        ImSender.sendGroupCustomMessage(roomId, mGiftAnimation, true)
    }

    /**
     * 赠送神秘礼物
     */
    fun sendMysteriousGift(
        grabsBean: GrabsBean,
        receiveId: String,
        members: ArrayList<GiftMemberBean>,
        orderNum: Int,
        room_id: String,
        receiveNickNam: String,
        giftCount: Int
    ) {
        // Same comma-joined uid string as in sendGift.
        val sb = StringBuilder()
        if (members.size > 0) {
            for (b in members.indices) {
                if (b == members.size - 1) {
                    sb.append(members[b].uid)
                } else {
                    sb.append(members[b].uid.toString() + ",")
                }
            }
        }


        // Asks the server to open the mysterious gift, then rewrites the passed grabsBean into the
        // revealed gift before animating. buygrab and grabinfo must be non-null in the result and
        // in every other entry.
        bgDefault {
            val dp = getRepo(RoomReposity::class.java)
            val uid = UserInfoManager.getUserId().toInt()
            val grabid = grabsBean.id
            val mysteriousResult =
                dp.sendMysteriousGift(uid, receiveId, grabid, orderNum, sb.toString(), room_id)
            // data starts empty; fillGrabFromMysterious fills it from buygrab, so its auid is the
            // server's receiver.
            val data = DataBean()
            val boxSvga = grabsBean.reasure_gift_svga
            fillGrabFromMysterious(
                grabid,
                data,
                grabsBean,
                mysteriousResult.buygrab!!,
                mysteriousResult.grabinfo!!,
                grabsBean.reasure_gift_svga
            )
            // From here on, the caller's GrabsBean describes the revealed gift, with its id, price
            // and svga replaced in place.
            grabsBean.reasure_gift_svga = mysteriousResult.grabinfo!!.svga


            val sendList = ArrayList<SendGiftBean>()


            val bean = SendGiftBean()
            bean.grabsBean = grabsBean
            // selectionNum is parsed directly here; there is no "0" to "1" mapping as in
            // sendGift's repository path.
            bean.giftNub = grabsBean.selectionNum.toInt()
            bean.dataBean = data
            bean.isSendToLiver = room_id == data.auid
            // Name lookup mirrors buildSendGiftList: with members, no match leaves receiveName
            // unset.
            if (members.size > 0) {
                for (bc in members
                ) {
                    if (bc.uid == data.auid) {
                        bean.receiveName = bc.nickName
                        break
                    }
                }
            } else {
                bean.receiveName = receiveNickNam
            }
            bean.receiveId = data.auid
            bean.giftCount = giftCount
            bean.currentRoomId = room_id
            sendList.add(bean)

            if (mysteriousResult.other != null) {
                //others的主播收到的礼物
                for (others in mysteriousResult.other) {

                    // Each extra receiver gets a fresh GrabsBean so the revealed gifts do not
                    // overwrite each other. The box animation is the value saved before the first
                    // reveal.
                    val g = GrabsBean()
                    val data_others = DataBean()
                    fillGrabFromMysterious(
                        grabid,
                        data_others,
                        g,
                        others.buygrab!!,
                        others.grabinfo!!,
                        boxSvga
                    )
                    g.reasure_gift_svga = others.grabinfo!!.svga

                    val bean_othres = SendGiftBean()
                    bean_othres.grabsBean = g
                    bean_othres.giftNub = grabsBean.selectionNum.toInt()
                    bean_othres.dataBean = data_others
                    bean_othres.isSendToLiver = room_id == data_others.auid
                    for (cb in members) {
                        if (cb.uid == data_others.auid) {
                            bean_othres.receiveName = cb.nickName
                            break
                        }
                    }
                    bean_othres.receiveId = data_others.auid
                    bean_othres.giftCount = giftCount
                    bean_othres.currentRoomId = room_id
                    sendList.add(bean_othres)
                }
            }
            dispatchSendGifts(sendList)
        }

    }

    /**
     * Copies the revealed gift's fields from grabinfo onto grabsBean and the purchase outcome from
     * buygrab onto data, and marks the bean as a box gift. grab_shell_price takes charge_assign.
     * data.grabid keeps the box's original id, while grabsBean.id becomes the revealed gift's id.
     */
    private fun fillGrabFromMysterious(
        grabid: String,
        data: DataBean,
        grabsBean: GrabsBean,
        buygrab: MysteriousAndFreeGiftModel.BuygrabBean,
        grabinfo: MysteriousAndFreeGiftModel.GrabinfoBean,
        gift_reasure_open_svga: String
    ) {
        grabsBean.is_reasure = true
        grabsBean.reasure_open_svga = gift_reasure_open_svga
        grabsBean.category = grabinfo.category
        grabsBean.charge_assign = grabinfo.charge_assign
        grabsBean.cid = grabinfo.cid
        grabsBean.comment = grabinfo.comment
        grabsBean.id = grabinfo.id
        grabsBean.grab_name = grabinfo.grab_name
        grabsBean.grab_price = grabinfo.grab_price
        grabsBean.getcoin = grabinfo.getcoin
        grabsBean.img = grabinfo.img
        grabsBean.silver = grabinfo.silver
        grabsBean.is_luck = grabinfo.is_luck
        grabsBean.weight = grabinfo.weight
        grabsBean.webp = grabinfo.webp
        grabsBean.svga = grabinfo.svga
        grabsBean.grab_shell_price = grabinfo.charge_assign

        data.showMsg = buygrab.showMsg
        data.chargeAssign = buygrab.chargeAssign
        data.medals = buygrab.medals
        // mutil is converted with toString because the DataBean field is a string.
        data.mutil = buygrab.mutil.toString()
        data.remainCoins = buygrab.remainCoins
        data.grabid = grabid
        data.dailyShell = buygrab.dailyShell
        data.auid = buygrab.auid
    }


}
