/*
 * Builds a chat input bar that switches between a text panel, a press-to-talk voice panel and a
 * banned panel, with a gift area and a bottom area holding either a grid of operate actions or an
 * emoji pager. The two bottom sub-panels come from ViewStubs inflated on first show, and
 * setBottomPanelVisible keeps bottomView, both sub-panels and the OnBottomShowListener in step.
 * Clicks and touches on the child views funnel into onClick and onTouch, which check the banned
 * flag first. Sending and topic phrases are reported through OperateActionClickListener as a fixed
 * text action, and setFragmentManager must be called before the emoji panel first opens for its
 * pager to be set up.
 */
package com.galmeto.chatinput

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewStub
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.jakewharton.rxbinding2.widget.RxTextView
import com.quararen.logger.LogUtil
import com.quararen.prouter.PRouter
import com.quararen.toast.ToastUtil
import com.quararen.ut.SoftInputUtil
import com.quararen.ut.helper.KeyboardStateHelper
import com.galmeto.base.bean.OutGiftWrap
import com.galmeto.base.bridge.IOutGifProvider
import com.galmeto.chatinput.bean.OperateAction
import com.galmeto.chatinput.voice.IVoiceRecord
import com.galmeto.emoji.EmotionKindViewPager
import kotlinx.android.synthetic.main.base_chat_input.view.*

class ChatInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener, View.OnTouchListener {

    // When true, onClick and onTouch swallow each handled event and show a toast instead; set
    // alone by setBanned, or together with a panel switch by applyBanned.
    private var banned = false
    // Whether releasing the finger should keep the recording; set true on press and flipped by
    // drag height during ACTION_MOVE.
    private var voiceSendable = false
    // True between a press on voice_panel and finishVoiceRecord; MOVE and UP act only while it is
    // set, so they are ignored without a preceding DOWN.
    private var voicePressed = false

    // Receives start, hint and stop calls during press-to-talk; while null the gestures only
    // change the panel's text and background.
    private var voiceRecord: IVoiceRecord? = null

    // Gets the first chance at every operate action; returning true skips the default of starting
    // the action's intent.
    private var operateActionClickListener: OperateActionClickListener? = null
    private var bottomShowListener: OnBottomShowListener? = null

    // Null until the operate ViewStub is inflated; setOperatePanelVisible uses this null check so
    // the stub is inflated only once.
    private var operateRecyclerView: RecyclerView? = null
    private var operatePanel: RelativeLayout? = null
    // Passed by reference to OperateActionAdapter, so in-place edits plus notifyDataSetChanged
    // update the grid, and click positions index straight into it.
    private var operateActions = arrayListOf<OperateAction>()

    // Null until the emoji ViewStub is first inflated.
    private var emotionViewPager: EmotionKindViewPager? = null
    private var emotionPanel: RelativeLayout? = null

    private var fragmentManager: FragmentManager? = null

    // Watches this view for soft keyboard changes; disposed in onDetachedFromWindow.
    private val keyboardStateHelper = KeyboardStateHelper(this)
    // Preset phrases rendered as tappable chips by initTopicChat.
    private val topicTexts = arrayListOf(
        "你好呀，小姐姐~",
        "小姐姐好漂亮~聊聊天啊",
        "好美啊~有种想认识的冲动",
        "想成为你的专属守护"
    )

    // Reports keyboard show and hide the same way as the custom bottom panels, so the host sees
    // one signal for anything occupying the bottom.
    private val keyboardListener = object : KeyboardStateHelper.SoftKeyboardStateListener {
        override fun onKeyboardShown(height: Int) {
            bottomShowListener?.onBottomShowChanged(true)
        }

        override fun onKeyboardHidden() {
            bottomShowListener?.onBottomShowChanged(false)
        }
    }

    interface OnBottomShowListener {
        fun onBottomShowChanged(show: Boolean)
    }

    // Return true to mark the action as handled.
    interface OperateActionClickListener {
        fun onOperateAction(action: OperateAction): Boolean
    }

    // Fixed action with empty title, zero icon and an "action_input_text" intent, meaning the
    // current input should be sent; the host reads the text itself, for example through
    // getInputText.
    private val textOperateAction: OperateAction by lazy {
        OperateAction("", 0, Intent("action_input_text"))
    }

    init {
        // The layout must be inflated into this LinearLayout before any synthetic child reference
        // below is used, since those lookups need the children to exist.
        View.inflate(context, R.layout.base_chat_input, this)
        orientation = LinearLayout.VERTICAL

        // Each text change is mapped to an empty flag and passed on to updateSendButton.
        RxTextView.textChanges(inputEt)
            .map(EmptyTextChecker)
            .subscribe { isEmptyText ->
                updateSendButton(isEmptyText, true)
            }

        voice_panel.setOnTouchListener(this)
        btn_voice.setOnClickListener(this)
        btn_keyboard.setOnClickListener(this)
        btnEmoticon.setOnClickListener(this)
        btn_add.setOnClickListener(this)
        btn_send.setOnClickListener(this)
        bannedPanel.setOnClickListener(this)
        ivGift.setOnClickListener(this)

        // The edit text's touches are routed through onTouch so the custom bottom panels close
        // when the user taps to type.
        inputEt.setOnTouchListener(this)

        // Registered through the class-level helper rather than the instance, so it must be
        // removed on detach to stop callbacks to this view.
        KeyboardStateHelper.addListener(keyboardListener)
        initTopicChat()

    }

    // Shows exactly one of the two toggle buttons: true shows the voice button and hides the
    // keyboard button.
    private fun setVoiceKeyboardVisible(visible: Boolean) {
        btn_voice.visibility = if (visible) View.VISIBLE else View.GONE
        btn_keyboard.visibility = if (visible) View.GONE else View.VISIBLE
    }

    // Clears old chips first so a repeated call does not duplicate them; tapping a chip fills the
    // input with its phrase and then reports textOperateAction so the host can send it.
    private fun initTopicChat() {
        llTopicChat.removeAllViews()
        for (topicText in topicTexts) {
            // Inflated against hsTopicChat with attachToRoot false to get layout params, then
            // added to llTopicChat.
            val topicView =
                LayoutInflater.from(context).inflate(R.layout.item_topic_chat, hsTopicChat, false)
            val tvContent = topicView.findViewById<TextView>(R.id.tvContent)
            tvContent.text = topicText
            tvContent.setOnClickListener {
                setInputText(tvContent.text)
                operateActionClickListener?.onOperateAction(textOperateAction)
            }
            llTopicChat.addView(topicView)
        }
    }

    private fun isBottomVisible(): Boolean {
        return bottomView.visibility == View.VISIBLE
    }

    private fun isEmotionVisible(): Boolean {
        // False while the emoji stub has not been inflated.
        return emotionPanel != null && emotionPanel!!.visibility == View.VISIBLE
    }

    private fun isOperateVisible(): Boolean {
        return operatePanel != null && operatePanel!!.visibility == View.VISIBLE
    }

    private fun isVoiceEnabled(): Boolean {
        return false
    }

    // Each of the three panel helpers shows one of the text, voice and banned panels and hides the
    // other two.
    private fun showTextPanel() {
        voice_panel.visibility = View.GONE
        bannedPanel.visibility = View.GONE
        text_panel.visibility = View.VISIBLE
    }

    private fun showVoicePanel() {
        voice_panel.visibility = View.VISIBLE
        bannedPanel.visibility = View.GONE
        text_panel.visibility = View.GONE
    }

    private fun showBannedPanel() {
        voice_panel.visibility = View.GONE
        bannedPanel.visibility = View.VISIBLE
        text_panel.visibility = View.GONE
    }

    // Closes the gift area, focuses the edit text and sets the emoji button to the face icon
    // before raising the keyboard.
    private fun showInputKeyboard() {
        setGiftVisible(false)
        inputEt.requestFocus()
        btnEmoticon?.setImageResource(R.drawable.ic_face_input)
        SoftInputUtil.showSoftInput(inputEt)
    }

    private fun setOperatePanelVisible(visible: Boolean) {
        // Inflates the stub only on a request to show; a hide request before that leaves it
        // uninflated and the null-safe calls below do nothing.
        if (visible && operateRecyclerView == null) {
            val view = findViewById<ViewStub>(R.id.viewStubOperate).inflate()
            operateRecyclerView = view.findViewById(R.id.operateRv)
            operatePanel = view.findViewById(R.id.rlOperate)
            operateRecyclerView?.layoutManager = GridLayoutManager(context, 4)
            operateRecyclerView?.adapter = OperateActionAdapter(operateActions)
            operateRecyclerView?.addOnItemTouchListener(object : OnItemClickListener() {
                override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {

                    // The listener decides first; only an unhandled action launches its intent
                    // through the view's context.
                    val item = operateActions[position]
                    if (operateActionClickListener?.onOperateAction(item) == true)
                        return
                    context.startActivity(item.intent)
                }
            })
        }

        operatePanel?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun setEmotionPanelVisible(visible: Boolean) {
        if (visible && emotionViewPager == null) {
            val view = findViewById<ViewStub>(R.id.viewStubEmoji).inflate()
            emotionViewPager = view.findViewById<View>(R.id.emotionView) as EmotionKindViewPager
            emotionPanel = view.findViewById<View>(R.id.rlEmotionView) as RelativeLayout
            // If no fragment manager is set when the stub inflates, the pager is never set up,
            // because later calls skip this block once emotionViewPager is non-null.
            fragmentManager?.let {
                emotionViewPager!!.setupPager(it, inputEt)
            }
        }
        emotionPanel?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun updateSendButton(voiceEnabled: Boolean, showEmotionIcon: Boolean) {
        if (voiceEnabled && showEmotionIcon) {
            TextUtils.isEmpty(inputEt.text.toString().trim())
        }
        btn_send.visibility = View.VISIBLE
    }

    fun isPanelHidden(): Boolean {
        return false
    }

    // Opening the gift area closes the keyboard and both bottom panels first; closing it only
    // hides flGiftRoot.
    fun setGiftVisible(visible: Boolean) {
        if (visible) {
            hideInputKeyboard()
            setBottomPanelVisible(false, false)
        }
        flGiftRoot.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun hideInputKeyboard() {
        SoftInputUtil.hideSoftInput(inputEt)
        // The keyboard icon marks the emoji button as the way back to typing while the keyboard is
        // down.
        btnEmoticon?.setImageResource(R.drawable.ic_keyboard_input)
    }

    fun setFragmentManager(fragmentManager: FragmentManager) {
        this.fragmentManager = fragmentManager
    }

    override fun onDetachedFromWindow() {
        // The static listener is removed before the helper is disposed so no callback reaches a
        // detached view.
        KeyboardStateHelper.removeListener(keyboardListener)
        keyboardStateHelper.dispose()
        super.onDetachedFromWindow()
    }

    override fun onClick(v: View?) {

        // While banned every click only shows the toast.
        if (banned) {
            ToastUtil.makeShortText(context, "您已被禁言，请稍后重试!")
            return
        }

        if (v == btn_voice) {
            hideInputKeyboard()
            setVoiceKeyboardVisible(false)
            showVoicePanel()
            updateSendButton(true, false)
            setBottomPanelVisible(false, false)
        } else if (v == btn_keyboard) {
            setGiftVisible(false)
            setVoiceKeyboardVisible(true)
            showTextPanel()
            updateSendButton(true, true)
            setBottomPanelVisible(false, false)
            // Raising the keyboard is posted so it runs after the visibility changes above are
            // applied.
            post {
                showInputKeyboard()
            }
        } else if (v == btnEmoticon) {
            hideInputKeyboard()
            setGiftVisible(false)
            setVoiceKeyboardVisible(true)
            showTextPanel()
            updateSendButton(true, true)
            // Toggles: an open emoji panel closes and the keyboard returns; otherwise the keyboard
            // is hidden and the emoji panel opens 100 ms later, giving the keyboard time to leave
            // first.
            if (isEmotionVisible()) {
                setBottomPanelVisible(false, false)
                showInputKeyboard()
            } else {
                hideInputKeyboard()
                postDelayed({
                    setBottomPanelVisible(false, true)
                }, 100)
            }
        } else if (v == btn_add) {
            setVoiceKeyboardVisible(true)
            showTextPanel()
            setGiftVisible(false)
            // Same toggle pattern as the emoji button, for the operate grid.
            if (isOperateVisible()) {
                setBottomPanelVisible(false, false)
                showInputKeyboard()
            } else {
                hideInputKeyboard()
                postDelayed({
                    setBottomPanelVisible(true, false)
                }, 100)
            }
        } else if (v == btn_send) {
            // Sending is only reported to the listener; the input is not cleared here.
            if (operateActionClickListener?.onOperateAction(textOperateAction) == true)
                return
        } else if (v == ivGift) {
            setGiftVisible(flGiftRoot.visibility != View.VISIBLE)
        } else if (v == bannedPanel) {
        }
    }

    override fun onTouch(v: View?, event: MotionEvent): Boolean {

        // While banned every touch is consumed, and the toast appears once per gesture, on
        // ACTION_DOWN.
        if (banned) {
            if (event.action == MotionEvent.ACTION_DOWN) {
                ToastUtil.makeShortText(context, "您已被禁言，请稍后重试!")
            }
            return true
        }

        // Falls through to return false so the edit text's own touch handling still runs; the
        // caret moves to the end and the bottom panels close on press.
        if (v == inputEt) {
            inputEt.requestFocus()
            inputEt.setSelection(inputEt.text.length)
            if (event.action == MotionEvent.ACTION_DOWN) {

                setBottomPanelVisible(false, false)
            }
        } else if (v == voice_panel) {
            LogUtil.tag("voice_panel").debug("action:" + event.action)

            // Press-to-talk: DOWN starts recording, MOVE picks send or cancel from finger height,
            // UP stops and keeps the recording if still sendable, CANCEL stops and discards.
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    voicePressed = true
                    voiceSendable = true
                    event.y
                    voice_panel.setText(R.string.voice_record_release_end)
                    voice_panel.setBackgroundResource(R.drawable.btn_voice_pressed)
                    voiceRecord?.startRecord()
                }
                MotionEvent.ACTION_MOVE -> {
                    // With y measured from the panel's top, cancel holds when y < -200: y = -250
                    // gives -100 + 250 = 150 > 100, so cancel; y = -150 gives 50, so keep sending.
                    if (voicePressed) {
                        // Dragging far enough above the panel switches to "release to cancel"
                        if (-100.0f - event.y > 100.0f) {
                            voiceSendable = false
                            voiceRecord?.showCancelHint()
                        } else {
                            voiceSendable = true
                            voiceRecord?.showRecordingHint()
                        }
                    }
                }
                MotionEvent.ACTION_UP -> {
                    if (voicePressed) {
                        finishVoiceRecord(voiceSendable)
                    }
                }
                MotionEvent.ACTION_CANCEL -> cancelVoiceInput()
            }
            // Consuming every voice_panel event keeps the rest of the gesture after DOWN arriving
            // here.
            return true
        }

        return false
    }

    // Only sets the flag; applyBanned also switches the panels.
    fun setBanned(banned: Boolean) {
        this.banned = banned
    }

    fun getBanned(): Boolean {
        return this.banned
    }

    fun setIVoiceRecord(record: IVoiceRecord) {
        voiceRecord = record
    }

    // Resets pressed state and panel look before telling the recorder whether to keep the
    // recording.
    private fun finishVoiceRecord(voiceSendable: Boolean) {
        voicePressed = false
        voice_panel.setText(R.string.voice_record_press_talk)
        voice_panel.setBackgroundResource(R.drawable.btn_voice_normal)
        voiceRecord?.stopRecord(voiceSendable)
    }

    // Always discards the recording and restores the idle panel look.
    fun cancelVoiceInput() {
        finishVoiceRecord(false)
    }

    fun getVoicePressed(): Boolean {
        return voicePressed
    }

    fun getInputText(): String {
        return inputEt.text.toString().trim()
    }

    // The caret goes to the trimmed length, so with trailing spaces it lands before them; null
    // input leaves an empty field with the caret at 0.
    fun setInputText(text: CharSequence?) {
        inputEt.setText(text)
        inputEt.setSelection(inputEt.text.toString().trim().length)
    }

    fun getInputEditView(): EditText {
        return inputEt
    }

    fun setOnBottomShowListener(listener: OnBottomShowListener?) {
        bottomShowListener = listener
    }

    fun setOperateAction(actions: List<OperateAction>?) {
        // Cleared and refilled in place rather than reassigned, keeping the adapter's reference
        // valid; null leaves the list empty.
        operateActions.clear()
        actions?.let { operateActions.addAll(it) }
        operateRecyclerView?.adapter?.notifyDataSetChanged()
    }

    interface InputingListener {
        fun onInputing(text: String, start: Int)
    }

    fun addOperateActions(actions: List<OperateAction>?) {
        // Appends; null is ignored without a refresh.
        actions?.let {
            operateActions.addAll(it)
            operateRecyclerView?.adapter?.notifyDataSetChanged()
        }
    }

    fun setOperateActionClickListener(listener: OperateActionClickListener?) {
        operateActionClickListener = listener
    }

    fun setinputEtHint(str: String) {
        inputEt.hint = str
    }

    // Sets the flag, closes the keyboard and both bottom panels, and shows the banned or text
    // panel; both branches show the voice button.
    fun applyBanned(banned: Boolean) {
        this.banned = banned
        hideInputKeyboard()
        if (banned) {
            setVoiceKeyboardVisible(true)
            showBannedPanel()
            updateSendButton(true, false)
            setBottomPanelVisible(false, false)
        } else {
            setVoiceKeyboardVisible(true)
            showTextPanel()
            updateSendButton(true, false)
            setBottomPanelVisible(false, false)
        }
    }

    // op shows the operate grid, em the emoji pager; every caller passes at most one true. The
    // listener is told in a post on bottomView so it runs after the layout change.
    private fun setBottomPanelVisible(op: Boolean, em: Boolean) {
        bottomView.visibility = if (op or em) View.VISIBLE else View.GONE
        setOperatePanelVisible(op)
        setEmotionPanelVisible(em)

        if (op || em) {
            bottomView.post {
                bottomShowListener?.onBottomShowChanged(true)
            }
        } else {
            bottomView.post {
                bottomShowListener?.onBottomShowChanged(false)
            }
        }

    }

    // Lets the host close the keyboard and both custom panels at once.
    fun hideInputAndBottomPanel() {
        hideInputKeyboard()
        setBottomPanelVisible(false, false)
    }

    fun setBannedText(str: String) {
        bannedPanel.text = str
    }

    // Shows the gift button and adds the provider's gift fragment into flGiftRoot;
    // commitAllowingStateLoss commits even after state is saved, but the change is then lost on
    // restore.
    fun showGiftFragment(transaction: FragmentTransaction, auid: String, opFun: ((OutGiftWrap) -> Unit)? = null) {
            ivGift.visibility = View.VISIBLE
            val provider = PRouter.navigateObject("/giftview/outRoomGiftDialog") as IOutGifProvider
            val fragment = provider.newOutRoomGiftFragment(auid, "3", "", opFun)
            transaction.add(R.id.flGiftRoot, fragment)
            transaction.show(fragment)
            transaction.commitAllowingStateLoss()
    }

}
