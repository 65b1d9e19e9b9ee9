/*
 * Holds the share and like counts, follow and like flags, author avatar and nickname, and share
 * parameters for a video, and moves them between Android components as a Parcelable. writeToParcel
 * flattens the fields into a Parcel, and CREATOR rebuilds an instance through the Parcel
 * constructor, so the two must agree on field order and types. The share object travels inside the
 * Parcel by Java serialization, not as a Parcelable.
 */
package com.galmeto.base.been;

import android.os.Parcel;
import android.os.Parcelable;

public class EnterVideo implements Parcelable {
    public int share_num;      //视频分享次数
    public int like_num;       //视频点赞次数
    public int isFollowed;     //是否已关注, 0: 未关注1: 已关注
    public int isLiked;        //是否已点赞，0: 没有点赞 1：点赞
    public String avatar;
    public String nickname;
    public VideoShare share;   //分享的参数

    /**
     * Reads fields in exactly the order writeToParcel writes them: four ints, then avatar,
     * nickname and share. A new field must go at the same position in both methods, or every later
     * value lands in the wrong field.
     */
    public EnterVideo(Parcel in) {
        share_num = in.readInt();
        like_num = in.readInt();
        isFollowed = in.readInt();
        isLiked = in.readInt();
        avatar = in.readString();
        nickname = in.readString();
        share = (VideoShare) in.readSerializable();
    }

    /**
     * The Parcelable contract requires this field: Android looks up the static CREATOR by name to
     * turn a Parcel back into EnterVideo objects, so it must stay public, static and named
     * CREATOR.
     */
    public static final Creator<EnterVideo> CREATOR = new Creator<EnterVideo>() {
        @Override
        public EnterVideo createFromParcel(Parcel in) {
            return new EnterVideo(in);
        }

        @Override
        public EnterVideo[] newArray(int size) {
            return new EnterVideo[size];
        }
    };

    public String getAvatar() {
        return avatar;
    }

    public int getIsFollowed() {
        return isFollowed;
    }

    public int getIsLiked() {
        return isLiked;
    }

    public int getLike_num() {
        return like_num;
    }

    public String getNickname() {
        return nickname;
    }

    public int getShare_num() {
        return share_num;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setIsFollowed(int isFollowed) {
        this.isFollowed = isFollowed;
    }

    public void setIsLiked(int isLiked) {
        this.isLiked = isLiked;
    }

    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setShare_num(int share_num) {
        this.share_num = share_num;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * share is written with writeSerializable, so VideoShare must be Serializable. Changing that
     * field's type also means changing the matching readSerializable cast in the constructor.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(share_num);
        parcel.writeInt(like_num);
        parcel.writeInt(isFollowed);
        parcel.writeInt(isLiked);
        parcel.writeString(avatar);
        parcel.writeString(nickname);
        parcel.writeSerializable(share);
    }
}
