/*
 * Holds the fields shared by comments and replies, and parcels them after an int tag that tells
 * the two subclasses apart. CREATOR reads that tag, picks ReplyBean or CommentBean, and then lets
 * that subclass's constructor read the same fields in order through AbsComment(Parcel).
 * comment_num and addHeat are left out of the parcel.
 */
package com.galmeto.base.been;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A comment on a moment: either a top-level comment (CommentBean) or a reply to one (ReplyBean).
 * Parcelled with a leading tag, so CREATOR rebuilds the right subclass.
 */
public abstract class AbsComment implements Parcelable {
    /**
     * Written first by writeToParcel and read by CREATOR before a subclass constructor runs.
     */
    private static final int TAG_COMMENT = 0;
    private static final int TAG_REPLY = 1;

    public String id;
    public String uid;
    public String nickname;
    public String avatar;
    public String content;
    public String time_desc;
    /**
     * Counts arrive as strings; "0" means none.
     */
    public String like_num = "0";
    public String reply_num = "0";
    public boolean is_like;
    /**
     * "1" when the commenter is the author of the moment.
     */
    public String is_lord;
    /**
     * Sent back by the add-comment and add-reply calls only: the moment's comment count after the
     * addition and the heat it gained. Not parcelled.
     */
    public String comment_num = "0";
    public int addHeat;

    public AbsComment() {
    }

    /**
     * Reads the fields in exactly writeToParcel's order, after the tag has been read. comment_num
     * and addHeat come back as "0" and 0.
     */
    public AbsComment(Parcel in) {
        id = in.readString();
        uid = in.readString();
        nickname = in.readString();
        avatar = in.readString();
        content = in.readString();
        time_desc = in.readString();
        // A null written by writeString reads back as null, replacing the "0" default here.
        like_num = in.readString();
        reply_num = in.readString();
        is_like = in.readByte() != 0;
        is_lord = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any ReplyBean gets tag 1; every other subclass gets 0 and comes back as a CommentBean.
        dest.writeInt(this instanceof ReplyBean ? TAG_REPLY : TAG_COMMENT);
        dest.writeString(id);
        dest.writeString(uid);
        dest.writeString(nickname);
        dest.writeString(avatar);
        dest.writeString(content);
        dest.writeString(time_desc);
        dest.writeString(like_num);
        dest.writeString(reply_num);
        dest.writeByte((byte) (is_like ? 1 : 0));
        dest.writeString(is_lord);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AbsComment> CREATOR = new Creator<AbsComment>() {
        @Override
        public AbsComment createFromParcel(Parcel in) {
            // The tag is used up here, so the subclass constructors start reading at id.
            return in.readInt() == TAG_REPLY ? new ReplyBean(in) : new CommentBean(in);
        }

        @Override
        public AbsComment[] newArray(int size) {
            return new AbsComment[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getTime_desc() {
        return time_desc;
    }

    public void setTime_desc(String time_desc) {
        this.time_desc = time_desc;
    }

    /**
     * Returns the stored string without parsing, so callers that treat it as a number must handle
     * null and non-numeric text.
     */
    public String getLike_num() {
        return like_num;
    }

    public void setLike_num(String like_num) {
        this.like_num = like_num;
    }

    public String getReply_num() {
        return reply_num;
    }

    public void setReply_num(String reply_num) {
        this.reply_num = reply_num;
    }

    public boolean isIs_like() {
        return is_like;
    }

    public void setIs_like(boolean is_like) {
        this.is_like = is_like;
    }

    public String getIs_lord() {
        return is_lord;
    }

    public void setIs_lord(String is_lord) {
        this.is_lord = is_lord;
    }

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public int getAddHeat() {
        return addHeat;
    }

    public void setAddHeat(int addHeat) {
        this.addHeat = addHeat;
    }
}
