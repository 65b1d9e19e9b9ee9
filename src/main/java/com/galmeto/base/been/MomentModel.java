/*
 * Models a post with author fields, counters, media paths and flags, and moves between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must list the same fields
 * in the same order and types, because a Parcel is read back purely by position. CREATOR routes
 * unparcelling into that constructor. As a PlayAble, the first pic_path entry serves as both play
 * URL and cover. pic_path can also be converted into image-watch or playable lists.
 */
package com.galmeto.base.been;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.galmeto.base.bean.PlayAble;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MomentModel implements Parcelable, PlayAble {

    public String content;
    public int gift_num;
    public String video_path;
    public String page;
    public String view_num;
    /**
     * Field initializers run before either constructor body, so the Parcel constructor overwrites
     * this value while the no-arg constructor keeps false.
     */
    public boolean isTop = false;
    public String uid;
    public int video_time;
    public String size;
    public boolean on_live;
    public String mine_type;
    public int share_num;
    public String address;
    public String nickname;
    /**
     * toImgWatchAble, toComPlayAble, getPlayUrl and getVideoCover all dereference this list. It
     * must therefore be non-null, and the two PlayAble getters also need at least one entry.
     */
    public List<String> pic_path;
    public int status;
    /**
     * medals is not written to the Parcel, so a parcelled copy comes back with medals null.
     */
    public UinfoModel.MedalsBean medals;         //勋章数据

    public boolean is_offical;
    public String authid;
    public String id;
    public int like_num;
    public boolean is_like;
    public int comment_num;
    public String init_time;
    public String topic_id;
    public String avatar;
    public String topic;
    /**
     * topic_name is not parcelled either, so it reads back null on the receiving side.
     */
    public String topic_name;
    public String sex;
    /**
     * This field is not parcelled, and its initializer runs before the Parcel constructor body. A
     * parcelled copy therefore shows "0" instead of the sender's value.
     */
    public String heat_num = "0";//热度值
    public boolean isfollow; // 是否已经关注


    /**
     * Reads 28 values in exactly the order writeToParcel wrote them. A Parcel carries no field
     * names, so inserting, dropping or moving a read on one side alone shifts every later value
     * into the wrong field, for example an int read where a string was written. Each boolean comes
     * back from one byte, and any nonzero byte means true.
     */
    public MomentModel(Parcel in) {
        id = in.readString();
        uid=in.readString();
        topic_id = in.readString();
        content = in.readString();
        address = in.readString();
        nickname = in.readString();
        avatar = in.readString();
        sex = in.readString();
        topic = in.readString();
        share_num = in.readInt();
        like_num = in.readInt();
        gift_num = in.readInt();
        on_live = in.readByte() != 0;
        // createStringArrayList returns null when a null list was written, so pic_path can arrive
        // null.
        pic_path = in.createStringArrayList();
        mine_type = in.readString();
        init_time = in.readString();
        status = in.readInt();
        is_offical = in.readByte() != 0;
        size = in.readString();
        authid = in.readString();
        isfollow = in.readByte() != 0;
        view_num = in.readString();
        video_time = in.readInt();
        isTop = in.readByte() != 0;
        video_path = in.readString();
        page = in.readString();
        is_like = in.readByte() != 0;
        comment_num = in.readInt();
    }

    /**
     * Android looks up this static CREATOR to rebuild instances. createFromParcel delegates to the
     * Parcel constructor, and newArray only allocates an array filled with nulls.
     */
    public static final Creator<MomentModel> CREATOR = new Creator<MomentModel>() {
        @Override
        public MomentModel createFromParcel(Parcel in) {
            return new MomentModel(in);
        }

        @Override
        public MomentModel[] newArray(int size) {
            return new MomentModel[size];
        }
    };

    /**
     * Leaves every field at its Java default, except heat_num, which starts at "0" from its
     * initializer.
     */
    public MomentModel() {
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getGift_num() {
        return gift_num;
    }

    public void setGift_num(int gift_num) {
        this.gift_num = gift_num;
    }

    public UinfoModel.MedalsBean getMedals() {
        return medals;
    }

    public void setMedals(UinfoModel.MedalsBean medals) {
        this.medals = medals;
    }

    public String getVideo_path() {
        return video_path;
    }

    public void setVideo_path(String video_path) {
        this.video_path = video_path;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getView_num() {
        return view_num;
    }

    public void setView_num(String view_num) {
        this.view_num = view_num;
    }


    public void setTop(boolean top) {
        isTop = top;
    }

    public boolean isTop() {
        return isTop;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getVideo_time() {
        return video_time;
    }

    public void setVideo_time(int video_time) {
        this.video_time = video_time;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public boolean isOn_live() {
        return on_live;
    }

    public void setOn_live(boolean on_live) {
        this.on_live = on_live;
    }

    public String getMine_type() {
        return mine_type;
    }

    public void setMine_type(String mine_type) {
        this.mine_type = mine_type;
    }

    public int getShare_num() {
        return share_num;
    }

    public void setShare_num(int share_num) {
        this.share_num = share_num;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public List<String> getPic_path() {
        return pic_path;
    }

    /**
     * Builds a new list with one ComImgWatch per pic_path entry, in the same order, setting only
     * uriPath. For ["a","b"] it returns two items, with uriPath "a" then "b". An empty pic_path
     * gives an empty list, and a null one throws NullPointerException at size().
     */
    public ArrayList<ImgWatchAble> toImgWatchAble(){
        ArrayList<ImgWatchAble> list = new ArrayList<>();
        for (int i = 0; i < pic_path.size(); i++) {
            ComImgWatch comImgWatch = new ComImgWatch();
            comImgWatch.uriPath = pic_path.get(i);
            list.add(comImgWatch);
        }
        return list;
    }

    /**
     * Walks pic_path the same way as toImgWatchAble but creates ComPlayAble items whose path and
     * cover are both the entry itself. For ["a"], the single item has path "a" and cover "a".
     */
    public ArrayList<ComPlayAble> toComPlayAble(){
        ArrayList<ComPlayAble> list = new ArrayList<>();
        for (int i = 0; i < pic_path.size(); i++) {
            ComPlayAble comPlayAble = new ComPlayAble();
            comPlayAble.path = pic_path.get(i);
            comPlayAble.cover = pic_path.get(i);
            list.add(comPlayAble);
        }
        return list;
    }

    public void setPic_path(List<String> pic_path) {
        this.pic_path = pic_path;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isIs_offical() {
        return is_offical;
    }

    public void setIs_offical(boolean is_offical) {
        this.is_offical = is_offical;
    }

    public String getAuthid() {
        return authid;
    }

    public void setAuthid(String authid) {
        this.authid = authid;
    }

    public boolean isIsfollow() {
        return isfollow;
    }

    public void setIsfollow(boolean isfollow) {
        this.isfollow = isfollow;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getLike_num() {
        return like_num;
    }

    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }

    public boolean isIs_like() {
        return is_like;
    }

    public void setIs_like(boolean is_like) {
        this.is_like = is_like;
    }

    public int getComment_num() {
        return comment_num;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public String getInit_time() {
        return init_time;
    }

    public void setInit_time(String init_time) {
        this.init_time = init_time;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getTopic_name() {
        return topic_name;
    }

    public void setTopic_name(String topic_name) {
        this.topic_name = topic_name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getHeat_num() {
        return heat_num;
    }

    public void setHeat_num(String heat_num) {
        this.heat_num = heat_num;
    }

    /**
     * Returns 0 because no field holds a file descriptor that would need special marshalling.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 28 values whose order and types must match the Parcel constructor line for line. Each
     * boolean goes out as one byte, 1 for true and 0 for false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(uid);
        dest.writeString(topic_id);
        dest.writeString(content);
        dest.writeString(address);
        dest.writeString(nickname);
        dest.writeString(avatar);
        dest.writeString(sex);
        dest.writeString(topic);
        dest.writeInt(share_num);
        dest.writeInt(like_num);
        dest.writeInt(gift_num);
        dest.writeByte((byte) (on_live ? 1 : 0));
        // writeStringList records a null list as null, so the reader rebuilds null and not an
        // empty list.
        dest.writeStringList(pic_path);
        dest.writeString(mine_type);
        dest.writeString(init_time);
        dest.writeInt(status);
        dest.writeByte((byte) (is_offical ? 1 : 0));
        dest.writeString(size);
        dest.writeString(authid);
        dest.writeByte((byte) (isfollow ? 1 : 0));
        dest.writeString(view_num);
        dest.writeInt(video_time);
        dest.writeByte((byte) (isTop ? 1 : 0));
        dest.writeString(video_path);
        dest.writeString(page);
        dest.writeByte((byte) (is_like ? 1 : 0));
        dest.writeInt(comment_num);
    }

    /**
     * Parses the first pic_path entry, so playback always uses the first path even when several
     * are listed. An empty list throws IndexOutOfBoundsException before any parsing happens.
     */
    @NotNull
    @Override
    public Uri getPlayUrl() {
        return Uri.parse(pic_path.get(0));
    }

    /**
     * Parses the same first pic_path entry as getPlayUrl, so that one path also serves as the
     * cover image.
     */
    @NotNull
    @Override
    public Uri getVideoCover() {
        return Uri.parse(pic_path.get(0));
    }
}
