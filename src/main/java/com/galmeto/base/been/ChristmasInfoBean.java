/*
 * Carries the same campaign fields as ChristmasBean (title, image, link, is_end, open_type,
 * expire_time) plus uid, auid and username, but has no isShowing flag. Each field is public with a
 * plain getter and setter and no checks.
 */
package com.galmeto.base.been;

public class ChristmasInfoBean {

    public String uid;
    public String auid;
    public String title;
    public String username;
    public String img;
    public String href;
    /**
     * Exposed through isIs_end and setIs_end, the bean-style names built from the is_end field.
     */
    public boolean is_end;
    public int open_type;
    /**
     * Kept as a string; nothing here parses it or compares it with the current time.
     */
    public String expire_time;

    public String getAuid() {
        return auid;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public String getHref() {
        return href;
    }

    public String getImg() {
        return img;
    }

    public int getOpen_type() {
        return open_type;
    }

    public String getTitle() {
        return title;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public boolean isIs_end() {
        return is_end;
    }

    public void setAuid(String auid) {
        this.auid = auid;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setIs_end(boolean is_end) {
        this.is_end = is_end;
    }

    public void setOpen_type(int open_type) {
        this.open_type = open_type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
