/*
 * Pairs a thumbnail string with a high-quality string and a flag for showing a button, and moves
 * all three through a Parcel in a fixed order.
 */
package com.galmeto.base.been;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 封装图片预览的bean
 */

public class ImgWatchWrap  implements Parcelable {

    public String thumbnail;
    public String highQuality;//(或原图)
    /**
     * Starts true, and the two-argument and no-argument constructors keep it that way; only the
     * Parcel constructor, setNeedShowButton or direct assignment changes it.
     */
    public boolean isNeedShowButton = true;

    public ImgWatchWrap(String thumbnail, String highQuality) {
        this.thumbnail = thumbnail;
        this.highQuality = highQuality;
    }

    public String getHighQuality() {
        return highQuality;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public boolean isNeedShowButton() {
        return isNeedShowButton;
    }

    public void setHighQuality(String highQuality) {
        this.highQuality = highQuality;
    }

    public void setNeedShowButton(boolean needShowButton) {
        isNeedShowButton = needShowButton;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public ImgWatchWrap() {
    }

    public static final Creator<ImgWatchWrap> CREATOR = new Creator<ImgWatchWrap>() {
        @Override
        public ImgWatchWrap createFromParcel(Parcel in) {
            return new ImgWatchWrap(in);
        }

        @Override
        public ImgWatchWrap[] newArray(int size) {
            return new ImgWatchWrap[size];
        }
    };

    /**
     * Reads in the order writeToParcel writes: thumbnail, then highQuality, then the flag as a
     * byte, where any nonzero byte means true.
     */
    public ImgWatchWrap(Parcel in) {
        thumbnail = in.readString();
        highQuality = in.readString();
        isNeedShowButton = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(thumbnail);
        dest.writeString(highQuality);
        // The boolean goes into the parcel as a byte, 1 for true and 0 for false, which the Parcel
        // constructor turns back into a boolean with != 0.
        dest.writeByte((byte) (isNeedShowButton ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
