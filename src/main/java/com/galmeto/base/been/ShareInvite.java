package com.galmeto.base.been;

import java.io.Serializable;

/**
 * Holds an invite share: texts, a link, an avatar, an int person count and a finished flag. It is
 * Serializable, so it can be passed in a Bundle.
 */
public class ShareInvite implements Serializable {
    public String title;
    public String content;
    public String link;
    public String avatar;
    /**
     * Reads 0 until set, because an int field defaults to zero.
     */
    public int person;
    /**
     * Reads false until setFinish(true) runs.
     */
    public boolean finish;

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getLink() {
        return link;
    }

    public int getPerson() {
        return person;
    }

    public String getTitle() {
        return title;
    }

    public boolean isFinish() {
        return finish;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setPerson(int person) {
        this.person = person;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
