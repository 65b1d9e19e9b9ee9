/*
 * Holds the title, description and link for a share.
 */
package com.galmeto.base.been;

public class ShareBean {
    /**
     * All three fields start as empty strings, so the getters return non-null until a setter is
     * passed null.
     */
    public String title = "";
    public String desc = "";
    public String shareUrl = "";

    public String getDesc() {
        return desc;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
