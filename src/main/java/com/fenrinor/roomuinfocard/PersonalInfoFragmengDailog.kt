/*
 * Shows another user's profile card as a dialog inside a live room and offers follow, chat,
 * navigation and moderation actions on that user. The host calls bindLiverSession first; onResume
 * then asks PersonalInfoVm to load the user's data. The uinfoModelLiveData observer stores the
 * result in uinfoModel and calls bindUserInfo to fill the views. Clicks are ignored until that
 * model exists, and then either navigate through ARouter/PRouter or open menu dialogs that call
 * PersonalInfoVm. The VM result observers announce moderation outcomes to the room's IM group
 * through ImSender and close the card. showId, uinfoModel and bannedSeconds are shared by all
 * these paths.
 */
package com.fenrinor.roomuinfocard

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.os.Handler
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.fenrinor.absroom.live.LivingRoomManager
import com.fenrinor.happy_dialog.BaseDialogFragment
import com.fenrinor.happy_dialog.BaseVmDialogFragment
import com.fenrinor.selsatec.dialog.ItemListDialog
import com.meldenix.vm.LifeCircleCallBack
import com.meldenix.vm.lazyVm
import com.quararen.imageloader.ImageLoadListener
import com.quararen.imageloader.ImageLoader
import com.quararen.prouter.PRouter
import com.quararen.toast.ToastUtil
import com.quararen.ut.ViewUtil
import com.selsatec.web.WebBottomDialog
import com.galmeto.base.been.EntenModel
import com.galmeto.base.been.ImgWatchWrap
import com.galmeto.base.been.LiveRoomSession
import com.galmeto.base.been.UinfoModel
import com.galmeto.base.been.WebTransportModel
import com.galmeto.base.config.WebUrlConfig
import com.galmeto.base.cons.ConstantCacha
import com.galmeto.base.helper.CardInfo
import com.galmeto.base.helper.PreLoadResHelper
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.helper.im.imnew.ImSender
import com.galmeto.base.helper.im.imnew.im.AvCustomManagerMsg
import com.galmeto.base.helper.im.imnew.im.KickMsg
import com.galmeto.base.helper.im.imnew.im.NoSpeekImMsg
import com.galmeto.base.widget.CommonTipDialog
import com.galmeto.base.widget.LoadingDialog
import com.galmeto.commonroom.vm.RoomVm
import com.tencent.imsdk.TIMConversation
import com.tencent.imsdk.TIMConversationType
import kotlinx.android.synthetic.main.dialog_personal_info.*
import org.json.JSONException
import org.json.JSONObject

/**
 * Applies to the whole class, because many views get text built by string concatenation, such as
 * "ID" + showId and the gift light count.
 */
@SuppressLint("SetTextI18n")
class PersonalInfoFragmengDailog : BaseVmDialogFragment(), View.OnClickListener {
    override fun getViewLayoutId(): Int {
        return R.layout.dialog_personal_info
    }

    /**
     * bindUserInfo dereferences this and contentLayout with !!, so the host must set both before
     * user info is bound.
     */
    var horizontalScroll: HorizontalScrollView? = null
    var contentLayout: LinearLayout? = null
    private var uinfoModel: UinfoModel? = null
    /**
     * Holds "cancel" when the card shows the followed state and "follow" otherwise; bindUserInfo
     * and the follow callback both update it.
     */
    private var followAction: String? = null
    private var headTipsDialog: HeadTipsDialog? = null
    private var conversation: TIMConversation? = null
    private var entenModel: EntenModel? = null
    /**
     * Forwarded unchanged to the VIP noble page opened from ivVipLevel.
     */
    private var orderNum = 0
    /**
     * Resolved lazily through the lazyVm delegate; observeLiveData subscribes to its LiveData
     * fields, and most user actions call its methods.
     */
    val personalInfoVm: PersonalInfoVm by lazyVm()
    var roomVm: RoomVm? = null
    /**
     * Receives showId when the user picks the entry that hides this person's messages; the host
     * decides what that means.
     */
    var onAction: ((String) -> Unit)? = null
    /**
     * Invoked from btnAiTe with the shown user's id, nickname and the entenModel isnowords flag,
     * and with isInvite fixed to true and type fixed to 0.
     */
    var onInvite: ((showId: String, nickName: String, nospeek: Boolean, isInvite: Boolean, type: Int) -> Unit)? = null
    /**
     * Nullable, but most uses dereference it with !!, so bindLiverSession must supply a non-null
     * id before the card is used.
     */
    private var showId: String? = ""
    /**
     * bindLiverSession gives ownerId and liverId the same value; ownerId is used for the
     * self-operation checks and for room removal.
     */
    private var ownerId = ""
    private var liverId = ""

    /**
     * Registers this fragment for every clickable view, including the label and value views of
     * each counter, so that either one triggers the same action.
     */
    override fun initViewData() {
        btnFollow.setOnClickListener(this)
        ivMore.setOnClickListener(this)
        headImg.setOnClickListener(this)
        btnPrivate.setOnClickListener(this)
        btnHome.setOnClickListener(this)
        btnAiTe.setOnClickListener(this)
        tvReport.setOnClickListener(this)
        ivVipLevel.setOnClickListener(this)
        clwall.setOnClickListener(this)
        strReceived.setOnClickListener(this)
        strSend.setOnClickListener(this)
        strFollow.setOnClickListener(this)
        strFans.setOnClickListener(this)
        tvRecTip.setOnClickListener(this)
        tvSendTip.setOnClickListener(this)
        tvFollowStr.setOnClickListener(this)
        tvFansStr.setOnClickListener(this)
        rl_user_level.setOnClickListener(this)
        this.isCancelable = true
    }

    /**
     * Each observer is bound to this fragment's lifecycle, and most of them finish by dismissing
     * the card.
     */
    override fun observeLiveData() {
        // Every new model replaces the cached one and fully rebinds the views, so a reload in
        // onResume refreshes the card in place.
        personalInfoVm.uinfoModelLiveData.observe(this, Observer

        {
                model ->
            uinfoModel = model
            bindUserInfo()
        })

        personalInfoVm.noSpeakTypeLiveData.observe(this, Observer {
            // The room-only result sends IM messages only when a conversation was passed to
            // bindLiverSession; the global result always sends them.
            if (it == "oneroom") {
                ToastUtil.makeShortText(activity, getString(R.string.tips_no_speek_success))
                if (conversation != null) {
                    sendNoSpeekIm(showId, true)
                    val avCustomManagerMsg = AvCustomManagerMsg()
                    // Message code 270 carries the target id, a scope label, the current
                    // bannedSeconds and an action label; the room group comes from the live
                    // session, which must exist.
                    val buidMsg = avCustomManagerMsg.buidMsg(270, showId!!, "不是全局", bannedSeconds, "禁言")
                    ImSender.sendGroupCustomMessage(LivingRoomManager.getRoomSession()!!.roomId, buidMsg, false, null)
                }
            } else if (it == "globalset") {
                ToastUtil.makeShortText(activity, getString(R.string.tips_no_speek_success))
                sendNoSpeekIm(showId, true)
                val avCustomManagerMsg = AvCustomManagerMsg()
                val buidMsg = avCustomManagerMsg.buidMsg(270, showId!!, "是全局", bannedSeconds, "禁言")
                ImSender.sendGroupCustomMessage(LivingRoomManager.getRoomSession()!!.roomId, buidMsg, false, null)
            }
            // Dismisses for every emitted value, including values that match neither branch.
            dismiss()
        })
        personalInfoVm.noLoginLiveData.observe(this, Observer {
            ToastUtil.makeShortText(activity, getString(R.string.tips_prohibit_success))
            val avCustomManagerMsg = AvCustomManagerMsg()
            // Reuses the shared bannedSeconds, so it carries whatever duration was last chosen in
            // the global mute submenu, or the initial value.
            val buidMsg = avCustomManagerMsg.buidMsg(270, showId!!, "", bannedSeconds, "封号")
            ImSender.sendGroupCustomMessage(LivingRoomManager.getRoomSession()!!.roomId, buidMsg, false, null)
            dismiss()
        })
        // Only the no-speak notice is sent here; unlike the manager path above, no code-270
        // message goes out.
        personalInfoVm.noSpeakInRoomLiveData.observe(this, Observer {
            sendNoSpeekIm(showId, true)
            ToastUtil.makeShortText(activity, activity?.getString(R.string.tips_no_speek_success))
            dismiss()
        })
        personalInfoVm.sendInviteLiveData.observe(this, Observer
        {
            // An empty result closes the card; a non-empty result is shown as text in a tip
            // dialog, and the card stays open.
            if (TextUtils.isEmpty(it)) {
                dismiss()
            } else {
                CommonTipDialog.TipBuild().setTittle("")
                    .setContent(it).isNeedCancelBtn(true).setPositiveText("确定").build()
                    .show(childFragmentManager, "")

            }
        })
        personalInfoVm.removeUserLiveData.observe(this, Observer {
            // true produces a code-270 manager message with the kick label; false or null sends a
            // plain KickMsg with common params. Both then toast and close.
            if (it == true) {
                val avCustomManagerMsg = AvCustomManagerMsg()
                val buidMsg = avCustomManagerMsg.buidMsg(270, showId!!, "", bannedSeconds, "踢人")
                ImSender.sendGroupCustomMessage(LivingRoomManager.getRoomSession()!!.roomId, buidMsg, false, null)
            } else {
                val kickMsg = KickMsg()
                kickMsg.addCommonParams()
                ImSender.sendGroupCustomMessage(LivingRoomManager.getRoomSession()!!.roomId, kickMsg, false, null)
            }
            ToastUtil.makeShortText(activity, getString(R.string.tips_goPlay_success))
            dismiss()
        })
    }

    /**
     * Reloads on every resume, so returning from any page opened by this card refreshes the data
     * through uinfoModelLiveData.
     */
    override fun onResume() {
        super.onResume()
        personalInfoVm.loadRoomUserInfo(liverId, showId)
    }

    /**
     * Drops pending handler messages so none of them toasts or dismisses after the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        handler.removeCallbacksAndMessages(null)
    }

    override fun onClick(view: View) {
        // Until the first model arrives, every click is ignored, since almost every branch reads
        // uinfoModel.
        if (uinfoModel == null) return
        when (view.id) {
            R.id.btnFollow -> {
                if (showId != UserInfoManager.getUserInfo()!!.uid && uinfoModel != null) {
                    if (roomVm != null){
                        // Requests the opposite of the current follow state; the
                        // LifeCircleCallBack is tied to this lifecycle and receives the new state,
                        // which is stored before the button is updated and the card closed.
                        roomVm!!.followUser(!uinfoModel!!.isMyconcern, showId!!, LifeCircleCallBack<Boolean>(lifecycle, {
                            uinfoModel!!.isMyconcern = it
                            if (uinfoModel!!.isMyconcern || showId == UserInfoManager.getUserInfo()!!.uid) {
                                followAction = "cancel"
                                btnFollow.text = getString(R.string.str_followed)
                                btnFollow.setTextColor(Color.parseColor("#585858"))
                            } else {
                                followAction = "follow"
                                btnFollow.text = getString(R.string.str_follow)
                                btnFollow.setTextColor(Color.parseColor("#FF4444"))
                            }
                            dismiss()
                        }))

                    }
                }
            }
            R.id.ivMore -> {
                // Own card and super-manager targets get a toast; only other targets open the
                // menu.
                if (showId == UserInfoManager.getUserInfo()!!.uid) {
                    ToastUtil.makeShortText(context, getString(R.string.tips_not_operate_on_yourself))
                } else if (uinfoModel!!.isIsmanager) {
                    // 不能对自己操作，不能对超级管操作
                    ToastUtil.makeShortText(context, getString(R.string.tips_not_operate_on_super_tubes))
                } else {
                    showMoreMenu()
                }
            }

            R.id.btnHome -> {
                // Integer.valueOf parses showId, so the id must be numeric text here and in the
                // avatar menu's home action.
                val postcard = ARouter.getInstance().build("/userCenter/userHome")
                    .withInt("uid", Integer.valueOf(showId!!))
                PRouter.navigatePostcard(activity, postcard)
                dismiss()
            }

            R.id.headImg -> {
                // The avatar opens a small chooser: its home action behaves like btnHome, and its
                // avatar action opens the photo viewer with a one-item list.
                headTipsDialog = HeadTipsDialog(activity, true, true, object : HeadTipsDialog.OnClickCallBack {
                    override fun onHomeClick() {
                        val postcard = ARouter.getInstance().build("/userCenter/userHome")
                            .withInt("uid", Integer.valueOf(showId!!))
                        PRouter.navigatePostcard(activity, postcard)
                        dismiss()
                    }

                    override fun onAvatarClick() {
                        var mImgwatch = ImgWatchWrap()
                        // Only the thumbnail field is filled, using the avatar URL.
                        mImgwatch.thumbnail = uinfoModel!!.avatar
                        var mList = ArrayList<ImgWatchWrap>()
                        mList.add(mImgwatch)
                        val postcard = ARouter.getInstance().build("/ImgList/photoList")
                            .withParcelableArrayList("img_lists", mList)
                        PRouter.navigatePostcard(context, postcard)
                        headTipsDialog!!.dismiss()
                    }
                })
                headTipsDialog!!.show()
            }

            R.id.btnPrivate -> {
                // Chatting with yourself is refused unless you are the room owner, because the
                // owner check makes the condition false.
                if (showId == UserInfoManager.getUserInfo()!!.uid && showId != ownerId) {
                    ToastUtil.makeShortText(context, getString(R.string.tips_not_operate_on_yourself))
                    return
                }
                val iMCreatePage = ARouter.getInstance().build("/message/privatechat")
                    .withSerializable("conv_type", TIMConversationType.C2C)
                    .withString("conv_peer", showId)
                PRouter.navigatePostcard(activity, iMCreatePage)
                dismiss()
            }

            R.id.btnAiTe -> {
                // Does nothing unless both the current user's id and showId are non-empty;
                // entenModel must also be non-null, since its isnowords flag is read with !!.
                if (!TextUtils.isEmpty(UserInfoManager.getUserInfo()!!.uid)
                    && !TextUtils.isEmpty(showId)
                ) {
                    if (showId == UserInfoManager.getUserInfo()!!.uid && showId != ownerId) {
                        ToastUtil.makeShortText(context, "不能对自己操作")
                        return
                    }
                    if (onInvite != null) {
                        onInvite!!(
                            showId!!,
                            uinfoModel!!.nickname,
                            entenModel!!.isnowords, true, 0
                        )
                    }
                    dismiss()
                }
            }

            R.id.tvReport -> {
                showReportOptions()
            }
            // vip_level is converted with toInt, so it must be numeric text at this point.
            R.id.ivVipLevel -> {
                val postcard = ARouter.getInstance().build("/userCenter/vipNoble")
                    .withString("aUid", showId)
                    .withInt("type", 2)
                    .withInt("order_num", orderNum)
                    .withInt("pageVipLevel", uinfoModel!!.vip_level.toInt())
                PRouter.navigatePostcard(activity, postcard)
                dismiss()
            }

            R.id.clwall -> {
                var model = WebTransportModel()
                // Appends the shown user as the muid query parameter; for example, showId "1234"
                // gives FLOWER_GIFT + "?muid=1234".
                model.url =
                    WebUrlConfig.FLOWER_GIFT +
                            "?muid=" + showId
                // The web dialog is shown on the parent fragment manager, so it survives this
                // card's dismiss on the next line.
                WebBottomDialog.newInstance(model, 1.0).show(
                    parentFragmentManager,
                    ""
                )

                dismiss()
            }

            R.id.strReceived,
            R.id.tvRecTip -> {
                val postcard = ARouter.getInstance().build("/userCenter/fansRankActivity")
                    .withString("uid", showId)
                    .withString(
                        "room_type",
                        if ((LivingRoomManager.getRoomSession() as LiveRoomSession?)?.isMakeFriendsRoom() == true) "2" else "1"
                    )
                PRouter.navigatePostcard(context, postcard)
                dismiss()
            }

            R.id.strSend,
            R.id.tvSendTip -> {
                // The sent-gift ranking opens only on your own card; on anyone else's card these
                // clicks do nothing.
                if (showId == UserInfoManager.getUserId().toString()) {
                    SendGiftTopDialog.newInstance(showId!!, uinfoModel!!.give)
                        .show(parentFragmentManager, "")
                    dismiss()
                }
            }

            R.id.strFollow,
            R.id.tvFollowStr -> {
                val postcard = ARouter.getInstance().build("/userCenter/fanFollowList")
                    .withString("uid", showId!!).withString("type", "follows")
                PRouter.navigatePostcard(context, postcard)
                dismiss()
            }

            R.id.strFans,
            R.id.tvFansStr -> {
                val postcard = ARouter.getInstance().build("/userCenter/fanFollowList")
                    .withString("uid", showId).withString("type", "fans")
                PRouter.navigatePostcard(context, postcard)
                dismiss()
            }
            // Unlike the other navigation branches, this one leaves the card open.
            R.id.rl_user_level ->{
                val postcard = ARouter.getInstance().build("/userCenter/userLevel")
                    .withString("uid", showId)
                PRouter.navigatePostcard(context, postcard)
            }
        }
    }

    /**
     * Lists the report reasons from ConstantCacha.repostList; picking one sends the current user's
     * id as an Int, the target id and the chosen reason text to reportUser.
     */
    private fun showReportOptions() {
        val dialog = ItemListDialog.newInstance(ConstantCacha.repostList)
        dialog.show(childFragmentManager, "")
        dialog.setDefaultListener(object :
            BaseDialogFragment.BaseDialogListener() {
            override fun onDialogPositiveClick(dialog: DialogFragment, any: Any) {
                personalInfoVm.reportUser(UserInfoManager.getUserId().toInt(), showId!!, any as String)
            }

            override fun onDialogNegativeClick(dialog: DialogFragment, any: Any) {

            }

            override fun onDismiss(dialog: DialogFragment, any: Any) {

            }
        })
    }

    /**
     * Shared mute duration in seconds, kept as a string; the global mute submenu overwrites it,
     * and every later code-270 message uses whatever value it holds at that time.
     */
    private var bannedSeconds = "4294967295"
    private fun showMoreMenu() {
        // listMore is a shared global list, so it is cleared and refilled each time to stop
        // entries from piling up across openings.
        ConstantCacha.listMore.clear()

        ConstantCacha.listMore.add("不看TA发言(重置房间后无效)")
        ConstantCacha.listMore.add("举报")
        val dialog = ItemListDialog.newInstance(ConstantCacha.listMore)
        dialog.setDefaultListener(object :
            BaseDialogFragment.BaseDialogListener() {
            override fun onDialogPositiveClick(dialog: DialogFragment, any: Any) {
                super.onDialogPositiveClick(dialog, any)
                val menuItem = any as String
                // The chosen item is matched by its exact label text, so any label change must be
                // made both where the list is filled and here.
                when (menuItem) {
                    "禁止在房间内发言" -> {
                        val userInfo = UserInfoManager.getUserInfo()!!
                        // Managers mute through setnospeaking with scope "oneroom", and the result
                        // arrives on noSpeakTypeLiveData; other users call noSpeakInRoom, whose
                        // result arrives on noSpeakInRoomLiveData.
                        if (userInfo.isManager) {
                            personalInfoVm.setnospeaking(
                                showId,
                                userInfo.uid,
                                liverId, "oneroom".toString(), bannedSeconds
                            )
                        } else {
                            personalInfoVm.noSpeakInRoom(liverId, showId!!)
                        }
                    }

                    "全站禁言" -> {
                        val userInfo = UserInfoManager.getUserInfo()!!
                        if (userInfo.isManager) {
                            // The duration picker lists ConstantCacha.listnospeaking; each label
                            // sets bannedSeconds, for example "30分钟禁言" gives "1800", and an
                            // unmatched label leaves the previous value in place.
                            ReportDialog().showDialog(activity, ReportDialog.AdapterItemCallBack { item ->
                                when (item) {
                                    "10分钟禁言" -> {
                                        bannedSeconds = 600.toString()
                                    }

                                    "30分钟禁言" -> {
                                        bannedSeconds = 1800.toString()
                                    }

                                    "60分钟禁言" -> {
                                        bannedSeconds = 3600.toString()
                                    }

                                    "120分钟禁言" -> {
                                        bannedSeconds = 7200.toString()
                                    }

                                    "24小时禁言" -> {
                                        bannedSeconds = 86400.toString()
                                    }

                                    "永久禁言" -> {
                                        bannedSeconds = "4294967296"
                                    }
                                }

                                // A global mute passes an empty room id with scope "globalset", so
                                // the noSpeakTypeLiveData observer takes its global branch.
                                personalInfoVm.setnospeaking(
                                    showId,
                                    UserInfoManager.getUserInfo()!!.uid,
                                    "", "globalset".toString(), bannedSeconds
                                )
                            }, ConstantCacha.listnospeaking)
                        } else {
                            ToastUtil.makeShortText(context, getString(R.string.tips_confirm_permissions))
                        }
                    }

                    "封停账号" -> {
                        val userInfo = UserInfoManager.getUserInfo()!!
                        if (userInfo.isManager) {
                            // The account-ban result comes back on noLoginLiveData, which
                            // announces it to the room and closes the card.
                            personalInfoVm.setnologin(showId, UserInfoManager.getUserInfo()!!.uid)
                        } else {
                            ToastUtil.makeShortText(context, getString(R.string.tips_confirm_permissions))
                        }
                    }

                    "关闭直播" -> {
                        val userInfo = UserInfoManager.getUserInfo()!!
                        if (userInfo.isManager) {
                            // Code 269 is sent straight to the room group with the target's id,
                            // nickname and avatar; no VM call or dismiss follows.
                            val avCustomManagerMsg = AvCustomManagerMsg()
                            val msg =
                                avCustomManagerMsg.buidMsg(
                                    269,
                                    showId!!,
                                    uinfoModel!!.nickname, uinfoModel!!.avatar, showId!!
                                )
                            ImSender.sendGroupCustomMessage(LivingRoomManager.getRoomSession()!!.roomId, msg, false, null)
                        } else {
                            ToastUtil.makeShortText(context, getString(R.string.tips_confirm_permissions))
                        }
                    }

                    "将该用户移出房间" -> {
                        val userInfo = UserInfoManager.getUserInfo()!!
                        // Non-managers pass their own uid as the operator and false; managers pass
                        // ownerId as the operator and true. The outcome arrives on
                        // removeUserLiveData.
                        if (!userInfo.isManager) {
                            personalInfoVm.removeUserFromRoom("1", ownerId, UserInfoManager.getUserInfo()!!.uid, 1, 1, showId, false)
                        } else {
                            personalInfoVm.removeUserFromRoom("1", ownerId, ownerId, 1, 1, showId, true)
                        }
                    }

                    "设置为房间管理员" -> personalInfoVm.addRoomAdmin(1, showId!!)
                    "举报" -> {
                        // Reporting yourself is refused with a toast; otherwise it reuses the same
                        // reason list as tvReport.
                        if (showId != UserInfoManager.getUserInfo()!!.uid) {
                            showReportOptions()
                        } else {
                            ToastUtil.makeShortText(context, getString(R.string.tips_not_operate_on_yourself))
                        }
                    }

                    "不看TA发言(重置房间后无效)" -> {
                        // onAction is optional; the toast and dismiss happen even when no host
                        // callback is set.
                        onAction?.invoke(showId!!)
                        ToastUtil.makeShortText(activity, "不看" + uinfoModel?.nickname + "的发言")
                        dismiss()
                    }

                    "邀请上麦 (用户)" -> {
                        val mString = "是否邀请该用户成为用户"
                        val mSpannableString = SpannableStringBuilder(mString)
                        val red = ForegroundColorSpan(Color.RED)
                        // In the 11-character prompt, range 9 to 11 covers the last two
                        // characters, the role word.
                        mSpannableString.setSpan(red, 9, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        CommonTipDialog.TipBuild().setTittle("")
                            .setContent(mSpannableString.toString()).build()
                            .setDefaultListener(object :
                                BaseDialogFragment.BaseDialogListener() {
                                @SuppressLint("CheckResult")
                                override fun onDialogPositiveClick(dialog: DialogFragment, any: Any) {
                                    // Only a positive confirmation triggers the invite; the invite
                                    // result is delivered to sendInviteLiveData.
                                    personalInfoVm.handleInvite(liverId, showId, "3")
                                }
                            }).show(childFragmentManager, "")
                    }

                    "邀请上麦 (嘉宾)" -> {
                        val mString = "是否邀请该用户成为嘉宾"
                        val mSpannableString = SpannableStringBuilder(mString)
                        val red = ForegroundColorSpan(Color.RED)
                        mSpannableString.setSpan(red, 9, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        CommonTipDialog.TipBuild().setTittle("")
                            .setContent(mSpannableString.toString()).build()
                            .setDefaultListener(object :
                                BaseDialogFragment.BaseDialogListener() {
                                @SuppressLint("CheckResult")
                                override fun onDialogPositiveClick(dialog: DialogFragment, any: Any) {
                                    // room_type 1 uses sendInviteTalk with "3", 2 uses
                                    // handleInvite with "2", and any other type does nothing;
                                    // entenModel must be non-null here.
                                    when (entenModel!!.room_type) {
                                        1 -> {
                                            personalInfoVm.sendInviteTalk(liverId, showId, "3")
                                        }

                                        2 -> {
                                            personalInfoVm.handleInvite(liverId, showId, "2")
                                        }
                                    }
                                }
                            }).show(childFragmentManager, "")
                    }

                    "邀请上麦 (管理员)" -> {
                        val mString = "是否邀请该用户成为管理员"
                        val mSpannableString = SpannableStringBuilder(mString)
                        val red = ForegroundColorSpan(Color.RED)
                        // This prompt is 12 characters long, so range 9 to 12 covers its
                        // three-character role word.
                        mSpannableString.setSpan(red, 9, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        CommonTipDialog.TipBuild().setTittle("")
                            .setContent(mSpannableString.toString()).build()
                            .setDefaultListener(object :
                                BaseDialogFragment.BaseDialogListener() {
                                @SuppressLint("CheckResult")
                                override fun onDialogPositiveClick(dialog: DialogFragment, any: Any) {
                                    personalInfoVm.sendInviteTalk(liverId, showId, "2")
                                }
                            }).show(childFragmentManager, "")
                    }

                    "邀请加入公会" -> {
                        // This return leaves only the listener method; the guild invite is sent
                        // through banUser, which calls inviteUser.
                        if (showId == null || showId == "") return
                        banUser(showId!!)
                    }
                }
            }
        })
        dialog.show(childFragmentManager, "")
    }

    /**
     * Uses the shared LoadingDialog singleton attached to the hosting activity, not a dialog owned
     * by this card.
     */
    override fun showLoading(toShow: Boolean) {
        if (toShow) {
            LoadingDialog.getInstance().showLoadingDialog(activity)
        } else {
            LoadingDialog.getInstance().cancelLoadingDialog()
        }

    }

    private fun updateUserLevel(level: Int) {
        rl_user_level.setLevel(level.toString())
    }

    private fun bindUserInfo() {
        // Returns early with no model, or when the synthetic headImg lookup finds no view, which
        // happens when the data arrives after the view is destroyed.
        if (uinfoModel == null) {
            return
        }
        if (headImg == null) {
            return
        }
        // An empty avatar shows the default head image; the rest of the card is still bound.
        if (uinfoModel!!.avatar.isEmpty()) {
            headImg.setImageResource(R.drawable.default_circle_small)
        }
        if (!uinfoModel!!.isAnchor) {
            clwall.visibility = View.GONE
        } else {
            clwall.visibility = View.VISIBLE
        }

        //初始化贵族等级
        val level = uinfoModel!!.organize.level
        ivVipLevel.visibility = View.VISIBLE
        var guizuLevel = ""
        // Maps the VIP level to a badge key: "1" gives badge 1, then "3" through "8" give badges 2
        // through 7. For example, "4" gives flag_icon_noble_big_3. "2" and any other value leave
        // the key empty, which hides the badge.
        when (uinfoModel!!.vip_level) {
            "1" -> {
                guizuLevel = "flag_icon_noble_big_1"
            }

            "3" -> {
                guizuLevel = "flag_icon_noble_big_2"
            }

            "4" -> {
                guizuLevel = "flag_icon_noble_big_3"
            }

            "5" -> {
                guizuLevel = "flag_icon_noble_big_4"
            }

            "6" -> {
                guizuLevel = "flag_icon_noble_big_5"
            }

            "7" -> {
                guizuLevel = "flag_icon_noble_big_6"
            }

            "8" -> {
                guizuLevel = "flag_icon_noble_big_7"
            }

            else -> {}
        }
        if (TextUtils.isEmpty(guizuLevel)) {
            ivVipLevel.visibility = View.GONE
        } else {
            ivVipLevel.visibility = View.VISIBLE
            // The badge image is resolved from its key by PreLoadResHelper and cached on disk by
            // Glide with every strategy.
            Glide.with(requireActivity())
                .load(PreLoadResHelper.getRemoteRes(CardInfo(), guizuLevel))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ivVipLevel)
        }
        ImageLoader.with(headImg.context).setUrl(uinfoModel!!.avatar)
            .setErrorResId(R.drawable.default_circle_small)
            .setMaxHeight(R.drawable.default_circle_small)
            .setTargetSize(110, 110)
            .into(headImg)
        updateUserLevel(uinfoModel!!.level);
        if (!TextUtils.isEmpty(uinfoModel!!.medals.onimg)) {
            ImageLoader.with(headImg.context).setUrl(uinfoModel!!.medals.onimg)
                .load(object :
                    ImageLoadListener {
                    override fun onSuccess(bitmap: Bitmap) {
                        Log.d("SmallVideoCtroller", "bitmap.getWidth()" + bitmap.getWidth() + "  " + bitmap.getHeight())
                        // Keeps the medal's aspect ratio at an 18dp height; for example, a 120x40
                        // bitmap gets width 3.0 × dp2px(18).
                        val w = bitmap.getWidth() * 1.0 / bitmap.getHeight() * 1.0 * ViewUtil.dp2px(18F)
                        val layoutParams = ivAchiv.layoutParams
                        layoutParams.height = ViewUtil.dp2px(18F)
                        layoutParams.width = w.toInt()
                        ivAchiv.setLayoutParams(layoutParams)
                        ivAchiv.setImageBitmap(bitmap)
                    }

                    override fun onFailure(e: Throwable) {
                        Log.d("SmallVideoCtroller", "bitmap.getWidth()")
                    }
                })
        } else {
            ivAchiv.visibility = View.GONE
        }

        tvGiftLight.text = "共点亮" + uinfoModel!!.grab_wall.light + "款礼物"
        if (!TextUtils.isEmpty(uinfoModel!!.medals.img)) {
            ivAvatarMask.visibility = View.VISIBLE
            Glide.with(requireContext()).load(uinfoModel!!.medals.img)
                .into(ivAvatarMask)
        } else {
            ivAvatarMask.visibility = View.INVISIBLE
        }
        // A good number shows the id in a badge: ids longer than 4 characters, such as "12345",
        // get the long background, and shorter ones get the small one.
        if (uinfoModel!!.isIs_good_number) {
            tvLiang.visibility = View.VISIBLE;
            tvId.visibility = View.GONE;
            if (showId!!.length > 4) {
                tvLiang.setBackgroundResource(R.drawable.flag_icon_beautiful_num_small_len)
            } else {
                tvLiang.setBackgroundResource(R.drawable.flag_icon_beautiful_num_small)
            }
            tvLiang.text = showId!!
        } else {
            tvId.visibility = View.VISIBLE;
            tvId.text = "ID" + showId
            tvLiang.visibility = View.GONE
        }
        strName.text = uinfoModel!!.nickname
        strReceived.text = uinfoModel!!.gain
        strSend.text = uinfoModel!!.give
        strFollow.text = uinfoModel!!.concern
        tvLocation.text = uinfoModel!!.address
        strFans.text = uinfoModel!!.fans
        val list = uinfoModel!!.grab_wall.list
        if (!list.isNullOrEmpty()) {
            // Only the first three wall gifts are shown, filling ivGift3, ivGift2 and ivGift1 in
            // that order; position comes from indexOf, which returns the first equal entry.
            for (listbean in list) {
                if (list.indexOf(listbean) == 0) {
                    ivGift3.visibility = View.VISIBLE
                    ImageLoader.with(
                        context
                    ).setUrl(listbean.img).into(ivGift3)
                    if (listbean.is_light != 1) {
                        // A saturation of 0 renders gifts that are not lit, where is_light is not
                        // 1, in grayscale.
                        val matrix = ColorMatrix()
                        matrix.setSaturation(0f)
                        val filter = ColorMatrixColorFilter(matrix)
                        ivGift3.colorFilter = filter
                    }
                }
                if (list.indexOf(listbean) == 1) {
                    ivGift2.visibility = View.VISIBLE
                    ImageLoader.with(context).setUrl(listbean.img).into(ivGift2)
                    if (listbean.is_light != 1) {
                        val matrix = ColorMatrix()
                        matrix.setSaturation(0f)
                        val filter = ColorMatrixColorFilter(matrix)
                        ivGift2.colorFilter = filter
                    }
                }
                if (list.indexOf(listbean) == 2) {
                    ivGift1.visibility = View.VISIBLE
                    ImageLoader.with(context).setUrl(listbean.img).into(ivGift1)
                    if (listbean.is_light != 1) {
                        val matrix = ColorMatrix()
                        matrix.setSaturation(0f)
                        val filter = ColorMatrixColorFilter(matrix)
                        ivGift1.colorFilter = filter
                    }
                }
            }
        }
        if (uinfoModel!!.isIs_room_manager) {
            ivRoomManager.visibility = View.VISIBLE
        } else {
            ivRoomManager.visibility = View.GONE
        }
        // Only "2" selects the female icon; every other value, including empty, shows the male
        // icon.
        if (uinfoModel!!.sex == "2") {
            iconSex.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(), R.drawable.pub_icon_gender_female
                )
            )
        } else {
            iconSex.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.pub_icon_gender_man))
        }
        // Your own card always shows the followed state, whatever isMyconcern says.
        if (uinfoModel!!.isMyconcern || showId == UserInfoManager.getUserInfo()!!.uid) {
            followAction = "cancel"
            btnFollow.text = getString(R.string.str_followed)
           btnFollow.setTextColor(Color.parseColor("#ffffff"))
        } else {
            followAction = "follow"
            btnFollow.text = getString(R.string.str_follow)
            btnFollow.setTextColor(Color.parseColor("#FF4444"))
        }
        if (uinfoModel!!.sign.isEmpty()) {
            strSign.visibility = View.GONE
        } else {
            strSign.text = uinfoModel!!.sign
            strSign.visibility = View.VISIBLE
        }
        // The bottom action bar appears only on other users' cards, together with the report and
        // more buttons.
        if (showId == UserInfoManager.getUserInfo()!!.uid) {
            ll_info_bottom.visibility = View.GONE
        } else {
            ll_info_bottom.visibility = View.VISIBLE
            tvReport.visibility =View.VISIBLE
            ivMore.visibility = View.VISIBLE
        }

        // center the content when it is narrower than the scroll view
        contentLayout!!.post {
            val layoutParams = contentLayout!!.layoutParams
            val LayoutParams = layoutParams as FrameLayout.LayoutParams
            if (contentLayout!!.width < horizontalScroll!!.width) {
                LayoutParams.leftMargin = ((horizontalScroll!!.width - contentLayout!!.width) / 2f).toInt()
            } else {
                LayoutParams.leftMargin = 0
            }
            contentLayout!!.layoutParams = LayoutParams
        }

    }


    /**
     * Sends the current user's id as an Int and the peer to inviteUser; the result is delivered to
     * sendInviteLiveData.
     */
    fun banUser(peer: String) {
        personalInfoVm.inviteUser(UserInfoManager.getUserId().toInt(), peer)
    }

    /**
     * Must run before the dialog reaches onResume, because the load there reads liverId and
     * showId; the same value becomes both liverId and ownerId.
     */
    fun bindLiverSession(
        liverId: String,
        showId: String?,
        entenModel: EntenModel?,
        conversation: TIMConversation?,
        orderNum: Int,
    ) {
        this.liverId = liverId
        ownerId = liverId
        this.showId = showId
        this.conversation = conversation
        this.entenModel = entenModel
        this.orderNum = orderNum
    }

    /**
     * Maps message codes to toasts: 277 also sends the no-speak notice, and 1 closes the card and
     * shows msg.obj as text. Returning false lets Handler's own handleMessage run afterwards.
     */
    private val handler =
        Handler(Handler.Callback { msg ->
            when (msg.what) {
                272 -> ToastUtil.makeShortText(activity, getString(R.string.dialog_report_success))
                273 -> ToastUtil.makeShortText(activity, getString(R.string.tips_add_blackList))
                277 -> {
                    sendNoSpeekIm(showId, true)
                    ToastUtil.makeShortText(activity, getString(R.string.tips_no_speek_success))
                }
                278 -> ToastUtil.makeShortText(activity, getString(R.string.tips_goPlay_success))
                1 -> {dismiss();
                    ToastUtil.makeShortText(activity, msg.obj.toString())}
            }
            false
        })

    /**
     * Sends the notice to the room group as a NoSpeekImMsg with userAction 278, holding the uid,
     * "1" or "0" and the nickname. uinfoModel and the room session must both be non-null.
     */
    private fun sendNoSpeekIm(uid: String?, isNoSpeek: Boolean) {
        try {
            // Building this JSONObject can throw JSONException, which the catch below only prints;
            // the message actually sent comes from JsonParamBeen.
            val jsonObject = JSONObject()
            jsonObject.put("uid", uid)
            jsonObject.put("isNoSpeek", if (isNoSpeek) 1 else 0)
            jsonObject.put("name", uinfoModel!!.nickname)
            val logSend = NoSpeekImMsg()
            val jsonParamBeen = NoSpeekImMsg.JsonParamBeen()
            jsonParamBeen.uid = uid.toString()
            jsonParamBeen.isNoSpeek = if (isNoSpeek) "1" else "0"
            jsonParamBeen.name = uinfoModel!!.nickname
            logSend.msg = jsonParamBeen
            logSend.userAction = 278
            ImSender.sendGroupCustomMessage(LivingRoomManager.getRoomSession()!!.roomId, logSend, false, null)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }


}
