package com.galmeto.base.been;

/**
 * Payload of normal_transfer and normal_redpacket, shown in the transfer danmaku.
 */
public class AlltransferModel {
    public String uid;
    public String auid;
    public String nickname;
    public String avatar;
    public String title;
    public Contents contents;
    public String url;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAuid() {
        return auid;
    }

    public void setAuid(String auid) {
        this.auid = auid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Contents getContents() {
        return contents;
    }

    public void setContents(Contents contents) {
        this.contents = contents;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** The message body: the text shown in the danmaku and the uid of the host who is live. */
    public static class Contents {
        public String show_msg;
        public String living;
    }
}
