/*
 * Marks a Parcelable item that can report an image path through getImgPath.
 */
package com.galmeto.base.been;

import android.os.Parcelable;

public interface ImgWatchAble extends Parcelable {
    String getImgPath();
}
