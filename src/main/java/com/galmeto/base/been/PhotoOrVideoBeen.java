/*
 * Model for one media item that serves the interfaces it implements and also travels through
 * Android Parcels. The interface methods are thin mappings onto its fields, with path and
 * cover_path parsed into a Uri on every call. Parcel support is a matched pair, writeToParcel and
 * the Parcel constructor, joined by CREATOR, and the two must stay in the same field order. Upload
 * progress, compression and album type are plain mutable state kept on the instance.
 */
package com.galmeto.base.been;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.galmeto.base.bean.AlbumType;
import com.galmeto.base.bean.IsmallVideoPlayAble;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class PhotoOrVideoBeen implements IsmallVideoPlayAble, ImgWatchAble {
    public String id;
    public String uid;
    public String path;
    public String init_time;
    public String cover_path;
    public String status;
    public int time;
    public UploadStatus uploadStatus;
    public int upLoadProcess = 0;
    public boolean isSyncDy = false;
    public String content = "";
    public String topic_id;
    public String topic_name;
    /**
     * Starts as an empty list for a new instance, but the Parcel constructor replaces it with
     * whatever createTypedArrayList returns.
     */
    public List<TopicBean> selectedTopic = new ArrayList<>();

    public String adress = "";
    public String size = "";
    public boolean isCompress = false;
    public AlbumType albumType;
    public AlbumType getAlbumType() {
        return albumType;
    }

    public PhotoOrVideoBeen() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so a change in order or type in
     * either one shifts every later read. Field initializers run first, so a field not read here
     * keeps its initial value; uploadStatus and albumType stay null.
     */
    public PhotoOrVideoBeen(Parcel in) {
        id = in.readString();
        uid = in.readString();
        path = in.readString();
        init_time = in.readString();
        cover_path = in.readString();
        status = in.readString();
        time = in.readInt();
        upLoadProcess = in.readInt();
        topic_id = in.readString();
        topic_name = in.readString();
        // Booleans travel as a single byte written as 1 or 0, and any non-zero byte reads back as
        // true.
        isSyncDy = in.readByte() != 0;
        content = in.readString();
        // TopicBean.CREATOR rebuilds each element that writeTypedList wrote for selectedTopic.
        selectedTopic = in.createTypedArrayList(TopicBean.CREATOR);
        adress = in.readString();
        size = in.readString();
        isCompress = in.readByte() != 0;
    }

    public void setAlbumType(AlbumType albumType) {
        this.albumType = albumType;
    }

    public static final Parcelable.Creator<PhotoOrVideoBeen> CREATOR = new Parcelable.Creator<PhotoOrVideoBeen>() {
        @Override
        public PhotoOrVideoBeen createFromParcel(Parcel in) {
            return new PhotoOrVideoBeen(in);
        }

        @Override
        public PhotoOrVideoBeen[] newArray(int size) {
            return new PhotoOrVideoBeen[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getPath() {
        return path;
    }

    public String getInit_time() {
        return init_time;
    }

    public String getCover_path() {
        return cover_path;
    }

    public String getStatus() {
        return status;
    }


    public int getTime() {
        return time;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setInit_time(String init_time) {
        this.init_time = init_time;
    }

    public void setCover_path(String cover_path) {
        this.cover_path = cover_path;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    public void setTime(int time) {
        this.time = time;
    }

    public UploadStatus getUploadStatus() {
        return uploadStatus;
    }


    @Override
    public String getVideoId() {
        return id;
    }

    @NotNull
    @Override
    public Uri getPlayUrl() {
        // The Uri is parsed on each call rather than cached, so a later setPath shows up on the
        // next call.
        return Uri.parse(path);
    }

    @NotNull
    @Override
    public Uri getVideoCover() {
        return Uri.parse(cover_path);
    }

    @NotNull
    @Override
    public String getVideoTitte() {
        return content;
    }

    @NotNull
    @Override
    public String getUserNick() {
        // Reports topic_name as the nickname.
        return topic_name;
    }

    @Override
    public String getVideoAuthStatus() {
        return status;
    }

    @NotNull
    @Override
    public String getUserId() {
        return uid;
    }

    public void setUploadStatus(UploadStatus uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    @Override
    public String toString() {
        return "PhotoOrVideoBeen{" +
                "id='" + id + '\'' +
                ", uid='" + uid + '\'' +
                ", path='" + path + '\'' +
                ", init_time='" + init_time + '\'' +
                ", cover_path='" + cover_path + '\'' +
                ", status='" + status + '\'' +
                ", time=" + time +
                ", uploadStatus=" + uploadStatus +
                ", upLoadProcess=" + upLoadProcess +
                ", isCompress=" + isCompress +
                ", albumType=" + albumType +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getImgPath() {
        return this.path;
    }

    /**
     * This order is the layout the Parcel constructor reads back. Sixteen values go in sequence:
     * ints through writeInt, booleans as one byte each, and selectedTopic through writeTypedList.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(uid);
        dest.writeString(path);
        dest.writeString(init_time);
        dest.writeString(cover_path);
        dest.writeString(status);
        dest.writeInt(time);
        dest.writeInt(upLoadProcess);
        dest.writeString(topic_id);
        dest.writeString(topic_name);
        dest.writeByte((byte) (isSyncDy ? 1 : 0));
        dest.writeString(content);
        dest.writeTypedList(selectedTopic);
        dest.writeString(adress);
        dest.writeString(size);
        dest.writeByte((byte) (isCompress ? 1 : 0));
    }
}
