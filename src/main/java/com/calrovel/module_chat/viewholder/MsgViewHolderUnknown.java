/*
 * Fallback holder for messages the factory cannot match. It inflates a fixed layout, binds no data
 * and supplies no bubble background on either side. It shows the sender avatar only outside group
 * conversations.
 */
package com.calrovel.module_chat.viewholder;

import com.calrovel.module_chat.R;
import com.calrovel.module_chat.pchat.ChatAdapter;
import com.calrovel.module_chat.pchat.MsgViewHolderBase;
import com.tencent.imsdk.TIMConversationType;

/**
 * Extends the raw base type, so message is not narrowed to any message class.
 */
public class MsgViewHolderUnknown extends MsgViewHolderBase {
    public MsgViewHolderUnknown(ChatAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindContent() {

    }

    @Override
    public int getLeftBackgroundRes() {
        return 0;
    }

    @Override
    public int getRightBackgroundRes() {
        return 0;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.chat_message_item_unknown;
    }

    @Override
    public void initContentView() {

    }

    @Override
    public boolean isAvatarVisible() {
        // The avatar is hidden in group conversations and shown in every other conversation type.
        return message.getConvType() != TIMConversationType.Group;
    }

}
