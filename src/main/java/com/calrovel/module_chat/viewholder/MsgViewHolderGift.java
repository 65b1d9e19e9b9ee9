/*
 * Shows a gift message as an image with a caption and, on tap, posts the gift's animation URL on
 * the EventBus. initContentView looks up the views in msg_vh_gift and must run before bindContent,
 * which reads the message's gift name and image. The caption's wording depends on whether the
 * current user sent the gift.
 */
package com.calrovel.module_chat.viewholder;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.quararen.imageloader.ImageLoader;
import com.quararen.logger.LogUtil;
import com.calrovel.module_chat.R;
import com.calrovel.module_chat.pchat.ChatAdapter;
import com.calrovel.module_chat.pchat.MsgViewHolderBase;
import com.galmeto.base.been.event.MessageEvent;
import com.galmeto.base.helper.im.bean.GiftMessage;

import org.greenrobot.eventbus.EventBus;

public class MsgViewHolderGift extends MsgViewHolderBase<GiftMessage> {

    public ImageView giftImageView;

    public TextView giftNameView;

    public TextView showTextView;

    public MsgViewHolderGift(ChatAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindContent() {
        // Self-sent gifts use the sender's wording and received gifts the recipient's, each with
        // the gift name filled in.
        if (message.isSelf()) {
            giftNameView.setText(String.format("送出一个%s", message.giftName));
        } else {
            giftNameView.setText(String.format("送你一个%s", message.giftName));
        }

        // The placeholder and the error image are the same drawable, so a slow, empty or failing
        // gift URL shows the default circle.
        ImageLoader.with(context).setUrl(message.giftImage).setPlaceholderResId(R.drawable.default_circle_small).
                setErrorResId(R.drawable.default_circle_small).into(giftImageView);
    }

    @Override
    public int getLeftBackgroundRes() {
        return R.drawable.left_gift_back;
    }

    @Override
    public int getRightBackgroundRes() {
        return R.drawable.right_gift_back;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.msg_vh_gift;
    }

    @Override
    public void initContentView() {
        giftImageView = (ImageView) findView(R.id.ivGift);
        giftNameView = (TextView) findView(R.id.tvGiftName);
        showTextView = (TextView) findView(R.id.tvShow);
    }

    @Override
    public void onContentClick() {
        super.onContentClick();
        LogUtil.debug("onItemClickonItemClickonItemClick");
        // The svga URL wins. TextUtils.isEmpty treats null as empty, so a null or "" svga falls
        // back to the plain animation URL, which may itself be null.
        String animationUrl = TextUtils.isEmpty(message.svga) ? message.animation : message.svga;
        // Posted under the key "animationUrl" to whatever subscribers are registered on the
        // default bus.
        EventBus.getDefault().post(new MessageEvent("animationUrl", animationUrl));
    }
}
