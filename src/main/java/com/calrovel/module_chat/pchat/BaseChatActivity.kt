/*
 * Runs a chat screen that joins a message list, an input bar with text, voice and gift actions,
 * and a chat view model. initViewData registers this activity with ImMsgDispatcher and EventBus,
 * starts the view model, then sets up the list and the input bar. observeLiveData feeds history
 * lists and single new messages from the view model into the shared adapter and scrolls to the
 * end. Incoming IM messages enter through onNewMsg, are kept only when they come from the current
 * peer, and reach the adapter through the view model's newMsgLiveData. Text and voice sends first
 * pass through TouristHelper, which may show a bind dialog instead of sending.
 */
package com.calrovel.module_chat.pchat

import android.Manifest
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenrinor.mediapicker.PicPickHelper
import com.fenrinor.mediapicker.PickCallback
import com.fenrinor.selsatec.TouristHelper
import com.fenrinor.selsatec.dialog.bind.WeChatBindDialog
import com.meldenix.vm.ActivityVmFac
import com.quararen.im.ImMsgDispatcher
import com.quararen.im.been.IMsgBean
import com.quararen.im.parser.ImMsgListener
import com.quararen.logger.LogUtil
import com.quararen.permission.PermissionCallback
import com.quararen.permission.PermissionHelper
import com.quararen.renovace2.RenovaceException
import com.quararen.toast.ToastUtil
import com.calrovel.module_chat.R
import com.calrovel.module_chat.dialog.ChatRechargeDialog
import com.calrovel.module_chat.vm.BaseChatViewModel
import com.galmeto.base.BaseActivity
import com.galmeto.base.been.FreeMsgModel
import com.galmeto.base.been.LastMomentBean
import com.galmeto.base.been.UinfoModelWrap
import com.galmeto.base.been.event.MessageEvent
import com.galmeto.base.helper.OutGiftAniHelper
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.helper.im.bean.IMMessage
import com.galmeto.base.viewmodel.LoginViewModel
import com.galmeto.chatinput.ChatInputView
import com.galmeto.chatinput.bean.OperateAction
import com.galmeto.chatinput.voice.IVoiceRecord
import com.galmeto.chatinput.voice.RecorderHelper
import com.tencent.imsdk.TIMConversationType
import kotlinx.android.synthetic.main.chat_chat_detail.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Collections

/**
 * Views such as inputView, messageRv and voiceRecordView come from the chat_chat_detail layout
 * through synthetic accessors, so they can be used only after that layout is set.
 */
abstract class BaseChatActivity : BaseActivity(), IVoiceRecord,
    ChatInputView.OperateActionClickListener, ImMsgListener {
    /**
     * One adapter is shared by both message observers: history lists go in at index 0, and single
     * new messages are appended at the end.
     */
    private val mAdapter: ChatAdapter by lazy {
        ChatAdapter()
    }
    /**
     * Built lazily on clRoot, so its first use must come after the layout exists.
     */
    private val outGiftAniHelper: OutGiftAniHelper by lazy {
        OutGiftAniHelper(clRoot)
    }
    /**
     * Scoped to this activity's viewModelStore, with a factory that gets the application, the
     * intent extras and the activity. It is open, so subclasses may override it.
     */
    open val chatVM: BaseChatViewModel by ViewModelLazy(
        BaseChatViewModel::class,
        { viewModelStore },
        {
            ActivityVmFac(
                this.application,
                this.intent.extras,
                this
            )
        }
    )
    /**
     * In the code shown, this view model is used only for rapidlyStatistic calls made before sends
     * and on recharge errors.
     */
    private val loginVm: LoginViewModel by ViewModelLazy(
        LoginViewModel::class,
        { viewModelStore },
        {
            ActivityVmFac(
                this.application,
                this.intent.extras,
                this
            )
        }
    )


    /**
     * Shared by startRecord and stopRecord; stopRecord reads the file path and duration only after
     * stopping.
     */
    private val recorder: RecorderHelper by lazy {
        RecorderHelper()
    }

    /**
     * The toolbar is off; the layout's own ivBack button closes the screen.
     */
    override fun isToolBarEnable(): Boolean {
        return false
    }

    private fun initInputView() {
        inputView.setFragmentManager(supportFragmentManager)
        inputView.setIVoiceRecord(this@BaseChatActivity)
        inputView.setOperateActionClickListener(this)
        // When the bottom panel opens, the list scrolls so the last message stays in view above
        // it.
        inputView.setOnBottomShowListener(object : ChatInputView.OnBottomShowListener {
            override fun onBottomShowChanged(isShow: Boolean) {
                if (isShow) {
                    scrollToBottom()
                }
            }
        })
        inputView.getInputEditView().addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.subSequence(start, start + count)
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        inputView.getInputEditView().setOnKeyListener(View.OnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                if (event!!.action == KeyEvent.ACTION_DOWN) {
                }
            }
            // Returning false leaves the key event unconsumed, so the edit text still handles
            // deletes.
            return@OnKeyListener false
        })
    }

    private fun scrollToBottom() {
        // The post runs after the current layout pass, so itemCount already includes newly added
        // items. maxOf keeps an empty list at position 0 instead of -1.
        messageRv?.post {
            messageRv.smoothScrollToPosition(maxOf(0, mAdapter.itemCount - 1))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.chat_chat_detail
    }

    override fun startRecord() {
        val permissions: Set<String> =
            setOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
        PermissionHelper(this).request(permissions, object : PermissionCallback {
            override fun onGranted() {
                // Permission can arrive after the user lets go, so recording starts only if the
                // voice button is still pressed.
                if (inputView.getVoicePressed()) {
                    voiceRecordView.visibility = View.VISIBLE
                    voiceRecordView.showSending()
                    recorder.startRecord()
                }
            }
        })
    }

    override fun showCancelHint() {
        //开始录制
        voiceRecordView.visibility = View.VISIBLE
        voiceRecordView.showCancel()
    }

    override fun stopRecord(hitBtn: Boolean) {
        // A release with no recording running does nothing.
        if (!recorder.isRecording()) return
        voiceRecordView.hideAndStop()
        voiceRecordView.visibility = View.GONE
        recorder.stopRecord()
        // When hitBtn is false, the recording is stopped but not sent.
        if (!hitBtn) return
        // For example, a duration of 0 gives the too-short toast, while a duration of 3 goes on to
        // the bind check and is sent.
        if (recorder.getDuration() < 1) {
            ToastUtil.makeShortText(
                this@BaseChatActivity,
                getString(R.string.chat_audio_too_short)
            )
        } else {
            TouristHelper.checkAndShowBindDialog(true) {
                // A true result shows the bind dialog and sends nothing.
                if (it) {
                    WeChatBindDialog().show(supportFragmentManager, "")
                } else {
                    // With a free message flag of 1, the statistic "38" is recorded before the
                    // voice message is sent.
                    if (chatVM.getFreeMsgFlag() == 1) {
                        loginVm.rapidlyStatistic(
                            UserInfoManager.getUserId(),
                            "38"
                        )
                    }
                    chatVM.sendVoiceMessage(recorder.getFilePath(), recorder.getDuration())
                }
            }

        }
    }

    override fun showRecordingHint() {
        voiceRecordView.visibility = View.VISIBLE
        voiceRecordView.showSending()
    }

    override fun initViewData() {
        // Both registrations are undone in onDestroy.
        ImMsgDispatcher.addListener(this);
        registerEventBus(this)
        refreshLayout.setOnRefreshListener {
            // Refresh results come back through msgListLiveData, which ends the refresh.
            chatVM.loadRecentMessages()
        }

        ivBack.setOnClickListener { finish() }

        chatVM.initData()
        //setup view;
        messageRv.layoutManager = LinearLayoutManager(this)
        messageRv.adapter = mAdapter
        initInputView()
    }

    override fun observeLiveData() {
        chatVM.msgListLiveData.observe(this, object : Observer<List<IMMessage<*>>> {
            override fun onChanged(t: List<IMMessage<*>>?) {
                refreshLayout.finishRefresh(true)
                // This is computed before the insert, so it is true only when the adapter was
                // empty, as on the first load.
                val needScrollToBottom = mAdapter.getMessageCount() == 0
                // A null list still ends the refresh above but adds nothing.
                t?.let {
                    mAdapter.addData(0, it)
                    mAdapter.refreshLastMessage(
                        it,
                        needScrollToBottom,
                        true
                    )
                }
                if (needScrollToBottom) {
                    scrollToBottom()
                    // Only for C2C conversations does the first load also ask for the peer's
                    // moment data.
                    if (chatVM.getConversationType() == TIMConversationType.C2C) {
                        chatVM.requestMomentThreeBefore()
                    }
                }

            }
        })
        chatVM.lastMomentLiveData.observe(this, object : Observer<LastMomentBean> {
            override fun onChanged(it: LastMomentBean?) {
                // When the peer is an anchor, the gift panel opens for the peer taken from the
                // "conv_peer" intent extra.
                if (it!!.isIsAnchor) {
                    initGift(intent.getStringExtra("conv_peer")!!)
                }
            }
        })
        chatVM.hasFreeMsg.observe(this, object : Observer<FreeMsgModel> {
            override fun onChanged(t: FreeMsgModel?) {
                inputView.setinputEtHint(t!!.words)
            }

        })
        chatVM.errorChatLiveData.observe(this, object : Observer<Throwable> {
            override fun onChanged(t: Throwable?) {
                if (t is RenovaceException) {
                    // Error code 50001 records the statistic "39" and opens the recharge dialog.
                    // Other RenovaceException codes and all other throwables only toast their
                    // message.
                    if ((t as RenovaceException).getCode() == 50001) {

                        loginVm.rapidlyStatistic(
                            UserInfoManager.getUserId(),
                            "39"
                        )
                        ChatRechargeDialog().show(supportFragmentManager, "")
                    } else {
                        ToastUtil.makeShortText(this@BaseChatActivity, (t as RenovaceException).message)
                    }
                } else {
                    ToastUtil.makeShortText(this@BaseChatActivity, t!!.message)
                }
            }
        })
        chatVM.userInfoLiveData.observe(this, object : Observer<UinfoModelWrap> {
            override fun onChanged(it: UinfoModelWrap?) {
                tvTitle.text = it!!.nickname
            }
        })
        // observeForever is not bound to the lifecycle, so new messages arrive even while the
        // screen is stopped. That is why onDestroy removes this observer by hand.
        chatVM.newMsgLiveData.observeForever(messageObserver)
    }

    private val messageObserver = object : Observer<IMMessage<*>> {
        override fun onChanged(it: IMMessage<*>?) {
            it?.let {
                mAdapter.addData(it)
                // clearLast is false here, while the history observer passes needScrollToBottom.
                mAdapter.refreshLastMessage(
                    Collections.singletonList(it),
                    clearLast = false,
                    refreshLast = true
                )
                scrollToBottom()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterEventBus(this)
        // This removes the same instance added in observeLiveData, which an observeForever
        // observer needs.
        chatVM.newMsgLiveData.removeObserver(messageObserver)
        ImMsgDispatcher.removeListener(this)
    }

    override fun onNewMsg(msg: IMsgBean) {
        val newMsg = msg as IMMessage<*>
        // Messages from other senders are dropped here; they never reach the view model.
        if (isCurrentConversation(newMsg.sender)) {
            chatVM.postNewMessage(newMsg)
        }
    }

    /**
     * 播放动画
     *
     * @param messageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun playAnimation(messageEvent: MessageEvent) {
        // Only events whose message is "animationUrl" play, with the model's toString used as the
        // animation source.
        if (messageEvent.message == "animationUrl") {
            outGiftAniHelper.onNewAnima(messageEvent.model.toString())
        }

    }

    override fun onOperateAction(item: OperateAction): Boolean {
        // The three handled actions return true, and any other action returns false.
        when (item.intent.action) {
            "action_camare" -> {
                val picker = PicPickHelper(this)
                picker.fromCamera(null, object : PickCallback {
                    override fun onPickResult(pathList: List<String>) {
                        pathList[0]
                    }
                })
                return true
            }

            "action_pic" -> {
                val picker = PicPickHelper(this)
                picker.fromAlbum(null, object : PickCallback {
                    override fun onPickResult(pathList: List<String>) {
                        pathList[0]
                    }

                })
                return true
            }
            "action_input_text" -> {
                // Empty input shows a toast and sends nothing.
                if (TextUtils.isEmpty(inputView.getInputText())) {
                    ToastUtil.makeShortText(
                        this@BaseChatActivity,
                        "消息不能为空！"
                    )
                } else
                    TouristHelper.checkAndShowBindDialog(true) {
                        if (it) {
                            WeChatBindDialog().show(supportFragmentManager, "")
                        } else {
                            if (chatVM.getFreeMsgFlag() == 1) {
                                loginVm.rapidlyStatistic(
                                    UserInfoManager.getUserId(),
                                    "38"
                                )
                            }
                            chatVM.sendTextMessage(
                                inputView.getInputText()
                            )
                            // The input is cleared only after a send, not when the bind dialog is
                            // shown.
                            this.inputView.setInputText("")
                        }
                    }
                return true
            }
        }
        return false
    }

    private fun isCurrentConversation(convPeer: String?): Boolean {
        val conversationId = chatVM.getPeer()
        // TextUtils.equals treats two nulls as equal, so a null sender matches a null peer.
        return TextUtils.equals(
            convPeer, conversationId
        )
    }


    /**
     * 显示礼物列表
     */
    fun initGift(peer: String) {
        inputView.showGiftFragment(
            supportFragmentManager.beginTransaction(), peer
        ) {
            LogUtil.debug("礼物发送成功")
            // After a gift is sent, its animation plays and the gift panel is hidden.
            outGiftAniHelper.onNewAnima(it.bean)
            inputView.setGiftVisible(false)
        }
    }
}
