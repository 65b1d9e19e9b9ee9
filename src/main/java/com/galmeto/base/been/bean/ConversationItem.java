package com.galmeto.base.been.bean;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.ext.message.TIMConversationExt;

public class ConversationItem {
    public TIMConversation timConversation;
    public TIMConversationExt timConversationExt;
    //会话对方id
    public String peer = "";
    public String userName = "";
    public String faceUrl = "";
    public String message = "";
    public long time;
    public String draftStr;
    public int topType = TopType.Normal;
    /**
     * Two items are equal when their peer strings match; peer on this side must not be null.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof ConversationItem) {
            return peer.equals(((ConversationItem) o).peer);
        }

        return super.equals(o);
    }

    public boolean hasDraft;

    public boolean isRead;

    public TIMConversationType getConvType() {
        return timConversation.getType();
    }

    /**
     * The extension wrapper is built lazily from timConversation, which must already be set, as
     * getConvType also needs.
     */
    public long getUnreadMessageNum() {
        if (timConversationExt == null) {
            timConversationExt = new TIMConversationExt(timConversation);
        }
        return  timConversationExt.getUnreadMessageNum();
    }

    public void setReadMessage() {
        if (timConversationExt == null) {
            timConversationExt = new TIMConversationExt(timConversation);
        }
        // Passes null as the first argument; both callbacks do nothing, so a failure goes
        // unnoticed.
        timConversationExt.setReadMessage(null, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess() {

            }
        });
    }
}
