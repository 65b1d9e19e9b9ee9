/*
 * Stores an integer type and reply count; the only constructor requires both, and the setters can
 * replace either value afterwards.
 */
package com.galmeto.base.been;

public class CommentType {
    public CommentType(int type, int replyCount) {
        this.type = type;
        this.replyCount = replyCount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public int type;
    public int replyCount;

}
