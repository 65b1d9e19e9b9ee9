/*
 * Pairs an int comment_num with a list of CommentBean. The count is stored on its own and never
 * derived from the list size, so the two can disagree.
 */
package com.galmeto.base.been;

import java.util.List;

public class MomentCommentBean {


    public int comment_num;
    public List<CommentBean> list;

    public int getComment_num() {
        return comment_num;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public List<CommentBean> getList() {
        return list;
    }

    public void setList(List<CommentBean> list) {
        this.list = list;
    }
}
