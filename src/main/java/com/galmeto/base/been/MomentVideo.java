package com.galmeto.base.been;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.galmeto.base.bean.PlayAble;

import org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 * One short video of the moment video feed (shortVideo, SingShortVideo.list). The feed adapter
 * changes is_follow, is_star, like_num, share_num, gift_num and comment_num in place after the
 * matching request succeeds.
 */
public class MomentVideo implements PlayAble {
    public String id;
    public String authid;
    public String uid;
    public String nickname;
    public String avatar;
    public String content;
    public String video_path;
    /**
     * Cover pictures; the first one is the video cover.
     */
    public List<String> pic_path;
    public boolean is_follow;
    public boolean is_star;
    public boolean on_live;
    public int like_num;
    public int share_num;
    public int gift_num;
    /**
     * A string: the comment dialog hands back a count that is stored here as text.
     */
    public String comment_num;
    /**
     * Not parcelled; a copy rebuilt from a Parcel has medals null.
     */
    public UinfoModel.MedalsBean medals;

    public MomentVideo() {
    }

    /**
     * Reads in the order writeToParcel writes.
     */
    protected MomentVideo(Parcel in) {
        id = in.readString();
        authid = in.readString();
        uid = in.readString();
        nickname = in.readString();
        avatar = in.readString();
        content = in.readString();
        video_path = in.readString();
        pic_path = in.createStringArrayList();
        is_follow = in.readByte() != 0;
        is_star = in.readByte() != 0;
        on_live = in.readByte() != 0;
        like_num = in.readInt();
        share_num = in.readInt();
        gift_num = in.readInt();
        comment_num = in.readString();
    }

    public static final Parcelable.Creator<MomentVideo> CREATOR = new Parcelable.Creator<MomentVideo>() {
        @Override
        public MomentVideo createFromParcel(Parcel in) {
            return new MomentVideo(in);
        }

        @Override
        public MomentVideo[] newArray(int size) {
            return new MomentVideo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(authid);
        dest.writeString(uid);
        dest.writeString(nickname);
        dest.writeString(avatar);
        dest.writeString(content);
        dest.writeString(video_path);
        dest.writeStringList(pic_path);
        dest.writeByte((byte) (is_follow ? 1 : 0));
        dest.writeByte((byte) (is_star ? 1 : 0));
        dest.writeByte((byte) (on_live ? 1 : 0));
        dest.writeInt(like_num);
        dest.writeInt(share_num);
        dest.writeInt(gift_num);
        dest.writeString(comment_num);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Uri.parse throws on null, so a video without video_path cannot be played.
     */
    @NotNull
    @Override
    public Uri getPlayUrl() {
        return Uri.parse(video_path);
    }

    /**
     * The first cover picture, or the video address itself when there is none (the image loader
     * can take a frame from it, as the moment list does).
     */
    @NotNull
    @Override
    public Uri getVideoCover() {
        if (pic_path != null && !pic_path.isEmpty() && pic_path.get(0) != null) {
            return Uri.parse(pic_path.get(0));
        }
        return Uri.parse(video_path);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAuthid() {
        return authid;
    }

    public void setAuthid(String authid) {
        this.authid = authid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getVideo_path() {
        return video_path;
    }

    public void setVideo_path(String video_path) {
        this.video_path = video_path;
    }

    public List<String> getPic_path() {
        return pic_path;
    }

    public void setPic_path(List<String> pic_path) {
        this.pic_path = pic_path;
    }

    public boolean isIs_follow() {
        return is_follow;
    }

    public void setIs_follow(boolean is_follow) {
        this.is_follow = is_follow;
    }

    public boolean isIs_star() {
        return is_star;
    }

    public void setIs_star(boolean is_star) {
        this.is_star = is_star;
    }

    public boolean isOn_live() {
        return on_live;
    }

    public void setOn_live(boolean on_live) {
        this.on_live = on_live;
    }

    public int getLike_num() {
        return like_num;
    }

    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }

    public int getShare_num() {
        return share_num;
    }

    public void setShare_num(int share_num) {
        this.share_num = share_num;
    }

    public int getGift_num() {
        return gift_num;
    }

    public void setGift_num(int gift_num) {
        this.gift_num = gift_num;
    }

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public UinfoModel.MedalsBean getMedals() {
        return medals;
    }

    public void setMedals(UinfoModel.MedalsBean medals) {
        this.medals = medals;
    }
}
