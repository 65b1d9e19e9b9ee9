/*
 * Wraps one image path for ImgWatchAble: getImgPath returns uriPath as stored, and the Parcelable
 * methods carry that single string.
 */
package com.galmeto.base.been;

import android.os.Parcel;
import android.os.Parcelable;

public class ComImgWatch implements ImgWatchAble {

    public String uriPath;

    public ComImgWatch() {
    }

    @Override
    public String getImgPath() {
        return uriPath;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The one string written here is the one the Parcel constructor reads back, so both must
        // change together.
        dest.writeString(this.uriPath);
    }

    public ComImgWatch(Parcel in) {
        this.uriPath = in.readString();
    }

    public static final Parcelable.Creator<ComImgWatch> CREATOR = new Parcelable.Creator<ComImgWatch>() {
        @Override
        public ComImgWatch createFromParcel(Parcel source) {
            return new ComImgWatch(source);
        }

        @Override
        public ComImgWatch[] newArray(int size) {
            return new ComImgWatch[size];
        }
    };
}
