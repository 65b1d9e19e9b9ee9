/*
 * Holds a video's path and cover as strings and gives them to PlayAble as Uri values. Both Uri
 * getters parse the stored string on every call instead of caching a Uri, so a change made through
 * a setter shows up on the next call. The parcel carries path and then cover, and the Parcel
 * constructor reads them in that same order.
 */
package com.galmeto.base.been;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.galmeto.base.bean.PlayAble;

import org.jetbrains.annotations.NotNull;

public class ComPlayAble implements PlayAble {
    public String path;
    public String cover;


    @NotNull
    @Override
    public Uri getPlayUrl() {
        // Uri.parse does not validate its input, so a malformed path still returns a Uri here.
        return Uri.parse(path);
    }

    @NotNull
    @Override
    public Uri getVideoCover() {
        return Uri.parse(cover);
    }

    public String getCover() {
        return cover;
    }

    public String getPath() {
        return path;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.path);
        dest.writeString(this.cover);
    }

    public ComPlayAble() {
    }

    public ComPlayAble(Parcel in) {
        this.path = in.readString();
        this.cover = in.readString();
    }

    public static final Parcelable.Creator<ComPlayAble> CREATOR = new Parcelable.Creator<ComPlayAble>() {
        @Override
        public ComPlayAble createFromParcel(Parcel source) {
            return new ComPlayAble(source);
        }

        @Override
        public ComPlayAble[] newArray(int size) {
            return new ComPlayAble[size];
        }
    };
}
