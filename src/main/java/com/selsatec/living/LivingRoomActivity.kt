/*
 * Runs a viewer live room screen that moves between the rooms of a list passed in through the
 * router. onCreate injects the router arguments, loads the list into RoomListStore and sets the
 * selected position before super.onCreate runs, and getRoomSessions and getSelectedPosition then
 * answer from that store and field. The room content view is built lazily and wires a close
 * button, a PullView player and a two-page cover pager whose second page joins the selected room.
 * A ViewModel callback, the cover fragment and the end dialog all change rooms through
 * switchToRoom. The share callback is set on WxLoginUtil in onCreate and cleared in onDestroy.
 */
package com.selsatec.living

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.fenrinor.absroom.live.AbsLivingRoomActivity
import com.fenrinor.absroom.live.LivingRoomManager
import com.fenrinor.asbroom.RoomSession
import com.meldenix.vm.ActivityVmFac
import com.quararen.logger.LogUtil
import com.quararen.toast.ToastUtil
import com.quararen.ut.OsInfoUtil
import com.quararen.ut.SpUtil
import com.quararen.ut.StatusBarUtil
import com.calrovel.lib_thirdlogin.LoginCallback
import com.calrovel.lib_thirdlogin.WxLoginUtil
import com.selsatec.living.dialog.LiverEndDialog
import com.selsatec.living.vm.RoomImFailVm
import com.selsatec.living.vm.ViewerRoomVm
import com.galmeto.base.CommonPagerAdapter
import com.galmeto.base.been.LiveModel
import com.galmeto.base.been.LiveRoomSession
import com.galmeto.base.helper.im.imnew.ImSender
import com.galmeto.base.helper.im.imnew.im.FollowMsg
import com.galmeto.base.viewmodel.LoginViewModel
import com.galmeto.commonroom.vm.ChannelMsgVm
import com.galmeto.commonroom.widget.PullView
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 观众直播间页面，从房间列表进入，可在列表中的房间之间切换
 */

@Route(path = "/liveroom/LivingRoomActivity")
class LivingRoomActivity : AbsLivingRoomActivity<LiveRoomSession>() {
    /**
     * Filled by ARouter.inject in onCreate and handed to RoomListStore.replaceSessions, so the
     * store, not this field, is what later lookups read.
     */
    @JvmField
    @Autowired(name = "roomList", required = true)
    var roomList: java.util.ArrayList<LiveModel>? = null

    //进入直播间，选择的下标
    @JvmField
    @Autowired(name = "currentPosition", required = true)
    var currentPosition: Int = 0

    /**
     * Raised by one on every onPageScrolled callback, so it counts scroll events rather than
     * pages.
     */
    private var pageIndex = 0

    /**
     * 上次打开时间
     */
    private var lastOpen: String? = null

    /**
     * Only changed through setDateFormat; the date saved in roomContentView is formatted by a
     * local formatter instead.
     */
    private var dateFormat: SimpleDateFormat? = null

    /**
     * 当前日期
     */
    private var todayTime: String? = null

    /**
     * Keeps "zx" when the extras carry no value, because injection is not required.
     */
    @JvmField
    @Autowired(required = false)
    var fromType: String = "zx"

    /**
     * The apply block runs while the activity object is built and only queues a coroutine; it
     * waits for the CREATED state, then reads value, which creates the ViewModel through
     * ActivityVmFac with the intent extras and logs whether mData is null.
     */
    private val channelMsgVm: ChannelMsgVm by ViewModelLazy(ChannelMsgVm::class, { viewModelStore }, {
        ActivityVmFac(application, intent.extras, this)
    }).apply {
        lifecycleScope.launchWhenCreated {
            Log.d("createVm","vm.value.mData==null  ${this@apply.value.javaClass} ${this@apply.value.mData == null}")
        }
    }
    /**
     * Built the same way as channelMsgVm; observeLiveData sets its gumpToLastRoomCall.
     */
    private val roomVm: ViewerRoomVm by ViewModelLazy(ViewerRoomVm::class, { viewModelStore }, {
        ActivityVmFac(application, intent.extras, this)
    }).apply {
        lifecycleScope.launchWhenCreated {
            Log.d("createVm","vm.value.mData==null  ${this@apply.value.javaClass} ${this@apply.value.mData == null}")
        }
    }
    /**
     * No startup log here, so this ViewModel is created only on first access.
     */
    private val loginVm: LoginViewModel by ViewModelLazy(LoginViewModel::class, { viewModelStore }, {
        ActivityVmFac(application, intent.extras, this)
    })

    /**
     * Same lazy creation and created-state log as the other room ViewModels.
     */
    private val imGroupVm: RoomImFailVm by ViewModelLazy(RoomImFailVm::class, { viewModelStore }, {
        ActivityVmFac(application, intent.extras, this)
    }) .apply {
        lifecycleScope.launchWhenCreated {
            Log.d("createVm","vm.value.mData==null  ${this@apply.value.javaClass} ${this@apply.value.mData == null}")
        }
    }

    //当前选中的房间下标
    private var selectedPosition: Int = currentPosition

    /**
     * Hides the static room background each time the base class reports a new session.
     */
    override fun onRoomSessionChanged(roomSession: RoomSession) {
        super.onRoomSessionChanged(roomSession)
        findViewById<ImageView>(R.id.ivRoomBg).visibility = View.GONE
    }

    override fun getSelectedPosition(): Int = selectedPosition

    /**
     * The shared store is the only source of sessions, so changes made elsewhere in this class
     * (such as the prepend in showEndDialog) show up here.
     */
    override fun getRoomSessions(): List<LiveRoomSession> {
        return RoomListStore.liveSessions
    }

    override fun observeLiveData() {

        // A value of 0 switches to the last session, e.g. with 5 sessions switchToRoom(4); any
        // other value goes back to the index the screen was opened with and rejoins it directly,
        // without switchToRoom.
        roomVm.gumpToLastRoomCall = { zeroIndex ->
            //回调值为 0 时切换到列表最后一个房间，否则回到进入时选择的房间
            if (zeroIndex == 0) {
                switchToRoom(RoomListStore.liveSessions.size - 1)
            } else {
                //切换房间
                setSelectedPosition(currentPosition)
                Log.d("zxb", " onSelect--2   position---$currentPosition----currentPosition:${getSelectedPosition()}")
                // Throws if getSelectedPosition() is outside the current session list.
                val currentRoomSession = getRoomSessions()[getSelectedPosition()]
                // Scrolls the list to the restored index before joining, so the visible page
                // matches the joined room.
                findViewById<RecyclerView>(R.id.recyclerView).scrollToPosition(getSelectedPosition())
                LivingRoomManager.joinRoom(currentRoomSession)

            }

        }

    }

    override fun onRoomManagerRelease() {

    }

    override fun onRoomJoining(currentRoomSession: RoomSession) {

    }

    override fun onRoomStatusReset() {
        super.onRoomStatusReset()

    }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must come first, or roomList and currentPosition would still hold their
        // defaults when the store and selection are set below.
        ARouter.getInstance().inject(this)
        RoomListStore.replaceSessions(roomList)
        setSelectedPosition(currentPosition)//先设置选中的位置
        // Runs only after the store and selection are set, so the base onCreate already sees the
        // chosen room.
        super.onCreate(savedInstanceState)
        StatusBarUtil.setTransparent(this)
        // Clears the translucent navigation flag and lays the content out fullscreen and stable,
        // so it draws under the transparent status bar.
        if (OsInfoUtil.isLollipopOrAbove()) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
        // Keeps the screen on while this room is open.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //微信回调
        WxLoginUtil.callback = object : LoginCallback {
            override fun onSuccess(token: String, type: Int) {

            }

            override fun onFailure(code: Int, msg: String) {

            }

            override fun onCancel() {

            }

            //分享成功
            override fun onShareSuccess() {
                //向当前房间的群发送消息
                val imGroupId = LivingRoomManager.getRoomSession()?.imGroupId ?: ""
                // With no current session both the group id and host id become empty strings, and
                // the message is still sent.
                val followMsg = FollowMsg()
                val hostId = LivingRoomManager.getRoomSession()?.hostUid ?: ""
                followMsg.addCommonParams(hostId, "分享了主播")
                ImSender.sendGroupTextMessage(imGroupId, followMsg, true)
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Cleared here so the shared callback no longer refers to this destroyed activity.
        WxLoginUtil.callback = null
    }

    override fun onRoomListChanged(value: List<LiveRoomSession>) {

    }

    /**
     * The first call inflates roomContentView, which also reads and rewrites the saved open date.
     */
    override fun getRoomContent(): ViewGroup {
        return roomContentView
    }

    /**
     * Starts at 0, so the first back press always shows the toast.
     */
    private var lastBackPressTime: Long = 0
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                // Example: a press at 10,000 ms shows the toast; a second press at 11,500 ms is
                // 1,500 ms later, which is not over 2000, so it clicks close; at 12,500 ms it
                // would toast again.
                if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                    ToastUtil.makeShortText(this, "再按一次退出！")
                    lastBackPressTime = System.currentTimeMillis()
                } else {
                    //两秒内再次按返回键时点击关闭按钮
                    findViewById<ImageView>(R.id.ivClose).performClick()
                }
                // Every back press is consumed, so the default back handling never runs.
                return true
            }
        }
        // Keys other than back keep their default handling.
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
    }

    @delegate:SuppressLint("SimpleDateFormat")
    private val roomContentView: ViewGroup by lazy {
        // Inflated without a parent; the base class receives it through getRoomContent.
        val view = layoutInflater.inflate(R.layout.live_viewer_room, null) as ViewGroup
        val vpCover: ViewPager = view.findViewById(R.id.vpCover)
        val ivClose: ImageView = view.findViewById(R.id.ivClose)
        val pullView: PullView = view.findViewById(R.id.pullView)

        val ivRoomBg: View = view.findViewById(R.id.ivRoomBg)
        //记录上次打开直播间的日期，并保存今天的日期
        SpUtil.get("viewLive").run {
            // lastOpen gets the previously stored date, or "2019-11-28" when none is saved, before
            // today's date overwrites it.
            lastOpen = getString("openTime", "2019-11-28")
            val format = SimpleDateFormat("yyyy-MM-dd")
            todayTime = format.format(Date())
            LogUtil.log("lastOpen $lastOpen  todayTime $todayTime")
            putString("openTime", todayTime)
        }
        //PK 背景显示回调
        pullView.showPKbgCall = { isShow ->
            ivRoomBg.visibility = if (isShow) View.VISIBLE else View.GONE
        }

        //关闭直播间
        ivClose.setOnClickListener {
            //退出直播间提示
            if (LivingRoomManager.getRoomSession() != null && !RoomListStore.listReady) {
                // The dialog is shown only when a session is active and listReady is false;
                // otherwise the room is left and the screen closes at once.
                showEndDialog()
            } else {
                LivingRoomManager.leaveRoom()//退出房间
                finish()
            }

        }
        //直播间封面
        vpCover.adapter = CommonPagerAdapter(covers, supportFragmentManager)
        // Index 1 is viewerCoverFragment in covers, index 0 the empty page.
        vpCover.setCurrentItem(1)//默认显示封面页

        //监听封面滑动
        vpCover.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // Runs many times during one swipe, not once per page change.
                pageIndex++


            }

            override fun onPageSelected(position: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        // Registers PullView for lifecycle events of this activity.
        lifecycle.addObserver(pullView)
        view
    }

    /**
     * The living callback jumps to the last session hosted by the given uid and ignores uids not
     * in the list (index -1). pendingAction clears the gold and first-charge flags on the selected
     * session's model, starts playback if it is not already running, hides the cover and joins the
     * room.
     */
    private val viewerCoverFragment: ViewerCoverFragment by lazy {
        ViewerCoverFragment().apply {
            setLivingCallback { uid ->
                //跳转到列表中该主播所在的房间
                val position = this@LivingRoomActivity.getRoomSessions().indexOfLast { it.hostUid == uid }
                if (position > -1) {
                    this@LivingRoomActivity.switchToRoom(position)
                }
            }
            pendingAction = {
                var currentRoomSession = this@LivingRoomActivity.getRoomSessions()[this@LivingRoomActivity.getSelectedPosition()]
                currentRoomSession.liveModel?.isIs_gold = false
                currentRoomSession.liveModel?.goldPosition = -1
                currentRoomSession.liveModel?.isNeedFirstCharge = false

                var pullView = view?.findViewById<PullView>(R.id.pullView)
                if (pullView != null) {
                    // PullView is looked up in the fragment's own view, so if it is not found
                    // there, playback is not started by this action.
                    if (!pullView.isPlaying()) {
                        pullView.play(currentRoomSession.pullUri)
                    }
                }

                showCover(false)
                LivingRoomManager.joinRoom(currentRoomSession)
            }
        }
    }

    /**
     * Order fixes the pager indices: 0 is the empty page, 1 the viewer cover.
     */
    private val covers: List<Fragment> by lazy {
        var covers =
            listOf(EmptyFragmentNew(), viewerCoverFragment)


        covers
    }

    /**
     * onExit leaves and finishes. onItemSelected reuses the last session with the chosen host, or
     * prepends a new session at index 0; e.g. with 3 sessions the new one becomes 0 and the others
     * move to 1 to 3, so earlier indices, currentPosition included, now point one place earlier in
     * the list.
     */
    private fun showEndDialog() {
        LiverEndDialog().apply {
            callback = object : LiverEndDialog.OnCallback {
                override fun onExit() {
                    LivingRoomManager.leaveRoom()
                    finish()
                }

                override fun onItemSelected(liveModel: LiveModel) {

                    val selectedIndex = getRoomSessions().indexOfLast { it.hostUid == liveModel.uid }
                    val pos = if (selectedIndex > -1) selectedIndex
                    else {
                        val liveRoomSession = LiveRoomSession()
                        liveRoomSession.liveModel = liveModel
                        RoomListStore.liveSessions.add(0, liveRoomSession)
                        0
                    }
                    this@LivingRoomActivity.switchToRoom(pos)
                }


            }
        }.show(supportFragmentManager, "")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * These accessors only read and write the fields above and have no other effects.
     */
    fun getDateFormat(): SimpleDateFormat? {
        return dateFormat
    }

    fun getPageIndex(): Int {
        return pageIndex
    }

    fun getLastOpen(): String? {
        return lastOpen
    }

    fun getTodayTime(): String? {
        return todayTime
    }

    public fun setLastOpen(lastOpen: String?) {
        this.lastOpen = lastOpen
    }

    public fun setTodayTime(todayTime: String?) {
        this.todayTime = todayTime
    }

    public fun setPageIndex(pageIndex: Int) {
        this.pageIndex = pageIndex
    }

    public fun setDateFormat(dateFormat: SimpleDateFormat?) {
        this.dateFormat = dateFormat
    }

    /**
     * Only stores the index; observeLiveData and onCreate call it before using
     * getSelectedPosition.
     */
    override fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }

    override fun onRoomJoined(roomSession: RoomSession) {
        super.onRoomJoined(roomSession)
        Log.d("QWER","加入房间onRoomJoined-------")

        // The cast throws ClassCastException if the session is not a LiveRoomSession; when its
        // model is flagged isIs_gold, the PullView player is released.
        if ((roomSession as LiveRoomSession).liveModel?.isIs_gold == true) {
            findViewById<PullView>(R.id.pullView).releasePlayer(true)
        }

    }
}
