/*
 * Holds one banner entry (title, image URL, link, ids, click action, a completion flag and an int
 * image resource) and makes it Parcelable so it can travel in a Bundle or Intent. writeToParcel
 * and the Parcel constructor must list the same fields in the same order, and CREATOR calls that
 * constructor to rebuild each object.
 */
package com.galmeto.base.been;

import android.os.Parcel;
import android.os.Parcelable;

public class BannerModel implements Parcelable {

    public String title;
    public String img;
    public String href;
    public String flag;
    public String id;
    public String onclick;
    /**
     * Starts false on a fresh instance; the parcel carries it as a single byte.
     */
    public boolean isComplete = false;
    public int imgRes;
    public String webUri = "";
    public int open_type;

    /**
     * Returns the same static CREATOR instance on every call, giving callers a getter form of that
     * field.
     */
    public static Parcelable.Creator<BannerModel> getCREATOR() {
        return CREATOR;
    }

    public String getFlag() {
        return flag;
    }


    public String getHref() {
        return href;
    }


    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public int getImgRes() {
        return imgRes;
    }

    public String getOnclick() {
        return onclick;
    }

    public int getOpen_type() {
        return open_type;
    }

    public String getTitle() {
        return title;
    }

    public boolean isComplete() {
        return isComplete;
    }

    public void setComplete(boolean complete) {
        isComplete = complete;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setImgRes(int imgRes) {
        this.imgRes = imgRes;
    }

    public void setOnclick(String onclick) {
        this.onclick = onclick;
    }

    public void setOpen_type(int open_type) {
        this.open_type = open_type;
    }



    public void setTitle(String title) {
        this.title = title;
    }



    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.img);
        dest.writeString(this.href);
        dest.writeString(this.flag);
        dest.writeString(this.id);
        dest.writeString(this.onclick);
        // Booleans are written as a byte: true writes 1, false writes 0.
        dest.writeByte(this.isComplete ? (byte) 1 : (byte) 0);
        dest.writeInt(this.imgRes);
    }

    public BannerModel() {
    }

    public BannerModel(Parcel in) {
        this.title = in.readString();
        this.img = in.readString();
        this.href = in.readString();
        this.flag = in.readString();
        this.id = in.readString();
        this.onclick = in.readString();
        // Any non-zero byte reads back as true, which matches the 1 written for true.
        this.isComplete = in.readByte() != 0;
        this.imgRes = in.readInt();
    }

    /**
     * Android looks up this public static CREATOR to unparcel a BannerModel; newArray only
     * allocates an empty array of the requested size.
     */
    public static final Parcelable.Creator<BannerModel> CREATOR = new Parcelable.Creator<BannerModel>() {
        @Override
        public BannerModel createFromParcel(Parcel source) {
            return new BannerModel(source);
        }

        @Override
        public BannerModel[] newArray(int size) {
            return new BannerModel[size];
        }
    };
}
