/*
 * Describes one live room entry: identifiers, display text, a nested host record, an optional
 * location record and lists of stream addresses. It implements Parcelable so Android components
 * can pass it between each other. The Parcel constructor rebuilds an instance by reading every
 * field in exactly the order writeToParcel writes them. It hands the host and location records to
 * their own nested Parcelable code. getUid picks a user id by preferring the host record over the
 * plain userId field.
 */
package com.galmeto.base.been;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

/**
 * The Parcel constructor and writeToParcel form one contract. A field added to one must be added
 * to the other at the same position. Otherwise every later field is read from the wrong bytes.
 */
public class LiveModel implements Parcelable {

    /**
     * Android looks up this public static CREATOR to rebuild instances from a Parcel.
     * createFromParcel delegates to the Parcel constructor. newArray returns a typed array of the
     * requested size with null entries.
     */
    public static final Creator<LiveModel> CREATOR = new Creator<LiveModel>() {
        @Override
        public LiveModel createFromParcel(Parcel in) {
            return new LiveModel(in);
        }

        @Override
        public LiveModel[] newArray(int size) {
            return new LiveModel[size];
        }
    };

    public boolean isShow;
    /**
     * These empty-string starting values apply only to objects built with the no-argument
     * constructor. The Parcel constructor overwrites them, so a null written to a Parcel comes
     * back as null.
     */
    public String createTime = "";
    public String title = "";
    public String cover = "";

    public LbsBean lbs;//位置信息

    public HostBean host;//frame主播信息 对应 用户用户包装类
    public String userId;//frame用户信息 对应 用户信息
    public String name;
    public int admireCount;
    public String chatRoomId = "";
    public String avRoomId = "";
    public int timeSpan;
    /**
     * Kept as a String; this class never converts it to a number.
     */
    public String watchCount = "";//人气
    public String xanchor = "";//主播星级

    public int level;//用户等级
    public String vip_level = "";//用户VIP

    /**
     * Both stream lists may be null. writeStringList and createStringArrayList bring null back as
     * null and an empty list back as an empty ArrayList.
     */
    public List<String> steamurl;//直播地址
    public List<String> smallSteamurl;//小直播地址
    public String group_id;
    public String npi = "";
    public String distance = "";
    public int goldPosition;
    public boolean is_gold;

    public String guardtag = "";

    public boolean secret;
    public boolean voice;
    public boolean isPlaceholder;//是否是占位符 如果是数据不可点击
    public int starLevel;//主播星级
    public int is_activity = 0;

    /**
     * is_follow is an int rather than a boolean and goes through the Parcel with writeInt and
     * readInt. Its accessors appear before the field, which Java allows.
     */
    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public int is_follow;

    public int getIs_activity() {
        return is_activity;
    }

    public void setIs_activity(int is_activity) {
        this.is_activity = is_activity;
    }


    public String sign;//签名
    public boolean istj; //是否是推荐用户
    public int is_push;
    public int is_on_pk;
    public int order_num;
    public String online_live = "";
    public String accompanyDay;//陪伴天数
    public String onMedalImg;//勋章
    public int room_type;//1 普通直播间 2家族直播间
    /**
     * Stays false unless a setter runs or the Parcel carries a 1 byte for it.
     */
    public boolean needFirstCharge = false;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getVip_level() {
        return vip_level;
    }

    public String getChatRoomId() {
        return chatRoomId;
    }

    public String getAvRoomId() {
        return avRoomId;
    }

    public int getTimeSpan() {
        return timeSpan;
    }

    public boolean isNeedFirstCharge() {
        return needFirstCharge;
    }

    public void setNeedFirstCharge(boolean needFirstCharge) {
        this.needFirstCharge = needFirstCharge;
    }

    public void setTimeSpan(int timeSpan) {
        this.timeSpan = timeSpan;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public boolean isIs_gold() {
        return is_gold;
    }

    public void setIs_gold(boolean is_gold) {
        this.is_gold = is_gold;
    }

    public int getGoldPosition() {
        return goldPosition;
    }

    public void setGoldPosition(int goldPosition) {
        this.goldPosition = goldPosition;
    }

    public String getWatchCount() {
        return watchCount;
    }

    public void setSteamurl(List<String> steamurl) {
        this.steamurl = steamurl;
    }

    public void setSmallSteamurl(List<String> smallSteamurl) {
        this.smallSteamurl = smallSteamurl;
    }

    public void setVip_level(String vip_level) {
        this.vip_level = vip_level;
    }

    public void setChatRoomId(String chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    public void setAvRoomId(String avRoomId) {
        this.avRoomId = avRoomId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setWatchCount(String watchCount) {
        this.watchCount = watchCount;
    }

    public int getIs_push() {
        return is_push;
    }

    public void setIs_push(int is_push) {
        this.is_push = is_push;
    }

    /**
     * Leaves every field at its starting value: empty strings where declared, null for other
     * references, and zero or false for primitives.
     */
    public LiveModel() {
    }

    /**
     * Field starting values run before this body, but each read replaces them, so only the Parcel
     * decides the result. Reads mirror writeToParcel step by step: a byte for isShow, then the
     * strings userId, name and group_id, and so on down to goldPosition. Reading an int where a
     * string was written would shift every later value.
     */
    public LiveModel(Parcel in) {
        // Each boolean travels as one byte. Any non-zero byte reads back as true, matching the 1
        // or 0 written on the other side.
        isShow = in.readByte() != 0;

        userId = in.readString();

        name = in.readString();
        group_id = in.readString();
        createTime = in.readString();
        title = in.readString();
        cover = in.readString();
        // readParcelable needs a class loader to find the nested type's CREATOR by the class name
        // that writeParcelable stored. A null record written earlier reads back as null.
        lbs = in.readParcelable(LbsBean.class.getClassLoader());
        host = in.readParcelable(HostBean.class.getClassLoader());
        admireCount = in.readInt();
        chatRoomId = in.readString();
        avRoomId = in.readString();
        timeSpan = in.readInt();
        watchCount = in.readString();
        xanchor = in.readString();
        level = in.readInt();
        vip_level = in.readString();
        npi = in.readString();
        distance = in.readString();
        guardtag = in.readString();
        secret = in.readByte() != 0;
        voice = in.readByte() != 0;
        // The two stream lists are read in the same order they were written: steamurl first, then
        // smallSteamurl.
        steamurl = in.createStringArrayList();
        smallSteamurl = in.createStringArrayList();
        isPlaceholder = in.readByte() != 0;
        starLevel = in.readInt();
        sign = in.readString();
        istj = in.readByte() != 0;
        is_push = in.readInt();
        is_on_pk = in.readInt();
        order_num = in.readInt();
        online_live = in.readString();
        accompanyDay = in.readString();
        is_activity = in.readInt();
        onMedalImg = in.readString();
        room_type = in.readInt();
        needFirstCharge = in.readByte() != 0;
        is_follow = in.readInt();
        is_gold = in.readByte() != 0;
        goldPosition = in.readInt();
    }


    public static final int SUPER_LIVER = 2;//超级情人 /超级歌手
    public static final int ANGEL_LIVER = 3;//心动天使
    public static final int CHARM_LIVER = 4;//魅力女神

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean is written as one byte, 1 for true and 0 for false, to match the != 0 test
        // on the read side.
        dest.writeByte((byte) (isShow ? 1 : 0));

        dest.writeString(userId);

        dest.writeString(name);
        dest.writeString(group_id);
        dest.writeString(createTime);
        dest.writeString(title);
        dest.writeString(cover);
        // writeParcelable stores the class name before the contents, or a null marker when lbs or
        // host is null. That name is what lets the reader rebuild the right nested type.
        dest.writeParcelable(lbs, flags);
        dest.writeParcelable(host, flags);
        dest.writeInt(admireCount);
        dest.writeString(chatRoomId);
        dest.writeString(avRoomId);
        dest.writeInt(timeSpan);
        dest.writeString(watchCount);
        dest.writeString(xanchor);
        dest.writeInt(level);
        dest.writeString(vip_level);
        dest.writeString(npi);
        dest.writeString(distance);
        dest.writeString(guardtag);
        dest.writeByte((byte) (secret ? 1 : 0));
        dest.writeByte((byte) (voice ? 1 : 0));
        // A null steamurl or smallSteamurl is written as a null marker, so the reader gets null
        // back rather than an empty list.
        dest.writeStringList(steamurl);
        dest.writeStringList(smallSteamurl);
        dest.writeByte((byte) (isPlaceholder ? 1 : 0));
        dest.writeInt(starLevel);
        dest.writeString(sign);
        dest.writeByte((byte) (istj ? 1 : 0));
        dest.writeInt(is_push);
        dest.writeInt(is_on_pk);
        dest.writeInt(order_num);
        dest.writeString(online_live);
        dest.writeString(accompanyDay);
        dest.writeInt(is_activity);
        dest.writeString(onMedalImg);
        dest.writeInt(room_type);
        dest.writeByte((byte) (needFirstCharge ? 1 : 0));
        dest.writeInt(is_follow);
        dest.writeByte((byte) (is_gold ? 1 : 0));
        dest.writeInt(goldPosition);
    }

    public String getOnMedalImg() {
        return onMedalImg;
    }

    public void setOnMedalImg(String onMedalImg) {
        this.onMedalImg = onMedalImg;
    }

    public String getAccompanyDay() {
        return accompanyDay;
    }

    public void setAccompanyDay(String accompanyDay) {
        this.accompanyDay = accompanyDay;
    }

    public int getRoom_type() {
        return room_type;
    }

    public void setRoom_type(int room_type) {
        this.room_type = room_type;
    }

    public String getOnline_live() {
        return online_live;
    }

    public void setOnline_live(String online_live) {
        this.online_live = online_live;
    }

    public int getOrder_num() {
        return order_num;
    }

    public void setOrder_num(int order_num) {
        this.order_num = order_num;
    }

    public int getIs_on_pk() {
        return is_on_pk;
    }

    public void setIs_on_pk(int is_on_pk) {
        this.is_on_pk = is_on_pk;
    }

    public boolean isIstj() {
        return istj;
    }

    public void setIstj(boolean istj) {
        this.istj = istj;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * Host record with uid, avatar and username. Its Parcel form is just those three strings in
     * that order, placed inside LiveModel's Parcel by writeParcelable.
     */
    public static class HostBean implements Parcelable {
        public static final Creator<HostBean> CREATOR = new Creator<HostBean>() {
            @Override
            public HostBean createFromParcel(Parcel in) {
                return new HostBean(in);
            }

            @Override
            public HostBean[] newArray(int size) {
                return new HostBean[size];
            }
        };
        public String uid;
        public String avatar;
        public String username;

        /**
         * Lets a host be built and filled by setters when it does not come from a Parcel.
         */
        public HostBean() {
        }

        /**
         * Reads uid, avatar and username in the same order writeToParcel writes them.
         */
        public HostBean(Parcel in) {
            uid = in.readString();
            avatar = in.readString();
            username = in.readString();
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(uid);
            dest.writeString(avatar);
            dest.writeString(username);
        }

        @Override
        public String toString() {
            return "HostBean{" +
                    "uid='" + uid + '\'' +
                    ", avatar='" + avatar + '\'' +
                    ", username='" + username + '\'' +
                    '}';
        }
    }

    /**
     * Location record with longitude, latitude and address, all kept as strings. Its only
     * constructor takes a Parcel, so instances come from a Parcel through CREATOR.
     */
    public static class LbsBean implements Parcelable {
        public static final Creator<LbsBean> CREATOR = new Creator<LbsBean>() {
            @Override
            public LbsBean createFromParcel(Parcel in) {
                return new LbsBean(in);
            }

            @Override
            public LbsBean[] newArray(int size) {
                return new LbsBean[size];
            }
        };
        public String longitude;
        public String latitude;
        public String address;

        /**
         * Reads longitude, latitude and address in the same order writeToParcel writes them.
         */
        public LbsBean(Parcel in) {
            longitude = in.readString();
            latitude = in.readString();
            address = in.readString();
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(longitude);
            dest.writeString(latitude);
            dest.writeString(address);
        }

        @Override
        public String toString() {
            return "LbsBean{" +
                    "longitude='" + longitude + '\'' +
                    ", latitude='" + latitude + '\'' +
                    ", address='" + address + '\'' +
                    '}';
        }
    }


    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public LbsBean getLbs() {
        return lbs;
    }

    public void setLbs(LbsBean lbs) {
        this.lbs = lbs;
    }

    public HostBean getHost() {
        return host;
    }

    public void setHost(HostBean host) {
        this.host = host;
    }

    public int getAdmireCount() {
        return admireCount;
    }

    public void setAdmireCount(int admireCount) {
        this.admireCount = admireCount;
    }


    public List<String> getSteamurl() {
        return steamurl;
    }

    public List<String> getSmallSteamurl() {
        return smallSteamurl;
    }

    public String getNpi() {
        return npi;
    }

    public void setNpi(String npi) {
        this.npi = npi;
    }

    public int getStarLevel() {
        return starLevel;
    }

    public void setStarLevel(int starLevel) {
        this.starLevel = starLevel;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getGuardtag() {
        return guardtag;
    }

    public void setGuardtag(String guardtag) {
        this.guardtag = guardtag;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public boolean isSecret() {
        return secret;
    }

    public void setSecret(boolean secret) {
        this.secret = secret;
    }

    public boolean isVoice() {
        return voice;
    }

    public void setVoice(boolean voice) {
        this.voice = voice;
    }

    public boolean isPlaceholder() {
        return isPlaceholder;
    }

    public void setPlaceholder(boolean placeholder) {
        isPlaceholder = placeholder;
    }

    public String getXanchor() {
        return xanchor;
    }

    public void setXanchor(String xanchor) {
        this.xanchor = xanchor;
    }

    @Override
    public String toString() {
        // Builds a debugging string from a subset of the fields. lbs and host add their own
        // toString output, or the text null when absent.
        return "LiveModel{" +
                "isShow=" + isShow +
                ", createTime='" + createTime + '\'' +
                ", title='" + title + '\'' +
                ", cover='" + cover + '\'' +
                ", lbs=" + lbs +
                ", host=" + host +
                ", admireCount=" + admireCount +
                ", chatRoomId='" + chatRoomId + '\'' +
                ", avRoomId='" + avRoomId + '\'' +
                ", timeSpan=" + timeSpan +
                ", watchCount=" + watchCount +
                ", xanchor='" + xanchor + '\'' +
                ", level=" + level +
                ", vip_level='" + vip_level + '\'' +
                ", steamurl=" + steamurl +
                '}';
    }


    /**
     * Resolves the id in three steps. If host exists, its uid is returned as it is, which may
     * itself be null. Otherwise userId is returned when it is neither null nor empty, and
     * otherwise an empty string. Example: host null and userId "42" gives "42"; host null and
     * userId "" gives "".
     */
    public String getUid() {
        return getHost() != null ? getHost().uid : !TextUtils.isEmpty(this.userId) ? this.userId : "";
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
