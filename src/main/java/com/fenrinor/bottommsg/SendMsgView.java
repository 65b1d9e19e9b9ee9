/*
 * A floating bar of quick-message phrases for a room. On construction it inflates its layout,
 * decides whether to show, and fills the bar with phrases loaded from RoomReposity, one tappable
 * row each. Tapping a phrase calls the optional callback, sends the phrase as a group message to
 * the current live room and reports a click statistic. Showing the bar reports an exposure
 * statistic. Closing stores a preference flag, so later updateVisibility calls keep the bar
 * hidden.
 */
package com.fenrinor.bottommsg;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrinor.absroom.live.LivingRoomManager;
import com.fenrinor.datasource.ReposityManager;
import com.quararen.logger.LogUtil;
import com.quararen.ut.SpUtil;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.helper.im.imnew.ImSender;
import com.galmeto.base.helper.im.imnew.im.PailnTextMsg;
import com.galmeto.base.service.UserReposity;
import com.galmeto.base.service.room.RoomReposity;

import io.reactivex.functions.Consumer;

import java.util.List;

public class SendMsgView extends RelativeLayout implements View.OnClickListener {

    public OnClickCallBack onClickCallBack;

    /**
     * Checked only for being non-empty before sending; the message itself goes to the room id.
     */
    public String peerId;
    public String peerNickName;


    public Context context;
    public LinearLayout messageContainer;
    public View closeButton;
    /**
     * Bypasses the user-level check in updateVisibility and picks the "jp" or "lv" tag in the
     * statistics.
     */
    public boolean inSendMsg = false;//对应isInSendMsg属性

    public void setOnClickCallBack(OnClickCallBack onClickCallBack) {
        this.onClickCallBack = onClickCallBack;
    }

    public void setPeerId(String peerId) {
        this.peerId = peerId;
    }

    public void setPeerNickName(String peerNickName) {
        this.peerNickName = peerNickName;
    }

    public SendMsgView(Context context) {
        super(context);
        initView(context);

    }

    public SendMsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Read before initView, because initView goes on to updateVisibility, which already uses
        // inSendMsg; the one-argument constructor leaves it false.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SendMsgView);
        inSendMsg = ta.getBoolean(R.styleable.SendMsgView_isInSendMsg, false);
        ta.recycle();
        initView(context);
    }

    public SendMsgView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SendMsgView);
        inSendMsg = ta.getBoolean(R.styleable.SendMsgView_isInSendMsg, false);
        ta.recycle();
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Inflated against this view for layout params but not attached, then added explicitly on
        // the next line.
        View contentView = LayoutInflater.from(context).inflate(R.layout.send_msg_view, this, false);
        addView(contentView);
        messageContainer = (LinearLayout) contentView.findViewById(R.id.llRoot);
        closeButton = contentView.findViewById(R.id.btn_close_quick_send);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                closeFloatView(SendMsgView.this);
            }
        });
        // Runs once during construction, while peerId and peerNickName are read only at tap time,
        // so they can be set later.
        populateKeySpeeches();
    }

    @Override
    public void onClick(View view) {
    }

    public interface OnClickCallBack {

        void onItemClick(String msg);
    }

    public static void closeFloatView(SendMsgView parentView) {
        parentView.hideFloatView();
    }


    @SuppressLint("CheckResult")
    private void populateKeySpeeches() {
        updateVisibility();
        // Clears old rows so a reload rebuilds the list instead of appending to it.
        messageContainer.removeAllViews();
        // Rows are added inside the subscriber, so getKeySpeech has to deliver on the main thread.
        ReposityManager.getInstance().getReposity(RoomReposity.class).getKeySpeech()
                .subscribe(new Consumer<List<String>>() {
                    @Override
                    public void accept(List<String> list) throws Exception {
                        // One row per phrase, in list order; each listener captures its own final
                        // text.
                        for (final String text : list) {
                            View msgView = LayoutInflater.from(context).inflate(R.layout.item_msg, SendMsgView.this, false);
                            ((TextView) msgView.findViewById(R.id.tvMsg)).setText(text);
                            msgView.findViewById(R.id.tvMsg).setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (onClickCallBack != null) {
                                        onClickCallBack.onItemClick(text);
                                    }
                                    // Sending does not depend on a callback being set.
                                    sendMessage(text);
                                    // "2" marks a click here, while updateVisibility reports "1"
                                    // for an exposure.
                                    ReposityManager.getInstance().getReposity(UserReposity.class)
                                            .speechStatistics(UserInfoManager.INSTANCE.getUserInfo().getUid(), inSendMsg ? "jp" : "lv", "2")
                                            .subscribe();
                                }
                            });
                            messageContainer.addView(msgView);
                        }
                    }
                });
    }

    private void hideFloatView() {
        // Persists across instances: from now on updateVisibility keeps the bar GONE until this
        // flag is set true again.
        SpUtil.get("sendMsgFloat").putBoolean("isShow", false);
        setVisibility(GONE);
    }

    public void updateVisibility() {
        // Example: a level 12 user outside the send-message mode gets GONE; a level 8 user with
        // the flag unset sees the bar.
        if (inSendMsg || UserInfoManager.INSTANCE.getUserInfo().getLevel() <= 10) {
            // The flag defaults to true, so the bar shows until it is first closed.
            if (SpUtil.get("sendMsgFloat").getBoolean("isShow", true)) {
                //上报曝光统计
                ReposityManager.getInstance().getReposity(UserReposity.class)
                        .speechStatistics(UserInfoManager.INSTANCE.getUserInfo().getUid(), inSendMsg ? "jp" : "lv", "1")
                        .subscribe();
                setVisibility(VISIBLE);
            } else {
                setVisibility(GONE);
            }
        } else {
            setVisibility(GONE);
        }
    }

    public void sendMessage(String message) {
        // Without both values it logs and sends nothing.
        if (TextUtils.isEmpty(peerId) || TextUtils.isEmpty(peerNickName)) {
            LogUtil.log("发送失败 接收方为空");
            return;
        }
        PailnTextMsg textMsg = new PailnTextMsg();
        textMsg.addCommonParams(message, "");
        // Sent to the room id of the current LivingRoomManager session.
        ImSender.INSTANCE.sendGroupCustomMessage(LivingRoomManager.INSTANCE.getRoomSession().getRoomId(), textMsg, true, null);
    }
}
