package com.galmeto.base.been;

/**
 * Payload of the normal_intensifyPotFlap notice: who won and what, shown as HTML.
 */
public class IntensifyBean {
    public String username;
    public String content;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
