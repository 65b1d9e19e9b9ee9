/*
 * Holds the splash image, link and title as public strings with getters and setters. All three
 * start as "", so a reader gets an empty string rather than null when a value is never set.
 */
package com.galmeto.base.been;

/**
 * The splash image; empty image means none.
 */
public class BootImg {
    public String image = "";
    public String href = "";
    public String title = "";

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
