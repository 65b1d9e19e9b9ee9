/*
 * A bottom-anchored dialog where a live-room user writes and sends one of four message kinds,
 * chosen with a radio group: public chat, whisper, barrage, or a transfer picked from a list of
 * tags. showWithOptions stores the peer, room, mute flags and an opening mode on this instance and
 * then shows it. initViewData binds the views, and 300 ms later restoreMsgMode applies the mode,
 * adds an @-mention and asks the view model for prices and transfer tags. The observers then fill
 * in costs, free counts and the tag list, and they set dataLoaded, which trySend needs before it
 * checks the input and calls the send method for the selected kind. onDismiss saves the selected
 * button so that a later MODE_RESTORE show reopens on it.
 */
package com.fenrinor.bottommsg;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.fenrinor.absroom.live.LivingRoomManager;
import com.fenrinor.datasource.ReposityManager;
import com.quararen.im.ImCallback;
import com.quararen.logger.LogUtil;
import com.quararen.ut.AppCache;
import com.quararen.ut.MainThreadHelper;
import com.quararen.ut.SoftInputUtil;
import com.quararen.ut.ViewUtil;
import com.galmeto.base.BasicDialogFragment;
import com.galmeto.base.been.DanmakuEntity;
import com.galmeto.base.been.LiveRoomSession;
import com.galmeto.base.been.TransBean;
import com.galmeto.base.been.UsepropConfigModel;
import com.galmeto.base.been.UserInfo;
import com.galmeto.base.cons.ConstantCacha;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.helper.im.imnew.ImSender;
import com.galmeto.base.helper.im.imnew.im.DanmakuEntityImMsg;
import com.galmeto.base.helper.im.imnew.im.PailnTextMsg;
import com.galmeto.base.helper.im.imnew.im.PrivateChatTextMsg;
import com.galmeto.base.service.UserReposity;
import com.galmeto.base.service.room.RoomReposity;
import com.galmeto.base.uitls.Utility;
import com.galmeto.base.widget.FlowLayout;
import com.galmeto.emoji.EmotionKindViewPager;

import io.reactivex.functions.Consumer;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 发送弹窗（公屏，弹幕，传送门，私聊，公聊）
 */
public class SendMessageFragment extends BasicDialogFragment
        implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    /**
     * Opening modes passed to showWithOptions and read by restoreMsgMode; MODE_RESTORE reselects
     * whatever button was checked when the dialog was last dismissed.
     */
    public static final int MODE_RESTORE = 0;
    public static final int MODE_PUBLIC = 1;
    public static final int MODE_PILLOW = 2;
    public static final int MODE_DANMU = 3;
    public static final int MODE_TRANSFER = 4;

    /**
     * Static, so it is shared by every instance; trySend sets it on each accepted send and
     * compares against it to block low-level users from repeating the previous text.
     */
    public static String lastMessage;
    public RadioGroup msgTypeGroup;

    public LinearLayout sendMsgRoot;
    public EditText inputEdit;
    public ImageView faceEmojiView;
    public String peerNickName;
    public String peerId;
    public LinearLayout sendLayout;

    public View rootView;
    public View tempView;
    public Context context;
    public FrameLayout rootLayout;
    public CallBack callBack;
    public EmotionKindViewPager emotionPager;
    public boolean emotionShown;
    /**
     * Default prices, used in hints only until the prop-config observer replaces them with values
     * from the view model.
     */
    public String barrageCost = "100";
    public String transferCost = "50000";
    public FlowLayout tagFlow;
    public NestedScrollView tagScroll;
    public SendMsgView sendMsgView;
    public TransBean selectedTrans;
    /**
     * Captured once when the fragment is constructed; the barrage success handler and the pillow
     * self-check read the user again from UserInfoManager instead.
     */
    public UserInfo userInfo = UserInfoManager.INSTANCE.getUserInfo();
    public SendMessageViewModel viewModel;

    public boolean isAtPeer;
    public boolean isMuted;
    public boolean isPrivateRoom;
    public int msgMode = MODE_PUBLIC;
    public RadioButton pillowBtn;
    public RadioButton publicChatBtn;
    public RadioButton danmuBtn;
    public RadioButton transferBtn;
    public boolean isPrivateChat;
    /**
     * Upper bound on the trimmed barrage length, enforced in sendBarrage and only warned about
     * while typing.
     */
    public final int maxBarrageLength = 30;
    /**
     * Kept as strings and parsed with Integer.valueOf when hints are built, so they must hold
     * integer text.
     */
    public String freeBarrageTimes = "0";
    public String roomId;
    public String freeTransferTimes = "0";
    public int checkedId;
    /**
     * False until the prop-config observer fires; trySend refuses to send and the barrage/transfer
     * hints stay unchanged while it is false.
     */
    public boolean dataLoaded;

    /**
     * While true, onCheckedChanged swallows exactly one selection event; it starts true and is
     * reset in initViewData on each view setup.
     */
    public boolean ignoreNextCheck = true;
    /**
     * Copied from checkedId in onDismiss; 0 means nothing was saved yet.
     */
    public int savedCheckedId;

    public SendMessageFragment() {
        // Dismissable by tapping outside or by the back key, and placed at the bottom of the
        // screen.
        applyCancelable(true);
        applyGravityStyle(Gravity.BOTTOM);
    }

    private void hideSoftInput() {
        SoftInputUtil.hideSoftInput(inputEdit);
    }

    /**
     * Collapses the container that holds the emoji pager and swaps the toggle icon back to the
     * face glyph; the pager may still be null if it was never opened, hence the check.
     */
    private void hideEmotionPanel() {
        rootLayout.setVisibility(View.GONE);
        faceEmojiView.setImageResource(R.drawable.ic_face_input);
        if (emotionPager != null && emotionPager.isShown()) {
            emotionPager.setVisibility(View.GONE);
        }
    }

    private void restoreMsgMode() {
        if (isAtPeer) {
            String curInput = inputEdit.getText().toString();
            if (TextUtils.isEmpty(curInput)) {
                inputEdit.setText("@" + peerNickName + " ");
            } else {
                String preAtPerson = extractAtPrefix(curInput);
                if (TextUtils.isEmpty(preAtPerson)) {
                    curInput = curInput + "@" + peerNickName + " ";
                    inputEdit.setText(curInput);
                } else {
                    curInput = curInput.replace(preAtPerson, "@" + peerNickName + " ");
                    inputEdit.setText(curInput);
                }
            }
        }

        // For the public, pillow and barrage modes, ignoreNextCheck is still true, so the
        // setChecked event is swallowed and only the keyboard is shown here. Transfer clears the
        // flag first so that onCheckedChanged does the full transfer setup, including the
        // private-room check.
        if (msgMode == MODE_RESTORE) {
            if (savedCheckedId != 0) {
                if (savedCheckedId == publicChatBtn.getId()) {
                    ignoreNextCheck = false;
                }
                LogUtil.debug("currCheckId check--> " + savedCheckedId);
                msgTypeGroup.check(savedCheckedId);
                // Restoring onto transfer clears the text that restoreMsgMode may just have added,
                // because that mode takes its text only from a tag tap.
                if (transferBtn.getId() == savedCheckedId) {
                    hideSoftInput();
                    transferBtn.setChecked(true);
                    inputEdit.setText("");
                } else {
                    showKeyboard();
                }
            } else {
                showKeyboard();
                ignoreNextCheck = false;
            }
        } else if (msgMode == MODE_PUBLIC) {
            publicChatBtn.setChecked(true);
            showKeyboard();
        } else if (msgMode == MODE_PILLOW) {
            pillowBtn.setChecked(true);
            showKeyboard();
        } else if (msgMode == MODE_DANMU) {
            danmuBtn.setChecked(true);
            inputEdit.setHint("请输入内容");
            showKeyboard();
        } else if (msgMode == MODE_TRANSFER) {
            hideSoftInput();
            ignoreNextCheck = false;
            transferBtn.setChecked(true);
            inputEdit.setHint("请输入内容");
        }

        // Records the button that is now selected, so that a rejected later selection
        // (self-whisper, or transfer in a private room) can fall back to it.
        checkedId = msgTypeGroup.getCheckedRadioButtonId();
        inputEdit.setSelection(inputEdit.getText().toString().length());
        // These loads feed the two observers set up in observeLiveData; until prices arrive,
        // dataLoaded stays false.
        viewModel.fetchAllPrices();
        viewModel.loadTransfers();
        if (callBack != null) {
            callBack.onRestored();
        }
    }

    /**
     * Delayed by 200 ms so that focus and the keyboard request come after any pending layout or
     * hide; every caller goes through this delay.
     */
    private void showKeyboard() {
        MainThreadHelper.postDelayed(new Runnable() {
            @Override
            public void run() {
                Utility.openKeybord(inputEdit, context);
                inputEdit.requestFocus();
            }
        }, 200L);
    }

    /**
     * Each guard shows a toast and returns false without clearing the input. Once all guards pass,
     * the send is started and the dialog closes at once. Results come back asynchronously, so a
     * failure later only shows a toast after the text is already gone.
     */
    private boolean trySend() {
        if (!dataLoaded) {
            Toast.makeText(AppCache.getApp(), "数据获取失败，请稍后再试", Toast.LENGTH_SHORT).show();
            return false;
        }
        int id = msgTypeGroup.getCheckedRadioButtonId();
        // -1 is the RadioGroup value for no button checked, which follows a clearCheck with no
        // re-check.
        if (id == -1) {
            Toast.makeText(AppCache.getApp(), "请选择要发送的类型", Toast.LENGTH_SHORT).show();
            return false;
        }
        String sendMessage = getInputText();
        if (TextUtils.isEmpty(sendMessage)) {
            Toast.makeText(AppCache.getApp(), "请输入内容", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Applies only outside private chat to users whose level is below 3, whose VIP level
        // parses to 0 or less, and who are not members. Such users cannot repeat lastMessage or
        // send more than 20 characters. The length is measured on the raw field, including leading
        // and trailing spaces, whereas sendMessage is trimmed.
        if (!isPrivateChat && userInfo.getLevel() < 3 && Double.parseDouble(userInfo.getVip().getLevel()) <= 0
                && !userInfo.isMember()) {
            if (null != lastMessage && lastMessage.equals(sendMessage)) {
                Toast.makeText(AppCache.getApp(), getString(R.string.tips_member_onspeek_),
                        Toast.LENGTH_SHORT).show();
                return false;
            } else if (inputEdit.getText().length() > 20) {
                Toast.makeText(AppCache.getApp(), getString(R.string.tips_member_not_20),
                        Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        // Stored before dispatch, so a message that later fails to send still counts as the last
        // one for the repeat check.
        lastMessage = sendMessage;
        if (id == publicChatBtn.getId()) {
            sendPublicChat(sendMessage);
        } else if (id == pillowBtn.getId()) {
            sendPillow(sendMessage);
        } else if (id == danmuBtn.getId()) {
            sendBarrage(sendMessage);
        } else if (id == transferBtn.getId()) {
            // Transfer ignores the typed text; it sends the tag chosen in renderTags.
            sendTransfer();
        }

        inputEdit.setText("");
        hideSoftInput();
        dismiss();
        return true;
    }


    /**
     * Assumes emotionPager already exists; the only callers reach this after the face button has
     * created it and set emotionShown.
     */
    private void showEmotionPanel() {
        rootLayout.setVisibility(View.VISIBLE);
        faceEmojiView.setImageResource(R.drawable.ic_keyboard_input);
        emotionPager.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismiss() {
        // Hiding the keyboard here covers every route to closing, including callers that do not
        // hide it themselves.
        hideSoftInput();
        super.dismiss();
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.fragment_send_message;
    }

    @Override
    public void initViewData() {
        // Reset on each view setup so that the first selection event after restoreMsgMode is
        // swallowed, unless restoreMsgMode clears the flag first.
        ignoreNextCheck = true;
        context = getActivity();
        rootView = getView();
        msgTypeGroup = rootView.findViewById(R.id.rgMsgType);
        publicChatBtn = rootView.findViewById(R.id.rbPublicChat);
        pillowBtn = rootView.findViewById(R.id.rbPillow);
        danmuBtn = rootView.findViewById(R.id.rbDanmu);
        transferBtn = rootView.findViewById(R.id.rbTransfer);
        rootLayout = rootView.findViewById(R.id.fmRoot);
        tagFlow = rootView.findViewById(R.id.flTag);
        tagScroll = rootView.findViewById(R.id.nestTag);
        sendMsgView = rootView.findViewById(R.id.sendMsgView);
        sendMsgView.setPeerId(peerId);
        sendMsgView.setPeerNickName(peerNickName);
        // Picking an item in this view ends the compose session the same way a send does: it
        // clears the text, hides the keyboard and closes the dialog.
        sendMsgView.setOnClickCallBack(new SendMsgView.OnClickCallBack() {
            @Override
            public void onItemClick(String title) {
                inputEdit.setText("");
                hideSoftInput();
                dismiss();
            }
        });
        // Registering even an empty listener makes the tag area clickable, so it consumes taps
        // instead of passing them to the views behind it.
        tagFlow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        sendMsgRoot = rootView.findViewById(R.id.llSendMsgRoot);
        inputEdit = rootView.findViewById(R.id.etInput);
        faceEmojiView = rootView.findViewById(R.id.ivFaceEmoji);
        sendLayout = rootView.findViewById(R.id.llSend);
        LogUtil.debug("currCheckId--> " + checkedId);
        // The IME send action checks for blank text itself, then relies on trySend for the other
        // guards; false is returned in both cases, so the action is not marked as consumed.
        inputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (TextUtils.isEmpty(inputEdit.getText().toString().trim())) {
                        Toast.makeText(getActivity(), "请输入内容", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                    trySend();
                }
                return false;
            }
        });

        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Uses the untrimmed length, so text made only of spaces still shows the send
                // button; trySend then rejects it as empty.
                if (s.length() > 0) {
                    sendLayout.setVisibility(View.VISIBLE);
                } else {
                    sendLayout.setVisibility(View.GONE);
                }

                int id = msgTypeGroup.getCheckedRadioButtonId();
                if (id == -1) {
                    return;
                }
                if (id == publicChatBtn.getId() || id == pillowBtn.getId()) {
                } else if (id == danmuBtn.getId()) {
                    // Only warns on each keystroke past 30 trimmed characters; the text is not
                    // cut, and sendBarrage rejects it later.
                    if (getInputText().length() > maxBarrageLength) {
                        Toast.makeText(AppCache.getApp(), "弹幕最大长度限制" + maxBarrageLength + "个字符",
                                Toast.LENGTH_SHORT).show();
                    }
                } else if (id == transferBtn.getId()) {
                    getInputText();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        tempView = rootView.findViewById(R.id.tempView);
        // Taps on the transparent area outside the panel close the dialog.
        tempView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput();
                dismiss();
            }
        });

        // The group listener is removed again in onDismiss, so it is attached anew here on each
        // view setup.
        msgTypeGroup.setOnCheckedChangeListener(this);
        sendLayout.setOnClickListener(this);
        sendMsgRoot.setOnClickListener(this);
        faceEmojiView.setOnClickListener(this);
        inputEdit.setOnClickListener(this);
        // 300 ms gives the layout time to settle before the mode is applied and the keyboard is
        // requested.
        MainThreadHelper.postDelayed(new Runnable() {
            @Override
            public void run() {
                restoreMsgMode();
            }
        }, 300L);
    }

    /**
     * Null-safe because showWithOptions may call it before any view has been bound, and then it
     * yields "".
     */
    public String getInputText() {
        if (inputEdit == null) {
            return "";
        }
        return inputEdit.getText().toString().trim();
    }

    @Override
    public void observeLiveData() {
        // Scoped to this fragment, so both LiveData streams follow its lifecycle.
        viewModel = ViewModelProviders.of(this).get(SendMessageViewModel.class);
        viewModel.usePropConfigLiveData.observe(this, new Observer<UsepropConfigModel>() {
            @Override
            public void onChanged(UsepropConfigModel propModel) {
                // Values replace the defaults, and dataLoaded flips to true only here, so sending
                // waits for this first emission.
                barrageCost = propModel.getBarrage();
                transferCost = propModel.getTransfer();
                freeBarrageTimes = propModel.getFreeTimes().getBarrage();
                freeTransferTimes = propModel.getFreeTimes().getTransfer();
                dataLoaded = true;
            }
        });
        viewModel.transferListLiveData.observe(this, new Observer<List<TransBean>>() {
            @Override
            public void onChanged(List<TransBean> list) {
                // Each new list fully replaces the tags on screen; a selectedTrans from an earlier
                // list stays set until another tag is tapped.
                renderTags(list);
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        LogUtil.debug("currCheckId onCheckedChanged--> 1" + checkedId);
        // This consumes exactly one event. restoreMsgMode clears the flag first only when
        // restoring public chat, when no selection was saved, or when opening in transfer mode;
        // otherwise the restoring check() is the event skipped here.
        if (ignoreNextCheck) {
            ignoreNextCheck = false;
            return;
        }
        // These three resets undo the transfer layout. They also run for the -1 event that
        // clearCheck fires during a rejected selection, so the input comes back enabled before the
        // previous button is re-checked.
        inputEdit.setEnabled(true);
        tagScroll.setVisibility(View.GONE);
        faceEmojiView.setVisibility(View.VISIBLE);
        if (checkedId == publicChatBtn.getId()) {
            updateInputPanel();
            inputEdit.setSelection(inputEdit.getText().toString().length());
            inputEdit.setHint("说你想说的心里话");
            this.checkedId = checkedId;
        } else if (checkedId == pillowBtn.getId()) {
            updateInputPanel();
            viewModel.reportWhisperStatistics("0");
            UserInfo currentUser = UserInfoManager.INSTANCE.getUserInfo();
            // Whispering to oneself is refused: clearCheck followed by check(previous) makes this
            // listener run twice more, the second time redoing the setup for the previously chosen
            // button.
            if (currentUser.getUid().equals(peerId)) {
                Toast.makeText(getContext(), "不能对自己发悄悄话,请点击资料卡选择悄悄话对象", Toast.LENGTH_SHORT).show();
                msgTypeGroup.clearCheck();
                msgTypeGroup.check(this.checkedId);
                return;
            }
            this.checkedId = checkedId;
            inputEdit.setSelection(inputEdit.getText().toString().length());
            // The hint names the room host from the current session rather than peerNickName; the
            // cast assumes the session is a LiveRoomSession.
            LiveRoomSession session = (LiveRoomSession) LivingRoomManager.INSTANCE.getRoomSession();
            inputEdit.setHint("悄悄对" + session.getLiveModel().getHost().getUsername() + "说...");
            // Fire-and-forget statistics call with no result or error handler; the string tags
            // differ per message kind.
            ReposityManager.getInstance().getReposity(UserReposity.class).liveListStatistics(
                    Integer.parseInt(UserInfoManager.INSTANCE.getUserId()), "5", "qqh").subscribe();

        } else if (checkedId == danmuBtn.getId()) {
            updateInputPanel();
            this.checkedId = checkedId;
            inputEdit.setSelection(inputEdit.getText().toString().length());
            // The free-count hint wins when the free count is above 0, e.g. "3" gives a "free
            // uses" hint, while "0" gives the priced hint with barrageCost. Before the data has
            // loaded, neither branch runs and the previous hint stays.
            if (Integer.valueOf(freeBarrageTimes) > 0 && dataLoaded) {
                inputEdit.setHint("小喇叭," + String
                        .format(getString(R.string.packback_gratis_num), freeBarrageTimes + " (贵族免费)"));
            } else if (dataLoaded) {
                inputEdit
                        .setHint(String.format(getString(R.string.danmuTips_danmu) + " (贵族免费)", barrageCost));
            }
            ReposityManager.getInstance().getReposity(UserReposity.class).liveListStatistics(
                    Integer.parseInt(UserInfoManager.INSTANCE.getUserId()), "5", "dm").subscribe();

        } else if (checkedId == transferBtn.getId()) {
            // The input is disabled and cleared so that transfer text can come only from a tag
            // tap, which writes through setText even while the field is disabled.
            hideSoftInput();
            hideEmotionPanel();
            faceEmojiView.setVisibility(View.GONE);
            inputEdit.setText("");
            inputEdit.setEnabled(false);
            tagScroll.setVisibility(View.VISIBLE);
            inputEdit.setSelection(inputEdit.getText().toString().length());
            // The layout changes above are already applied; reverting the selection triggers the
            // reset events, which re-enable the input and hide the tags again.
            if (isPrivateRoom) {
                Toast.makeText(getContext(), "私密直播间不能发送传送门!", Toast.LENGTH_SHORT).show();
                msgTypeGroup.clearCheck();
                msgTypeGroup.check(this.checkedId);
                return;
            }
            this.checkedId = checkedId;
            if (Integer.valueOf(freeTransferTimes) > 0 && dataLoaded) {
                inputEdit.setHint("传送符，" + String
                        .format(getString(R.string.packback_gratis_num), freeTransferTimes + ""));
            } else if (dataLoaded) {
                inputEdit.setHint(String.format(getString(R.string.danmuTips_protal), transferCost));
            }

            ReposityManager.getInstance().getReposity(UserReposity.class).liveListStatistics(
                    Integer.parseInt(UserInfoManager.INSTANCE.getUserId()), "5", "csm").subscribe();

        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.llSendMsgRoot) {
            // Removing focusability before dismissing keeps the field from taking focus and
            // reopening the keyboard while the dialog closes.
            inputEdit.setFocusable(false);
            hideSoftInput();
            dismiss();
        } else if (v.getId() == R.id.llSend) {
            trySend();
        } else if (v == faceEmojiView) {
            // The pager is built lazily on the first tap. It is also rebuilt whenever the
            // container is empty, even if a reference from an earlier view remains. It is created
            // at 220 dp tall and wired to insert into inputEdit.
            if (emotionPager == null || rootLayout.getChildCount() == 0) {
                Utility.closeKeybord(inputEdit, context);
                emotionPager = new EmotionKindViewPager(context);
                rootLayout.setVisibility(View.VISIBLE);
                rootLayout.setBackgroundResource(R.color.color_four_back_night);
                rootLayout.addView(emotionPager);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) emotionPager.getLayoutParams();
                layoutParams.height = ViewUtil.dp2px(220.0f);
                emotionPager.setLayoutParams(layoutParams);
                emotionPager.setupPager(getChildFragmentManager(), inputEdit);
                faceEmojiView.setImageResource(R.drawable.ic_keyboard_input);
                emotionShown = true;
                return;
            }
            // Later taps toggle between the emoji pager and the keyboard, and emotionShown records
            // which one updateInputPanel should bring back.
            if (emotionPager.isShown()) {
                emotionShown = false;
                hideEmotionPanel();
                showKeyboard();
            } else {
                emotionShown = true;
                hideSoftInput();
                showEmotionPanel();
            }
        } else if (v == inputEdit) {
            hideEmotionPanel();
        }
    }

    @Override
    public void onDismiss(@NotNull DialogInterface di) {
        // Detaching the group listener stops selection changes during teardown from reaching
        // onCheckedChanged. checkedId is then saved, so a later MODE_RESTORE show reselects it.
        sendMsgRoot.setVisibility(View.INVISIBLE);
        emotionShown = false;
        if (callBack != null) {
            callBack.onDismissed();
        }
        msgTypeGroup.setOnCheckedChangeListener(null);
        savedCheckedId = checkedId;
        LogUtil.debug("currCheckId--> " + checkedId);
        super.onDismiss(di);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A dim amount of 0 keeps the room behind the dialog at full brightness.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.dimAmount = 0.0f;
        window.setAttributes(layoutParams);
    }

    /**
     * Brings back whichever input surface was last active when the message kind changes.
     */
    public void updateInputPanel() {
        if (emotionShown) {
            showEmotionPanel();
        } else {
            showKeyboard();
        }
    }

    @SuppressLint("CheckResult")
    public void sendTransfer() {
        // Needs a tag to have been tapped in renderTags, and sends that tag's id under the
        // "transfer" type. Success needs no client work here, and errors show the exception
        // message.
        if (selectedTrans != null) {
            ReposityManager.getInstance().getReposity(RoomReposity.class)
                    .sendAndBuyDanmu(userInfo.getUid(), roomId, "transfer", selectedTrans.getId() + "")
                    .subscribe(new Consumer<UsepropConfigModel>() {
                        @Override
                        public void accept(UsepropConfigModel usepropConfigModel) throws Exception {
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            Toast.makeText(AppCache.getApp(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            Toast.makeText(AppCache.getApp(), "请选择要发送的弹幕", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 提取艾特人的前缀（"@昵称 "）
     */
    public String extractAtPrefix(String input) {
        if (TextUtils.isEmpty(input)) {
            return "";
        } else {
            if (input.contains("@") && input.contains(" ")) {
                int atIndex = input.indexOf("@");
                int endIndex = input.indexOf(" ", atIndex);
                if (endIndex == -1) {
                    return "";
                }
                String atPerson = input.substring(atIndex, endIndex + 1);
                LogUtil.debug(String.format("atIndex-->%s,endIndex-->%s,atPerson-->%s", atIndex, endIndex, atPerson));
                return atPerson;
            }
        }
        return "";
    }

    /**
     * 发送弹幕
     */
    @SuppressLint("CheckResult")
    public void sendBarrage(final String message) {

        // Checks the trimmed text. By the time the over-length toast shows, trySend has already
        // cleared the input and closed the dialog.
        if (message.length() <= maxBarrageLength) {
            ReposityManager.getInstance().getReposity(RoomReposity.class)
                    .sendAndBuyDanmu(userInfo.getUid(), roomId, "barrage", message)
                    .subscribe(new Consumer<UsepropConfigModel>() {
                        @Override
                        public void accept(UsepropConfigModel usepropConfigModel) throws Exception {
                            // Only after the purchase call succeeds is the barrage sent to the
                            // room's IM group, built from the freshly read user info.
                            UserInfo userInfo = UserInfoManager.INSTANCE.getUserInfo();
                            DanmakuEntity danmakuEntity =
                                    new DanmakuEntity().Danmaku(userInfo, message, 0);
                            DanmakuEntityImMsg danmakuEntityImMsg = new DanmakuEntityImMsg();
                            danmakuEntityImMsg.createMsg(danmakuEntity);
                            ImSender.INSTANCE.sendGroupCustomMessage(
                                    LivingRoomManager.INSTANCE.getRoomSession().getRoomId(),
                                    danmakuEntityImMsg, true, null);


                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            Toast.makeText(AppCache.getApp(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            Toast.makeText(AppCache.getApp(), "最大长度限制" + maxBarrageLength + "个字符",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 枕边私聊
     */
    @SuppressLint("CheckResult")
    public void sendPillow(String message) {
        // Any @-prefix is replaced by a single space before sending, e.g. "@Bob hello" becomes "
        // hello". String.replace swaps every occurrence of the prefix, not just the first.
        sendMsgView.setVisibility(View.GONE);
        LogUtil.debug("sendPillow1 " + message);
        final String content = message;
        final String atPrefix = extractAtPrefix(message);
        if (!TextUtils.isEmpty(atPrefix)) {
            message = content.replace(atPrefix, " ");
        }
        LogUtil.debug("sendPillow2 " + message);
        viewModel.reportWhisperStatistics("1");
        // Muted users get only a toast, though the whisper statistic above has already been
        // reported.
        if (!isMuted) {
            // In private chat the whisper goes straight to the stored peer, and the mute notice is
            // shown only for that one failure code.
            if (isPrivateChat) {
                PrivateChatTextMsg privateChatTextMsg = new PrivateChatTextMsg();
                privateChatTextMsg.addCommonParams(message, isAtPeer ? peerNickName : "", peerNickName, peerId);
                ImSender.INSTANCE.sendGroupCustomMessage(LivingRoomManager.INSTANCE.getRoomSession().getRoomId(),
                        privateChatTextMsg, true,
                        new ImCallback() {
                            @Override
                            public void onSuc() {

                            }

                            @Override
                            public void onFail(int i, @Nullable String s) {
                                if (10017 == i) {
                                    Toast.makeText(AppCache.getApp(), "您已经被禁言了", Toast.LENGTH_SHORT).show();
                                }

                            }
                        });
            } else {
                // Outside private chat, isSendWhisper must succeed first, and the whisper is then
                // addressed to the room host from the session, not to peerId.
                final String finalMsg = message;
                ReposityManager.getInstance().getReposity(RoomReposity.class)
                        .isSendWhisper(UserInfoManager.INSTANCE.getUserInfo().getUid())
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object optional) throws Exception {
                                LiveRoomSession liveRoomSession =
                                        (LiveRoomSession) LivingRoomManager.INSTANCE.getRoomSession();
                                String nickName = liveRoomSession.getLiveModel().getHost().getUsername();
                                PrivateChatTextMsg privateChatTextMsg = new PrivateChatTextMsg();
                                privateChatTextMsg.addCommonParams(finalMsg,
                                        isAtPeer ? nickName : "",
                                        nickName,
                                        liveRoomSession.getHostUid());
                                ImSender.INSTANCE.sendGroupCustomMessage(
                                        LivingRoomManager.INSTANCE.getRoomSession().getRoomId(),
                                        privateChatTextMsg, true,
                                        new ImCallback() {
                                            @Override
                                            public void onSuc() {

                                            }

                                            @Override
                                            public void onFail(int i, @Nullable String s) {
                                                if (10017 == i) {
                                                    Toast.makeText(AppCache.getApp(), "您已经被禁言了",
                                                            Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        });
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                Toast.makeText(AppCache.getApp(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });


            }
        } else {
            Toast.makeText(AppCache.getApp(), getString(R.string.tips_chat_message_nospeek),
                    Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 发送公聊
     */
    public void sendPublicChat(String message) {
        // A muted sender gets only a toast; otherwise a plain text message goes to the room group,
        // with the peer's nickname as the mention when isAtPeer is set.
        if (!isMuted) {
            sendMsgView.setVisibility(View.GONE);
            boolean isCheckMsg = ConstantCacha.isCheckMsg;
            PailnTextMsg pailnTextMsg = new PailnTextMsg();
            pailnTextMsg.addCommonParams(message, isAtPeer ? peerNickName : "");
            ImSender.INSTANCE.sendGroupTextMessage(LivingRoomManager.INSTANCE.getRoomSession().getRoomId(),
                    pailnTextMsg, true, null);
        } else {
            Toast.makeText(AppCache.getApp(), getString(R.string.tips_chat_message_nospeek),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The same instance can be shown again, so its fields carry over between shows. getInputText
     * here reads text left from the previous view, or "" before the first one.
     */
    public void showWithOptions(FragmentManager manager, final String peerId,
                                String nickName, String roomId,
                                boolean isAtPeer, final boolean isPrivateChat,
                                boolean isMuted, boolean isPrivateRoom, final int mode) {

        this.roomId = roomId;
        this.isPrivateChat = isPrivateChat;
        String currentMsg = getInputText();
        LogUtil.debug("getCurrentMsg--> " + currentMsg);
        // The previous peer is kept only when one is set, this call is not an explicit mention,
        // and the draft is non-empty and contains '@'. For example, with peer "42" and draft "@Bob
        // hi", a call with isAtPeer false leaves peerId as "42".
        if (TextUtils.isEmpty(this.peerId) || isAtPeer || TextUtils.isEmpty(currentMsg) || !currentMsg.contains("@")) {
            this.peerId = peerId;
        }

        if (TextUtils.isEmpty(this.peerNickName) || isAtPeer || TextUtils.isEmpty(currentMsg) || !currentMsg.contains("@")) {
            this.peerNickName = nickName;
        }

        this.isMuted = isMuted;
        this.isAtPeer = isAtPeer;
        this.isPrivateRoom = isPrivateRoom;
        // Read by restoreMsgMode when the new view has been set up.
        this.msgMode = mode;
        super.show(manager, "");
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Builds one tag view per transfer option. A tap resets every tag to the unselected style,
     * then highlights the tapped one, stores it in selectedTrans and copies its text into the
     * input.
     */
    private void renderTags(List<TransBean> transBeans) {
        tagFlow.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (final TransBean transBean : transBeans) {
            final View view = inflater.inflate(R.layout.tag_view, tagFlow, false);
            TextView tagTxt = (TextView) view;
            tagTxt.setText(transBean.getText());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0 ; i < tagFlow.getChildCount() ; i ++) {
                        TextView tv = (TextView) tagFlow.getChildAt(i);
                        tv.setTextColor(Color.parseColor("#80000000"));
                        tv.setBackgroundResource(R.drawable.tag_back_un);
                    }
                    selectedTrans = transBean;
                    inputEdit.setText(tagTxt.getText().toString());
                    tagTxt.setTextColor(Color.parseColor("#ff4b4b"));
                    tagTxt.setBackgroundResource(R.drawable.tag_back);
                }
            });
            tagFlow.addView(view);
        }
    }

    /**
     * onDismissed is called from onDismiss and onRestored from restoreMsgMode; callers register
     * through setCallBack.
     */
    public interface CallBack {

        void onDismissed();

        void onRestored();

        void onMsgTypeChanged(int msgType);
    }

}
