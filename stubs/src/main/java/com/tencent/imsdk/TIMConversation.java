// Stand-in for the Tencent IM SDK (legacy v4 API): one conversation (C2C, group or system) of the logged-in user
// (not the real library).
package com.tencent.imsdk;

import com.tencent.imsdk.ext.message.TIMMessageDraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Each conversation call checks the TIMManager session, hands the request to the transport through
 * TIMManager.call and reports the result to the callback, where the SDK uses its own connection;
 * the unread count and last message are kept here under the TIMManager lock.
 */
public class TIMConversation {

    private final TIMConversationType type;
    private final String peer;
    /** Guarded by the TIMManager instance. */
    long unread;
    private TIMMessage lastMsg;
    private TIMMessageDraft draft;

    protected TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> cb) {
        send(msg, cb, false);
    }

    /** Sent only to recipients online right now; not stored, not counted as unread. */
    public void sendOnlineMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> cb) {
        send(msg, cb, true);
    }

    /** Up to count stored messages, newest first, older than lastMsg (null: from the newest). */
    public void getMessage(final int count, TIMMessage lastMsg, final TIMValueCallBack<List<TIMMessage>> cb) {
        final TIMManager m = TIMManager.getInstance();
        final String[] s = m.session();
        if (s == null) {
            m.postError(cb, ImTransport.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        final long before = lastMsg == null ? 0 : lastMsg.seq;
        final ImTransport t = m.getTransport();
        m.call(new TIMManager.Op<List<ImTransport.Record>>() {
            @Override
            public ImTransport.Result<List<ImTransport.Record>> run() {
                return t.history(s[0], s[1], type, peer, count, before);
            }
        }, new TIMManager.Done<List<ImTransport.Record>>() {
            @Override
            public void done(ImTransport.Result<List<ImTransport.Record>> r) {
                if (cb == null) {
                    return;
                }
                if (!r.isOk()) {
                    cb.onError(r.code, r.desc);
                    return;
                }
                List<TIMMessage> out = new ArrayList<>();
                for (ImTransport.Record rec : r.value) {
                    out.add(TIMMessage.fromRecord(rec, TIMConversation.this));
                }
                cb.onSuccess(out);
            }
        });
    }

    /** Marks messages up to and including msg as read (null: all of them). */
    public void setReadMessage(TIMMessage msg, final TIMCallBack cb) {
        final TIMManager m = TIMManager.getInstance();
        final String[] s = m.session();
        if (s == null) {
            m.postError(cb, ImTransport.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        final long upto = msg == null ? 0 : msg.seq;
        final ImTransport t = m.getTransport();
        m.call(new TIMManager.Op<Long>() {
            @Override
            public ImTransport.Result<Long> run() {
                return t.setRead(s[0], s[1], type, peer, upto);
            }
        }, new TIMManager.Done<Long>() {
            @Override
            public void done(ImTransport.Result<Long> r) {
                if (r.isOk()) {
                    synchronized (m) {
                        unread = r.value;
                    }
                }
                if (cb == null) {
                    return;
                }
                if (r.isOk()) {
                    cb.onSuccess();
                } else {
                    cb.onError(r.code, r.desc);
                }
            }
        });
    }

    public long getUnreadMessageNum() {
        synchronized (TIMManager.getInstance()) {
            return unread;
        }
    }

    /** The newest stored message known to this client, or null. */
    public TIMMessage getLastMsg() {
        synchronized (TIMManager.getInstance()) {
            return lastMsg;
        }
    }

    /** Drafts stay on this device, as in the SDK. */
    public TIMMessageDraft getDraft() {
        return draft;
    }

    /** null clears the draft. */
    public void setDraft(TIMMessageDraft draft) {
        this.draft = draft;
    }

    public boolean hasDraft() {
        return draft != null;
    }

    // ---- package internals (caller holds the TIMManager lock) ----

    void updateLast(TIMMessage m) {
        if (lastMsg == null || m.seq >= lastMsg.seq) {
            lastMsg = m;
        }
    }

    long sortKey() {
        return lastMsg == null ? 0 : lastMsg.seq;
    }

    private void send(final TIMMessage msg, final TIMValueCallBack<TIMMessage> cb, final boolean online) {
        final TIMManager m = TIMManager.getInstance();
        if (msg == null) {
            m.postError(cb, ImTransport.ERR_INVALID_PARAMETERS, "message is null");
            return;
        }
        final String[] s = m.session();
        if (s == null) {
            msg.status = TIMMessageStatus.SendFail;
            m.postError(cb, ImTransport.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        msg.conversation = this;
        msg.sender = s[0];
        msg.status = TIMMessageStatus.Sending;
        final ImTransport.Record record = msg.toRecord(type, peer, online);
        final ImTransport t = m.getTransport();
        m.call(new TIMManager.Op<ImTransport.Record>() {
            @Override
            public ImTransport.Result<ImTransport.Record> run() {
                return t.send(s[0], s[1], record);
            }
        }, new TIMManager.Done<ImTransport.Record>() {
            @Override
            public void done(ImTransport.Result<ImTransport.Record> r) {
                if (!r.isOk()) {
                    msg.status = TIMMessageStatus.SendFail;
                    if (cb != null) {
                        cb.onError(r.code, r.desc);
                    }
                    return;
                }
                msg.applyStored(r.value);
                if (!online) {
                    synchronized (m) {
                        if (m.conversationFor(type, peer) == TIMConversation.this) {
                            updateLast(msg);
                        }
                    }
                }
                if (cb != null) {
                    cb.onSuccess(msg);
                }
            }
        });
    }
}
