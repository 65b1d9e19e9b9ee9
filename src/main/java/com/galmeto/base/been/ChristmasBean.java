/*
 * Holds one holiday campaign entry: a title, an image, a link, an is_end flag, an int open_type
 * and an expiry time kept as text, all with plain accessors.
 */
package com.galmeto.base.been;

public class ChristmasBean {

    public String title;
    public String img;
    public String href;
    public boolean is_end;
    public int open_type;
    public String expire_time;
    /**
     * A public flag with no getter or setter and false on a fresh instance, so code reads and
     * writes the field directly.
     */
    public boolean isShowing = false;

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

    public boolean isIs_end() {
        return is_end;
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
}
