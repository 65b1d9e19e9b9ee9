// Stand-in for the Tencent IM SDK (legacy v4 API): a message, a list of elements plus sender, time and ids
// (not the real library).
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Messages are converted to and from transport records: toRecord flattens the outgoing elements,
 * applyStored copies the stored seq, time, ids and media URLs back onto the sent message, and
 * fromRecord rebuilds incoming messages.
 */
public class TIMMessage {

    private final List<TIMElem> elems = new ArrayList<>();
    /** 0 until stored by the transport. */
    long seq;
    private long time = System.currentTimeMillis() / 1000;
    private String msgId = UUID.randomUUID().toString();
    private long uniqueId = UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE;
    /** null until sent or received. */
    String sender;
    TIMMessageStatus status = TIMMessageStatus.Sending;
    TIMConversation conversation;

    public TIMMessage() {
    }

    /** 0 on success, 1 when elem is null. */
    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        elems.add(elem);
        return 0;
    }

    /** The element at i, or null when out of range. */
    public TIMElem getElement(int i) {
        return i >= 0 && i < elems.size() ? elems.get(i) : null;
    }

    public int getElementCount() {
        return elems.size();
    }

    public TIMMessageStatus status() {
        return status;
    }

    /** Whether the logged-in user sent it (a message not sent yet counts as the user's own). */
    public boolean isSelf() {
        return sender == null || sender.equals(TIMManager.getInstance().getLoginUser());
    }

    public String getSender() {
        return sender != null ? sender : TIMManager.getInstance().getLoginUser();
    }

    public String getMsgId() {
        return msgId;
    }

    public long getMsgUniqueId() {
        return uniqueId;
    }

    /** Seconds since the epoch: server time once stored, creation time before. */
    public long timestamp() {
        return time;
    }

    /** The conversation it was sent in or received from; null for a message not sent yet. */
    public TIMConversation getConversation() {
        return conversation;
    }

    public void getSenderProfile(final TIMValueCallBack<TIMUserProfile> cb) {
        TIMFriendshipManager.getInstance().getUsersProfile(Collections.singletonList(getSender()), false,
                new TIMValueCallBack<List<TIMUserProfile>>() {
                    @Override
                    public void onError(int code, String desc) {
                        if (cb != null) {
                            cb.onError(code, desc);
                        }
                    }

                    @Override
                    public void onSuccess(List<TIMUserProfile> profiles) {
                        if (cb != null) {
                            cb.onSuccess(profiles.get(0));
                        }
                    }
                });
    }

    /** Deletes a stored message from the user's history; false when it was never stored. */
    public boolean remove() {
        if (seq == 0) {
            return false;
        }
        status = TIMMessageStatus.HasDeleted;
        final TIMManager m = TIMManager.getInstance();
        final String[] s = m.session();
        if (s != null) {
            final ImTransport t = m.getTransport();
            final long removedSeq = seq;
            m.call(new TIMManager.Op<Void>() {
                @Override
                public ImTransport.Result<Void> run() {
                    return t.remove(s[0], s[1], removedSeq);
                }
            }, new TIMManager.Done<Void>() {
                @Override
                public void done(ImTransport.Result<Void> r) {
                }
            });
        }
        return true;
    }

    // ---- conversion to and from transport records ----

    ImTransport.Record toRecord(TIMConversationType type, String peer, boolean online) {
        ImTransport.Record r = new ImTransport.Record();
        r.msgId = msgId;
        r.uniqueId = uniqueId;
        r.sender = sender;
        r.convType = type;
        r.peer = peer;
        r.online = online;
        for (TIMElem e : elems) {
            r.elems.add(toElem(e));
        }
        return r;
    }

    void applyStored(ImTransport.Record r) {
        seq = r.seq;
        time = r.time;
        msgId = r.msgId;
        uniqueId = r.uniqueId;
        status = TIMMessageStatus.SendSucc;
        for (int i = 0; i < elems.size() && i < r.elems.size(); i++) {
            fillStored(elems.get(i), r.elems.get(i));
        }
    }

    static TIMMessage fromRecord(ImTransport.Record r, TIMConversation conv) {
        TIMMessage m = new TIMMessage();
        m.conversation = conv;
        m.sender = r.sender;
        m.status = TIMMessageStatus.SendSucc;
        m.seq = r.seq;
        m.time = r.time;
        m.msgId = r.msgId;
        m.uniqueId = r.uniqueId;
        for (ImTransport.Elem e : r.elems) {
            m.elems.add(fromElem(e));
        }
        return m;
    }

    private static ImTransport.Elem toElem(TIMElem e) {
        ImTransport.Elem o = new ImTransport.Elem();
        o.type = e.getType();
        if (e instanceof TIMTextElem) {
            o.text = ((TIMTextElem) e).getText();
        } else if (e instanceof TIMCustomElem) {
            TIMCustomElem c = (TIMCustomElem) e;
            o.data = c.getData();
            o.desc = c.getDesc();
            o.ext = c.getExt();
        } else if (e instanceof TIMImageElem) {
            TIMImageElem i = (TIMImageElem) e;
            o.path = i.getPath();
            if (!i.images.isEmpty()) {
                TIMImage img = i.images.get(0);
                o.url = img.url;
                o.uuid = img.uuid;
                o.size = img.size;
                o.width = img.width;
                o.height = img.height;
            }
        } else if (e instanceof TIMSoundElem) {
            TIMSoundElem s = (TIMSoundElem) e;
            o.path = s.getPath();
            o.duration = s.getDuration();
            o.url = s.url;
            o.uuid = s.uuid;
            o.size = s.dataSize;
        } else if (e instanceof TIMGroupSystemElem) {
            TIMGroupSystemElem g = (TIMGroupSystemElem) e;
            o.subtype = g.subtype;
            o.groupId = g.groupId;
            o.opUser = g.opUser;
            o.opReason = g.opReason;
            o.userData = g.userData;
        }
        return o;
    }

    private static TIMElem fromElem(ImTransport.Elem o) {
        TIMElemType type = o.type == null ? TIMElemType.Invalid : o.type;
        TIMElem e;
        switch (type) {
            case Text: {
                TIMTextElem t = new TIMTextElem();
                t.setText(o.text);
                e = t;
                break;
            }
            case Custom: {
                TIMCustomElem c = new TIMCustomElem();
                c.setData(o.data == null ? null : o.data.clone());
                c.setDesc(o.desc);
                c.setExt(o.ext == null ? null : o.ext.clone());
                e = c;
                break;
            }
            case Image: {
                TIMImageElem i = new TIMImageElem();
                i.setPath(o.path);
                e = i;
                break;
            }
            case Sound: {
                TIMSoundElem s = new TIMSoundElem();
                s.setPath(o.path);
                s.setDuration(o.duration);
                e = s;
                break;
            }
            case GroupSystem: {
                TIMGroupSystemElem g = new TIMGroupSystemElem();
                g.subtype = o.subtype == null ? TIMGroupSystemElemType.INVALID : o.subtype;
                g.groupId = o.groupId == null ? "" : o.groupId;
                g.opUser = o.opUser == null ? "" : o.opUser;
                g.opReason = o.opReason == null ? "" : o.opReason;
                g.userData = o.userData == null ? new byte[0] : o.userData.clone();
                e = g;
                break;
            }
            // Face, Location, File, Video and tips elements come back as a bare TIMElem that
            // carries only its type in this stub, unlike the SDK, which returns its own element
            // subclasses such as TIMLocationElem.
            default:
                e = new TIMElem();
                e.type = type;
        }
        fillStored(e, o);
        return e;
    }

    /** Copies what the transport stored (URLs, sizes) into an image or sound element. */
    private static void fillStored(TIMElem e, ImTransport.Elem o) {
        if (o.url == null || o.url.isEmpty()) {
            return;
        }
        if (e instanceof TIMImageElem) {
            TIMImageElem i = (TIMImageElem) e;
            i.images.clear();
            // All three TIMImage entries get the same URL, uuid, size and dimensions in this stub,
            // unlike the SDK, where the thumbnail and large images are scaled-down copies with
            // their own URLs and sizes.
            for (TIMImageType t : TIMImageType.values()) {
                TIMImage img = new TIMImage();
                img.type = t;
                img.url = o.url;
                img.uuid = o.uuid == null ? "" : o.uuid;
                img.size = o.size;
                img.width = o.width;
                img.height = o.height;
                i.images.add(img);
            }
        } else if (e instanceof TIMSoundElem) {
            TIMSoundElem s = (TIMSoundElem) e;
            s.url = o.url;
            s.uuid = o.uuid == null ? "" : o.uuid;
            s.dataSize = o.size;
        }
    }
}
