/*
 * A live-room header view that shows the host's avatar, ID and medal, two rank labels that flip
 * back and forth, the guard avatar, the shell-coin total, the PK level badge, a horizontal strip
 * of online members, a follow tip and a double-level countdown. Both constructors register it with
 * LivingRoomManager as a RoomStatusMonitor. onRoomJoined stores the session, fills the header,
 * starts the rank-flip loop and starts the timer. onRoomLeft clears the display, and
 * onRoomManagerRelease unregisters the view and stops the animators and the timer. Taps are
 * forwarded through nullable callback properties that the hosting screen assigns.
 */
package com.galmeto.commonroom

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.content.Context
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenrinor.absroom.live.LivingRoomManager
import com.fenrinor.asbroom.RoleType
import com.fenrinor.asbroom.RoomSession
import com.fenrinor.asbroom.RoomStatusMonitor
import com.quararen.imageloader.ImageLoader
import com.quararen.imageloader.config.DiskCacheStrategy
import com.quararen.logger.LogUtil
import com.quararen.ut.AppCache
import com.quararen.ut.SpUtil
import com.selsatec.web.WebActivity
import com.galmeto.base.been.GuardWeek
import com.galmeto.base.been.LiveRoomSession
import com.galmeto.base.been.MamberModel
import com.galmeto.base.been.WebTransportModel
import com.galmeto.base.config.EnvironmentConfig
import com.galmeto.base.cons.SPConstant
import com.galmeto.base.ext.asToast
import com.galmeto.base.helper.CommonRoom
import com.galmeto.base.helper.PreLoadResHelper
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.uitls.FastDoubleClick
import com.galmeto.base.uitls.NumformatUtils
import com.galmeto.base.uitls.Utility
import com.galmeto.commonroom.adapter.MemberAdapter

import kotlinx.android.synthetic.main.view_room_header.view.*

open class IHeaderView : FrameLayout, View.OnClickListener, RoomStatusMonitor {
    // Assigned only in onRoomJoined. updateHeaderInfo, the head-image tap and showFollowTip read
    // it, so calling them before a join throws UninitializedPropertyAccessException.
    lateinit var session: LiveRoomSession
    private var shellCoin: Double = 0.0
    // Non-null once setGuardWeekData has run; the guard tap opens the dialog only in that case.
    var mGuardWeek: GuardWeek? = null
    // Reused for every flip: the out set animates the label that is leaving and the in set the
    // label that is entering, and their targets are swapped each round. Null until
    // initRankAnimators runs, and null again after release.
    private var rankOutAnimator: AnimatorSet? = null
    private var rankInAnimator: AnimatorSet? = null
    // Set to true by playHotRankAnimation and to false by playEightRankAnimation. The flRank tap
    // uses it to choose between the popup and the web ranking page.
    private var isHotRank = false
    // Makes the two rank listeners return early, so an onAnimationEnd raised by cancel() during
    // release does not restart the flip loop.
    private var released = false

    private var memberAdapter: MemberAdapter? = null

    // Tap callbacks supplied by the host screen; while one is null, the matching tap does nothing.
    var openUinfoCall: ((String) -> Unit)? = null
    var showGuardDialogCall: (() -> Unit)? = null
    var showHotRankPop: (() -> Unit)? = null
    var showRoomMember: (() -> Unit)? = null
    var showPkLevePage: (() -> Unit)? = null
    var folowAnchorCall: (() -> Unit)? = null
    var liverCoinRankCall: (() -> Unit)? = null

    // Seconds left on the double-level countdown. startDoubleLevelTimer adds to it, onTick
    // overwrites it, and onFinish and onRoomJoined reset it to 0.
    var currentDoubleLevelTime: Long = 0
    private var doubleLevelTimer: DoubleLevelTimeCount? = null

    // The same list instance is handed to MemberAdapter, so every change is made in place and
    // followed by notifyDataSetChanged.
    private val memberList = ArrayList<MamberModel>()

    // The layout must be inflated before the synthetic view accessors below are used, so
    // inflateLayout comes before any listener is set.
    constructor(context: Context) : super(context) {
        LivingRoomManager.addRoomStatusMonitor(this)
        inflateLayout()
        initCameraDistance()
        setupMemberList()
        imbFollow.setOnClickListener(this)
        ivHeadImg.setOnClickListener(this)
        rl_guard.setOnClickListener(this)
        llMyCoin.setOnClickListener(this)
        flRank.setOnClickListener(this)
        ivWatchNum.setOnClickListener(this)
        ivPkLevel.setOnClickListener(this)
    }

    // Does the same setup as the one-argument constructor, for inflation from XML.
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LivingRoomManager.addRoomStatusMonitor(this)
        inflateLayout()
        initCameraDistance()
        setupMemberList()
        imbFollow.setOnClickListener(this)
        ivHeadImg.setOnClickListener(this)
        rl_guard.setOnClickListener(this)
        llMyCoin.setOnClickListener(this)
        flRank.setOnClickListener(this)
        ivWatchNum.setOnClickListener(this)
        ivPkLevel.setOnClickListener(this)
    }

    private fun inflateLayout() {
        // Attaches the layout to this FrameLayout, so the synthetic accessors resolve to children
        // of this view.
        View.inflate(context, R.layout.view_room_header, this)

    }

    private fun setupMemberList() {
        val grid = LinearLayoutManager(context)
        grid.orientation = LinearLayoutManager.HORIZONTAL
        rv_grid_online.layoutManager = grid
        memberAdapter =
            MemberAdapter(R.layout.item_member_list, memberList)
        rv_grid_online.adapter = memberAdapter

        memberAdapter?.notifyDataSetChanged()
        memberAdapter?.onItemClickListener =
            object :
                BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(
                    adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                    view: View,
                    position: Int
                ) {
                    LogUtil.log("onItemClick-headAvatar--->$position")
                    // The position indexes memberList directly, because the adapter was built on
                    // that same list.
                    if (position >= 0) {
                        var item: MamberModel = memberList[position]
                        var uid = item.uid;
                        openUinfoCall?.invoke(uid)
                    }
                }
            }
    }

    /**
     * 设置头像
     */
    private fun updateHeaderInfo() {
        // Copies this header's own visibility onto the avatar, which undoes the GONE that
        // onRoomLeft set when the header is visible.
        ivHeadImg.setVisibility(visibility)
        ImageLoader.with(context)
            .setUrl(session.liveModel?.host?.avatar)
            .setTransformation(CircleCrop())
            .setTargetSize(50, 50)
            .setErrorResId(R.drawable.default_circle_small)
            .setMaxHeight(R.drawable.default_circle_small)
            .into(ivHeadImg)
        // Produces text such as "ID:12345" from the host uid.
        tvAnchorId.text =
            String.format("ID:%s", session.liveModel?.host?.uid)

        // The medal image is shown only when its URL is non-empty; otherwise the view is removed
        // from layout.
        if (!TextUtils.isEmpty(session.liveModel?.onMedalImg)) {
            ivAnchorMask.setVisibility(View.VISIBLE)
            Glide.with(context)
                .load(session.liveModel?.onMedalImg)
                .into(ivAnchorMask)
        } else {
            ivAnchorMask.setVisibility(View.GONE)
        }
        // Needs entenModel and gifShellValue to be non-null; if either is null, the !! throws
        // NullPointerException.
        setShellCoin(session.entenModel?.gifShellValue?.toDouble()!!)
    }

    private fun initRankAnimators() {
        // Clears the flag left by a previous release so the flip loop can run again. The sets are
        // loaded only when null, so after a release they are reloaded.
        released = false
        if (rankOutAnimator == null) {
            rankOutAnimator = AnimatorInflater.loadAnimator(context, R.animator.anim_rank_out) as AnimatorSet
        }
        if (rankInAnimator == null) {
            rankInAnimator = AnimatorInflater.loadAnimator(context, R.animator.anim_rank_in) as AnimatorSet
        }
        tvHotRank.visibility = View.VISIBLE
        tv_eight_rank.visibility = View.VISIBLE
    }

    private fun initCameraDistance() {
        // Scales the camera distance by screen density so that 3D rotations on these labels look
        // alike across densities; at density 3.0 the distance is 48000.
        val distance = 16000 * resources.displayMetrics.density
        tv_eight_rank.cameraDistance = distance
        tvHotRank.cameraDistance = distance
    }

    // Attached during the eight-rank round. When that round's out animation ends, it starts the
    // hot-rank round, and rankAnimation2Listener does the reverse, so the rounds alternate until
    // released is set.
    private val rankAnimation1Listener: AnimatorListenerAdapter = object : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator?) {
            super.onAnimationStart(animation)
        }

        override fun onAnimationEnd(animation: Animator) {
            if (released) {
                return
            }
            playHotRankAnimation()
        }
    }

    private val rankAnimation2Listener: AnimatorListenerAdapter = object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            if (released) {
                return
            }
            playEightRankAnimation()
        }
    }

    private fun playEightRankAnimation() {
        // Listeners are removed before cancel() so the onAnimationEnd that cancel raises on a
        // running set does not re-enter the loop.
        rankOutAnimator?.removeListener(rankAnimation2Listener)
        rankOutAnimator?.removeAllListeners()

        rankOutAnimator?.cancel()
        rankInAnimator?.cancel()

        rankOutAnimator?.addListener(rankAnimation1Listener)
        isHotRank = false
        rankOutAnimator?.setTarget(tv_eight_rank)
        rankInAnimator?.setTarget(tvHotRank)
        tv_eight_rank.isSelected = true
        // Each label stays visible for about two seconds before the next flip begins.
        rankOutAnimator?.startDelay = 2000
        rankInAnimator?.startDelay = 2000
        rankOutAnimator?.start()
        rankInAnimator?.start()


    }

    // Mirror of playEightRankAnimation: tvHotRank leaves and tv_eight_rank enters, and the other
    // listener is attached.
    private fun playHotRankAnimation() {
        rankOutAnimator?.removeListener(rankAnimation1Listener)
        rankOutAnimator?.removeAllListeners()

        rankOutAnimator?.cancel()
        rankInAnimator?.cancel()

        rankOutAnimator?.addListener(rankAnimation2Listener)
        isHotRank = true
        rankOutAnimator?.setTarget(tvHotRank)
        rankInAnimator?.setTarget(tv_eight_rank)
        tvHotRank.isSelected = true
        rankOutAnimator?.startDelay = 2000
        rankInAnimator?.startDelay = 2000
        rankOutAnimator?.start()
        rankInAnimator?.start()
    }

    // released is set before the cancels so that any listener still attached returns early. The
    // sets are then dropped so that initRankAnimators reloads them on the next join.
    override fun onRoomManagerRelease() {
        LivingRoomManager.removeRoomStatusMonitor(this)
        released = true
        rankOutAnimator?.cancel()
        rankOutAnimator?.removeAllListeners()
        rankInAnimator?.cancel()
        rankInAnimator?.removeAllListeners()
        rankInAnimator = null
        rankOutAnimator = null
        coinProcessView.visibility = View.GONE
        doubleLevelTimer?.cancel()
        doubleLevelTimer = null
    }

    // Posted by showFollowTip with a 3000 ms delay. hideFollowTip removes it from the queue.
    private val hideFollowTipsRun = Runnable {
        ivFollowTip.clearAnimation()
        ivFollowTip.visibility = View.GONE
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imbFollow -> {
                // Tapping follow hides the tip first, which also removes its pending hide
                // runnable.
                hideFollowTip()
                //关注主播
                folowAnchorCall?.invoke()
            }

            R.id.ivPkLevel -> {
                showPkLevePage?.invoke()
            }

            R.id.ivHeadImg -> {
                //用户信息卡片
                openUinfoCall?.invoke(session.liveModel?.host?.uid!!)
            }

            R.id.rl_guard -> {
                // The guard dialog opens only after setGuardWeekData has supplied data; otherwise
                // a toast reports that guard loading is not finished.
                if (FastDoubleClick.checkFastDoubleClick2()) {
                    if (mGuardWeek != null) {
                        showGuardDialogCall?.invoke()
                    } else {
                        "守护加载未完成".asToast()
                    }
                }
            }

            R.id.llMyCoin -> {
                liverCoinRankCall?.invoke()
            }

            //八大榜
            R.id.flRank -> {
                // While isHotRank is false the hot-rank popup callback runs. Otherwise a web page
                // is launched at HOST_URL plus "/webview/ranking", carrying the host uid.
                if (!isHotRank) {
                    showHotRankPop?.invoke()
                } else {
                    val transportModel =  WebTransportModel()
                    transportModel.url=EnvironmentConfig.HOST_URL +"/webview/ranking"
                    transportModel.title="主播排行榜"
                    transportModel.auid=session.liveModel?.host?.uid
                    WebActivity.launch(context,transportModel)
                }
            }
            R.id.ivWatchNum -> {
                showRoomMember?.invoke()
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the tip animation and drops the pending hide runnable so it does not run after
        // detach.
        hideFollowTip()
    }

    // Writes to tvHotRank. An empty string leaves the text unchanged, "0" shows the not-ranked
    // text, and "3" gives "第3名".
    fun setEightTop(top: String) {
        if (!TextUtils.isEmpty(top)) {
            if (top == "0") {
                tvHotRank.text = "未入榜"
            } else {
                tvHotRank.text = String.format("第%s名", top)
            }
        }

    }

    fun setFollow(visibility: Int) {
        imbFollow.visibility = visibility
    }

    // An empty avatar URL shows the no-guard placeholder instead of loading an image.
    fun setGuardWeekData(guardWeek: GuardWeek) {
        this.mGuardWeek = guardWeek
        if (!TextUtils.isEmpty(guardWeek.avatar)) {
            ImageLoader.with(context)
                .setUrl(guardWeek.avatar)
                .setTransformation(CircleCrop())
                .setErrorResId(R.drawable.room_icon_profile_guard_fag_none)
                .setMaxHeight(R.drawable.room_icon_profile_guard_fag_none)
                .into(iv_guard_avatar)
        } else {
            iv_guard_avatar.setImageResource(R.drawable.room_icon_profile_guard_fag_none)
        }
    }

    // Writes to tv_eight_rank. A value of 0 shows the not-ranked text, and 5 gives "第5名".
    open fun setHotRank(msg: Int) {
        if (msg == 0) {
            tv_eight_rank.text = "未入榜"
        } else {
            tv_eight_rank.text = String.format("第%s名", msg)
        }
    }


    open fun setWatcher(watch: String) {
    }

    fun setPkLevel(level: String) {
        // Make-friends rooms leave the badge as it is. Levels "1" to "6" map to remote resource
        // names, while "0" and any other value hide the badge.
        var session = LivingRoomManager.getRoomSession() as LiveRoomSession?
        if (session != null && session.isMakeFriendsRoom()) {
            return
        }
        var imageName = when (level) {
            "0" -> ""
            "1" -> "pk_btn_rank_bronze"
            "2" -> "pk_btn_rank_silver"
            "3" -> "pk_btn_rank_gold"
            "4" -> "pk_btn_rank_platinum"
            "5" -> "btn_rank_diamonds"
            "6" -> "pk_btn_rank_king"
            else -> ""
        }
        if (imageName.length > 0) {
            ivPkLevel.visibility = View.VISIBLE
            // Loads through the application context with all disk caching, from the URL that
            // PreLoadResHelper resolves for the resource name.
            ImageLoader.with(AppCache.getApp()).setDiskCacheStrategy(DiskCacheStrategy.ALL).setUrl(
                PreLoadResHelper.getRemoteRes(CommonRoom(), imageName)
            ).into(ivPkLevel)
        } else {
            ivPkLevel.visibility = View.GONE
        }

    }

    open fun setShellCoin(shellCoin: Double) {
        LogUtil.log("shell 共计--> $shellCoin")
        // Shows the R.string.str_shell prefix followed by the value as formatted by
        // NumformatUtils.numformat, then keeps the raw value.
        tvMyCoins.text = context.getString(R.string.str_shell).toString() + NumformatUtils.numformat(shellCoin)
        this.shellCoin = shellCoin;
    }

    override fun onRoomJoinFail(status: Int, roomSession: RoomSession) {
        super.onRoomJoinFail(status, roomSession)
    }

    // Keeps the tip to at most one showing per view instance; nothing resets it.
    private var followTipShown = false

    /**
     * 隐藏关注提示
     */
    private fun hideFollowTip() {
        ivFollowTip.clearAnimation()
        ivFollowTip.visibility = View.GONE
        removeCallbacks(hideFollowTipsRun)
    }

    /**
     * 显示关注提示
     */
    fun showFollowTip() {
        // The tip shows only the first time, only while the stored "showSendGiftTip" flag is
        // false, and only when entenModel exists and reports not followed.
        if (followTipShown) return
        val showTip = SpUtil.get(SPConstant.User.spName)
            .getBoolean("showSendGiftTip", false)
        if (session.entenModel != null && !session.entenModel?.isFollowed!! && !showTip) {
            ivFollowTip.visibility = View.VISIBLE
            // Shrinks to 90% width and 85% height around a pivot 10% across and 50% down. The 1000
            // ms pass, with REVERSE and repeatCount 3, runs four passes (about 4 s), but the 3 s
            // hide runnable clears it sooner.
            val scaleAnimation = ScaleAnimation(
                (1f), (0.9).toFloat(), (1f), (0.85f),
                Animation.RELATIVE_TO_SELF, 0.1f,
                Animation.RELATIVE_TO_SELF, 0.5f
            )
            scaleAnimation.duration = 1000
            scaleAnimation.interpolator = LinearInterpolator()
            scaleAnimation.repeatMode = Animation.REVERSE
            scaleAnimation.repeatCount = 3
            ivFollowTip.animation = scaleAnimation
            scaleAnimation.start()
            followTipShown = true
            postDelayed(hideFollowTipsRun, 3_000)
        }
    }

    override fun onRoomLeaving(roomSession: RoomSession) {
        super.onRoomLeaving(roomSession)
    }

    override fun onRoomSessionChanged(roomSession: RoomSession?) {
        super.onRoomSessionChanged(roomSession)
    }

    override fun onRoomLeft(roomSession: RoomSession) {
        super.onRoomLeft(roomSession)
        // Clears the host, guard, coin and member display. The pending follow tip and the rank
        // animators are left untouched.
        ivAnchorMask.visibility = View.GONE
        ivHeadImg.setVisibility(View.GONE)
        tvAnchorId.text=""
        iv_guard_avatar.setImageResource(R.drawable.room_icon_profile_guard_fag_none)
        tvMyCoins.text=""
        memberList.clear()
        memberAdapter?.notifyDataSetChanged()
        rv_grid_online.visibility = View.GONE

    }

    override fun onRoomJoining(roomSession: RoomSession) {
        super.onRoomJoining(roomSession)

    }

    override fun onRoomJoined(roomSession: RoomSession) {
        // The session is stored first, because updateHeaderInfo reads it. initRankAnimators must
        // run before playEightRankAnimation, or the null sets would make every call in it a no-op.
        session = roomSession as LiveRoomSession
        chLiveTimeOrName.text = session.liveModel?.host?.username
        super.onRoomJoined(roomSession)
        updateHeaderInfo()
        initRankAnimators()
        playEightRankAnimation()
        rv_grid_online.visibility = View.VISIBLE
        var roleType = LivingRoomManager.getRoleType()
        // The room owner never sees the follow button or the double-level and talent views.
        // Everyone else gets them set from the enter model.
        if (roleType == RoleType.type_room_owner) {
            imbFollow.visibility = View.GONE
        } else {
            imbFollow.visibility = if (session.entenModel?.isFollowed == true) View.GONE else View.VISIBLE
            var doubleLevelTime = session.entenModel?.expireDoubleLevel
            // expireDoubleLevel is compared in seconds. With an expiry of 1000600 and a current
            // time of 1000000, the timer is started for 600 s.
            var nowtime = System.currentTimeMillis() / 1000
            // Reset so that startDoubleLevelTimer, which adds to this value, starts from 0 and not
            // from a previous room's remaining time.
            currentDoubleLevelTime = 0
            EnvironmentConfig.isDoubleGroupFund = session.entenModel?.isDoubleGroupFund!!
            // Without the group fund, the grow-double row is hidden and the countdown runs. With
            // it, users at level 20 or below see the row and higher levels get the countdown.
            if (!session.entenModel?.isDoubleGroupFund!!) {
                setGrowDoubleVisible(false)
                startDoubleLevelTimer(doubleLevelTime!! - nowtime)
            } else {
                var tUser = UserInfoManager.getUserInfo()
                if (tUser?.level!! <= 20) {
                    setGrowDoubleVisible(true)
                } else {
                    startDoubleLevelTimer(doubleLevelTime!! - nowtime)
                }
            }
            // The talent cover is shown only when its URL is non-empty.
            if (TextUtils.isEmpty(session.entenModel?.is_talent_cover)) {
                ivType.visibility = View.GONE
            } else {
                ImageLoader.with(context)
                    .setUrl(session.entenModel?.is_talent_cover ?: "")
                    .into(ivType)
                ivType.visibility = View.VISIBLE
            }
        }
    }

    override fun onRoomStatusReset() {
        super.onRoomStatusReset()
    }

    override fun onRoomClosed(roomSession: RoomSession) {
    }

    open fun setGrowDoubleVisible(isShow: Boolean) {
        llGrowDouble.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * 开始双倍
     */
    open fun startDoubleLevelTimer(mills: Long) {
        // A non-positive duration does nothing. A running timer is cancelled and its remaining
        // seconds are added: 120 s left plus 60 gives a new 180000 ms timer ticking every 1000 ms.
        if (mills <= 0) return
        if (doubleLevelTimer != null) {
            doubleLevelTimer!!.cancel()
        }
        currentDoubleLevelTime += mills
        doubleLevelTimer = DoubleLevelTimeCount((currentDoubleLevelTime * 1000), 1000)
        //开启
        doubleLevelTimer!!.start()
    }

    // An inner class, so its callbacks can update this view's countdown text and
    // currentDoubleLevelTime.
    inner class DoubleLevelTimeCount(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {

        override fun onFinish() {
            tvDoubleLevelTime.visibility = View.GONE
            currentDoubleLevelTime = 0
        }

        override fun onTick(millisUntilFinished: Long) {
            // Stores whole seconds left and shows them as formatted by Utility.secToTime2. On
            // finish the label is hidden and the count is zeroed.
            currentDoubleLevelTime = millisUntilFinished / 1000
            tvDoubleLevelTime.text = Utility.secToTime2(currentDoubleLevelTime)
            tvDoubleLevelTime.visibility = View.VISIBLE
        }
    }

    // Replaces the contents in place, so the adapter keeps the same list; an empty input just
    // clears it.
    open fun updateMemberList(newMemberList: List<MamberModel>) {
        memberList.clear()
        if (!newMemberList.isEmpty())
            memberList.addAll(newMemberList)
        memberAdapter?.notifyDataSetChanged()
    }

    open fun showCoinProgress(value1: Int, value2: Int) {

        // Only onRoomManagerRelease hides the progress view again; onRoomLeft leaves it visible.
        coinProcessView.visibility = View.VISIBLE

        coinProcessView.setProcess(value1, value2)
    }

    fun removeMember(uid: String) {
        // Removes every entry with a matching uid, duplicates included. The adapter is notified
        // only when the list was non-empty beforehand.
        if (memberList.size > 0) {
            // walk backwards so removals do not shift the indices still to visit
            for (i in memberList.size - 1 downTo 0) {
                if (uid == memberList[i].uid) {
                    memberList.removeAt(i)
                }
            }
            memberAdapter?.notifyDataSetChanged()
        }
    }
}
