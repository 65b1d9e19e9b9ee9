/*
 * A topic entry with text, an id, a background path and a selected flag. It can pass between
 * Android components as a Parcelable. CREATOR rebuilds it through the Parcel constructor, which
 * must read the fields in the exact order that writeToParcel writes them.
 */
package com.galmeto.base.been;

import android.os.Parcel;
import android.os.Parcelable;

public class TopicBean implements Parcelable {

    public static final Creator<TopicBean> CREATOR = new Creator<TopicBean>() {
        @Override
        public TopicBean createFromParcel(Parcel in) {
            return new TopicBean(in);
        }

        @Override
        public TopicBean[] newArray(int size) {
            return new TopicBean[size];
        }
    };
    /**
     * content : 打个话题
     * id : 1
     * bg_path : 默认背景用uri传进string里面
     */
    public static String topID = "topID";
    public String content;
    public String id;
    public boolean isSelect;
    public String bg_path;

    /**
     * Reads content, id, the selected byte and bg_path in write order. Adding or reordering a
     * field here without the same change in writeToParcel shifts every later read.
     */
    public TopicBean(Parcel in) {
        content = in.readString();
        id = in.readString();
        // Any nonzero byte reads as true, which matches the 1 or 0 written below.
        isSelect = in.readByte() != 0;
        bg_path = in.readString();
    }

    public TopicBean() {
    }

    public String getBg_path() {
        return bg_path;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setBg_path(String bg_path) {
        this.bg_path = bg_path;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeString(id);
        dest.writeByte((byte) (isSelect ? 1 : 0));
        dest.writeString(bg_path);
    }
}
