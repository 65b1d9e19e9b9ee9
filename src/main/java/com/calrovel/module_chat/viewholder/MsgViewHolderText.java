/*
 * Shows a text message as a bubble with emoji spans and clickable links. bindContent styles the
 * bubble by direction and routes taps to onContentClick and long presses to the base class's
 * longClickListener. It then sets the text returned by updateContentLayout, a public hook that can
 * be overridden to decorate the text before emoji spans are added.
 */
package com.calrovel.module_chat.viewholder;

import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quararen.ut.AppCache;
import com.calrovel.module_chat.R;
import com.calrovel.module_chat.pchat.ChatAdapter;
import com.calrovel.module_chat.pchat.MsgViewHolderBase;
import com.galmeto.base.helper.im.bean.TextMessage;
import com.galmeto.emoji.EmotionHelper;

public class MsgViewHolderText extends MsgViewHolderBase<TextMessage> {

    public TextView textBodyView;

    public MsgViewHolderText(ChatAdapter adapter) {
        super(adapter);
    }

    /**
     * The background comes from the base class's left or right resource. Incoming messages get the
     * dark text color and outgoing ones white. Padding is the same in both branches, with only the
     * horizontal sides replaced.
     */
    private void updateBubbleStyle() {
        if (isIncoming()) {
            textBodyView.setBackgroundResource(getLeftBackgroundRes());
            textBodyView.setTextColor(ContextCompat.getColor(context, R.color.color_23_text));
            textBodyView.setPadding(contentPaddingLeft, textBodyView.getPaddingTop(), contentPaddingRight, textBodyView.getPaddingBottom());
        } else {
            textBodyView.setBackgroundResource(getRightBackgroundRes());
            textBodyView.setTextColor(ContextCompat.getColor(context, R.color.white));
            textBodyView.setPadding(contentPaddingLeft, textBodyView.getPaddingTop(), contentPaddingRight, textBodyView.getPaddingBottom());
        }
    }

    @Override
    public void bindContent() {
        updateBubbleStyle();
        textBodyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The qualified this reaches the holder's method from inside the anonymous
                // listener.
                MsgViewHolderText.this.onContentClick();

            }
        });

        // The application context is passed, not the holder's context, when the emoji spans are
        // built.
        textBodyView.setText(EmotionHelper.addEmojiSpans(AppCache.getApp(), updateContentLayout()));
        // LinkMovementMethod makes the ClickableSpans in the text respond to taps.
        textBodyView.setMovementMethod(LinkMovementMethod.getInstance());
        textBodyView.setOnLongClickListener(longClickListener);
    }

    public SpannableStringBuilder updateContentLayout() {
        // Returns a fresh, mutable copy so that callers can add spans without touching the
        // message's text.
        return new SpannableStringBuilder(message.getText());
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.chat_message_item_text;
    }

    @Override
    public void initContentView() {
        textBodyView = (TextView) findView(R.id.message_item_text_body);
    }


}
