/*
 * Generic wrapper that pairs a TIMMessage with one typed element T; text and custom messages build
 * on it. Subclasses provide building, parsing, preview text and saving. parseFrom fills the sender
 * fields, from UserInfoManager for the user's own messages or asynchronously from the SDK profile
 * for others, and then passes element 0 to parseIMMessage. Most accessors call through to
 * timMessage, so they need it to be non-null.
 */
package com.galmeto.base.helper.im.bean;

import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.helper.im.imnew.im.MsgBean;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.tencent.imsdk.ext.message.TIMMessageExt;

public abstract class IMMessage<T extends TIMElem> extends MsgBean {

    public final String TAG = "IMMessage";

    public abstract TIMMessage buildTimMsg();

    public abstract String getConvShowContent();

    public abstract void save();

    /**
     * Returns false by default; subclasses override it to ask for an acknowledgement.
     */
    public boolean needMsgAck() {
        return false;
    }

    public abstract void parseIMMessage(T timElem);

    public T timElem;

    public TIMMessage timMessage;

    /**
     * Returns Invalid instead of failing when there is no message or no conversation.
     */
    public TIMConversationType getConvType() {
        if (timMessage != null) {
            if (timMessage.getConversation() != null) {
                return timMessage.getConversation().getType();
            }
        }
        return TIMConversationType.Invalid;
    }

    public String getMsgId() {
        return timMessage.getMsgId();
    }

    /**
     * Used by subclass constructors that build a new message to send, such as TextMessage(String).
     */
    public IMMessage() {
        this.timMessage = getTimMsg();
        if (timMessage == null) {
            timMessage = getTimMsg();
        }
    }

    /**
     * Both callback outcomes are ignored, so the caller gets no signal of success or failure.
     */
    public void setRead() {
        TIMConversationExt conExt = new TIMConversationExt(timMessage.getConversation());
        conExt.setReadMessage(timMessage, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    public IMMessage(TIMMessage timMessage) {
        this.timMessage = getTimMsg();
        // The message passed in replaces the one from getTimMsg, so the wrapper holds the caller's
        // message.
        this.timMessage = timMessage;
    }


    public TIMMessageStatus getSendStatus() {
        return timMessage.status();
    }

    public TIMElemType getMsgType() {
        // Needs timElem, which is set by a subclass constructor or by parseFrom.
        return timElem.getType();
    }

    public TIMMessage getTimMessage() {
        return timMessage;
    }

    public void getSenderProfile(final TIMValueCallBack<TIMUserProfile> senderProfileCallback) {
        timMessage.getSenderProfile(senderProfileCallback);
    }

    public T getTimElem() {
        return timElem;
    }

    /**
     * Returns false when there is no message; otherwise returns the SDK's remove result.
     */
    public boolean remove() {
        if (timMessage != null) {
            TIMMessageExt msgExt = new TIMMessageExt(timMessage);
            return msgExt.remove();
        }
        return false;
    }

    public boolean isSelf() {
        return timMessage.isSelf();
    }

    public String getSender() {
        return timMessage.getSender();
    }

    /**
     * Two wrappers match when their messages' unique ids are equal; o must hold a message.
     */
    public boolean isTheSame(IMMessage o) {
        return timMessage.getMsgUniqueId() == o.timMessage.getMsgUniqueId();
    }

    public String nickName;

    public String userId;

    public String avatarUrl;

    public String desc;

    public IMMessage parseFrom() {
        // For other senders, the fields are filled later by the callback, so they may still be
        // null when this returns. An error leaves them unchanged.
        if (isSelf()) {
            userId = UserInfoManager.INSTANCE.getUserId().toString();
            nickName = UserInfoManager.INSTANCE.getUserInfo().getNickname();
            avatarUrl = UserInfoManager.INSTANCE.getUserInfo().getAvatar();
        } else {
            getSenderProfile(new TIMValueCallBack<TIMUserProfile>() {
                @Override
                public void onError(int code, String desc) {
                }

                @Override
                public void onSuccess(TIMUserProfile data) {
                    userId = data.getIdentifier();
                    nickName = data.getNickName();
                    avatarUrl = data.getFaceUrl();
                }
            });
        }
        // Only element 0 is parsed. A message with no elements leaves timElem as it was and skips
        // parseIMMessage.
        if (timMessage.getElementCount() > 0) {
            // The cast is unchecked, so the subclass used must match the type of element 0.
            timElem = (T) timMessage.getElement(0);
            parseIMMessage(timElem);
        }
        return this;
    }


    public interface SenderProfileCallback {
        /**
         * get sender uid user profile info
         *
         * @param profile
         */
        void getSenderProfile(TIMUserProfile profile);
    }
}
