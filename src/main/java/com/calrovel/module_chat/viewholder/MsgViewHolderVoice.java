/*
 * Shows a voice message as a bubble whose width grows with duration, with a playback animation on
 * the side that matches the direction. bindContent stores the visible side's AnimationDrawable in
 * animDrawable. Tapping the bubble starts PlayEngine, whose callbacks start and stop that
 * drawable. onDetach stops playback.
 */
package com.calrovel.module_chat.viewholder;

import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quararen.logger.LogUtil;
import com.quararen.ut.AppCache;
import com.calrovel.module_chat.R;
import com.calrovel.module_chat.pchat.ChatAdapter;
import com.calrovel.module_chat.pchat.MsgViewHolderBase;
import com.galmeto.base.helper.im.bean.VoiceMessage;
import com.galmeto.chatinput.voice.PlayEngine;

public class MsgViewHolderVoice extends MsgViewHolderBase<VoiceMessage> {

    /**
     * Read once from application resources when the class loads, so AppCache.getApp() must already
     * be set by then.
     */
    public static int minBubbleWidth = AppCache.getApp().
            getResources().getDimensionPixelSize(R.dimen.min_bubble_width);

    public static int maxBubbleWidth = AppCache.getApp().
            getResources().getDimensionPixelSize(R.dimen.max_bubble_width);

    public TextView durationTextView;

    public ImageView leftAnimView;

    public ImageView rightAnimView;

    /**
     * Replaced on every bind. The cast needs the animation view's background to be an
     * AnimationDrawable, or it throws ClassCastException.
     */
    public AnimationDrawable animDrawable;

    public MsgViewHolderVoice(ChatAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindContent() {
        if (isIncoming()) {
            leftAnimView.setVisibility(View.VISIBLE);
            rightAnimView.setVisibility(View.GONE);

            animDrawable = (AnimationDrawable) leftAnimView.getBackground();
            durationTextView.setTextColor(ContextCompat.getColor(context, R.color.color_5b5b5b));
            durationTextView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            // Both branches apply the same horizontal padding and zero vertical padding.
            contentView.setPadding(contentPaddingLeft, 0, contentPaddingRight, 0);
        } else {
            leftAnimView.setVisibility(View.GONE);
            rightAnimView.setVisibility(View.VISIBLE);

            animDrawable = (AnimationDrawable) rightAnimView.getBackground();
            durationTextView.setTextColor(ContextCompat.getColor(context, R.color.white));
            durationTextView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            contentView.setPadding(contentPaddingLeft, 0, contentPaddingRight, 0);
        }

        durationTextView.setText(message.getDurationStr());

        // Bubble width grows with the duration, clamped between the min and max widths
        float voiceWidth = minBubbleWidth + (message.getDuration() / 60f) * (maxBubbleWidth - minBubbleWidth);
        contentView.getLayoutParams().width = (int) Math.min(maxBubbleWidth, Math.max(minBubbleWidth, voiceWidth));

        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.info("clickplay:" + message.getPath());
                // The callbacks read animDrawable when they fire, not when the tap happens, so
                // they act on whichever drawable the latest bind stored.
                PlayEngine.play(message.getPath(), new PlayEngine.AnimInterface() {
                    @Override
                    public void onStop() {
                        LogUtil.info("stopplay:" + message.getPath());
                        if (animDrawable != null) {
                            animDrawable.stop();
                            // selectDrawable(0) returns the animation to its first frame, so a
                            // stopped bubble shows its idle icon.
                            animDrawable.selectDrawable(0);
                        }
                    }

                    @Override
                    public void onStart() {
                        LogUtil.info("startplay:" + message.getPath());
                        if (animDrawable != null) {
                            animDrawable.start();
                        }
                    }
                });
            }
        });

    }

    @Override
    public void onDetach() {
        super.onDetach();
        PlayEngine.stop();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.chat_message_item_voice;
    }

    @Override
    public void initContentView() {
        durationTextView = (TextView) findView(R.id.message_item_voice_body);
        leftAnimView = (ImageView) findView(R.id.message_item_voice_anim_left);
        rightAnimView = (ImageView) findView(R.id.message_item_voice_anim_right);
    }

    /**
     * Adds only a log line to the base click handling; playback is started by the bubble's own
     * click listener.
     */
    @Override
    public void onContentClick() {
        super.onContentClick();
        LogUtil.info("onItemClick:" + message.getPath());
    }
}
