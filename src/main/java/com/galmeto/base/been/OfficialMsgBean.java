package com.galmeto.base.been;

/**
 * One official notice. init_time is in seconds. unreadCount is not sent by the server: the
 * conversation list fills it from getUnReadSystemmsg.
 */
public class OfficialMsgBean {
    public String title;
    public long init_time;
    public String href;
    public String new_jump;
    public int unreadCount;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getInit_time() {
        return init_time;
    }

    public void setInit_time(long init_time) {
        this.init_time = init_time;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public String getNew_jump() {
        return new_jump;
    }

    public void setNew_jump(String new_jump) {
        this.new_jump = new_jump;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
