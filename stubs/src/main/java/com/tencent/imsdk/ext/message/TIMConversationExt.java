// Stand-in for the Tencent IM SDK (legacy v4 API): history, read state and drafts of a conversation (not the real library).
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.ImTransport;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.List;

/** Wraps a conversation; with a null conversation, calls fail with 6004 (or answer 0 / false / null). */
public class TIMConversationExt {

    private final TIMConversation conversation;

    public TIMConversationExt(TIMConversation conversation) {
        this.conversation = conversation;
    }

    /** Up to count stored messages, newest first, older than lastMsg (null: from the newest). */
    public void getMessage(int count, TIMMessage lastMsg, TIMValueCallBack<List<TIMMessage>> cb) {
        if (conversation == null) {
            if (cb != null) {
                cb.onError(ImTransport.ERR_INVALID_CONVERSATION, "no conversation");
            }
            return;
        }
        conversation.getMessage(count, lastMsg, cb);
    }

    /** Marks messages up to and including msg as read (null: all of them). */
    public void setReadMessage(TIMMessage msg, TIMCallBack cb) {
        if (conversation == null) {
            if (cb != null) {
                cb.onError(ImTransport.ERR_INVALID_CONVERSATION, "no conversation");
            }
            return;
        }
        conversation.setReadMessage(msg, cb);
    }

    public long getUnreadMessageNum() {
        return conversation == null ? 0 : conversation.getUnreadMessageNum();
    }

    public TIMMessage getLastMsg() {
        return conversation == null ? null : conversation.getLastMsg();
    }

    public TIMMessageDraft getDraft() {
        return conversation == null ? null : conversation.getDraft();
    }

    public void setDraft(TIMMessageDraft draft) {
        if (conversation != null) {
            conversation.setDraft(draft);
        }
    }

    public boolean hasDraft() {
        return conversation != null && conversation.hasDraft();
    }
}
