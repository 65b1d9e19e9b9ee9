package com.galmeto.base.been;

/**
 * One preset transfer (chuansong) message: text is shown as a tag, id is sent when buying it.
 */
public class TransBean {
    public int id;
    public String text;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
