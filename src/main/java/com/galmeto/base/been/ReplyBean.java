package com.galmeto.base.been;

import android.os.Parcel;

/**
 * A reply under a moment comment; its fields are those of AbsComment.
 */
public class ReplyBean extends AbsComment {

    public ReplyBean() {
    }

    public ReplyBean(Parcel in) {
        super(in);
    }
}
