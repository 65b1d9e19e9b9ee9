/*
 * Wraps a single comment_num value, kept as a String, behind a getter and setter.
 */
package com.galmeto.base.been;

public class DeleteBean {

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public String comment_num;
}
