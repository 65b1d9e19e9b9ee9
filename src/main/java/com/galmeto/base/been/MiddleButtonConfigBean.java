/*
 * Holds a title, image, outside_url and href, all strings with direct getters and setters. Nothing
 * here chooses between outside_url and href, so callers decide, and any field may be null.
 */
package com.galmeto.base.been;

public class MiddleButtonConfigBean {

    public String title;
    public String image;
    public String outside_url;
    public String href;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getOutside_url() {
        return outside_url;
    }

    public void setOutside_url(String outside_url) {
        this.outside_url = outside_url;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }
}
