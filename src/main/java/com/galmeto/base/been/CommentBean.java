/*
 * Adds no fields; its Parcel constructor passes the parcel straight to AbsComment.
 */
package com.galmeto.base.been;

import android.os.Parcel;

public class CommentBean extends AbsComment {


    public CommentBean(Parcel in) {
        super(in);
    }


}
