/*
 * Holds one helper message: id, title, href and an init_time stored as a long. It also holds
 * unreadCount and is_show_detail, which nothing here derives from the other fields.
 */
package com.galmeto.base.been;

public class HelperMsgBean {
    public String id;
    public String title;
    public String href;
    public long init_time;
    /**
     * Starts at 0 and changes only through setUnreadCount or direct assignment; nothing bounds it,
     * so a negative count is stored as given.
     */
    public int unreadCount = 0;
    public boolean is_show_detail;


    public String getHref() {
        return href;
    }

    public String getId() {
        return id;
    }

    public long getInit_time() {
        return init_time;
    }

    public String getTitle() {
        return title;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public boolean isIs_show_detail() {
        return is_show_detail;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInit_time(long init_time) {
        this.init_time = init_time;
    }

    public void setIs_show_detail(boolean is_show_detail) {
        this.is_show_detail = is_show_detail;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
