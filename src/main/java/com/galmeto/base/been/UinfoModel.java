/*
 * Describes one user's profile: names, level, sex, counts, role flags, and nested medal, organize
 * and grab-wall data. It can be passed around in two ways. One is Java serialization, which the
 * nested classes also implement. The other is Android Parcelable, where writeToParcel and the
 * Parcel constructor move a fixed subset of seventeen fields in one agreed order. Every field is
 * public, and each getter or setter reads or writes its field directly with no checks.
 */
package com.galmeto.base.been;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class UinfoModel implements Serializable, Parcelable {

    /**
     * avatar :
     * rename :
     * nickname :
     * level : 99
     * sex : M
     * sign :
     * myconcern : true
     * gain : 20
     * give : 0
     * concern : 11
     * fans : 18
     * xanchor : 0
     * vip_level : 0
     */

    public String avatar;
    public String rename;
    public String nickname;
    /**
     * level and starLevel are int, but gain, give, concern, fans, xanchor and vip_level are String
     * even where the sample shows numbers, so they need parsing before arithmetic.
     */
    public int level;
    public String sex;
    public String sign;
    public boolean myconcern;
    public String gain;
    public String give;
    public String concern;
    public String fans;
    public String xanchor;
    public String vip_level;
    /**
     * The role flags ismanager, is_group_manager, is_room_manager and isAnchor all start false; of
     * these, only the first two cross a Parcel.
     */
    public boolean ismanager;
    public boolean is_group_manager;//是否是家族管理
    public int starLevel;//家族等级
    public boolean is_good_number;
    /**
     * isAnchor is read by isAnchor() and written by setAnchor(); there is no getIsAnchor pair.
     */
    public boolean isAnchor;
    /**
     * medals, organize, grab_wall, address, is_room_manager and isAnchor are not written to a
     * Parcel, so an object rebuilt through CREATOR has them null or false.
     */
    public MedalsBean medals;
    public OrganizeBean organize;
    public GrabWall grab_wall;//我的抓娃娃信息
    public String address;
    public boolean is_room_manager;//是否是房间管理员

    public boolean isAnchor() {
        return isAnchor;
    }

    public void setAnchor(boolean anchor) {
        isAnchor = anchor;
    }

    public boolean isIs_room_manager() {
        return is_room_manager;
    }

    public void setIs_room_manager(boolean is_room_manager) {
        this.is_room_manager = is_room_manager;
    }

    public boolean isIs_good_number() {
        return is_good_number;
    }

    public void setIs_good_number(boolean is_good_number) {
        this.is_good_number = is_good_number;
    }

    /**
     * Reads the seventeen parceled fields in the same order that writeToParcel writes them. Each
     * read must line up with its write, because a Parcel has no field names and one slip shifts
     * every value after it. For example, moving readInt for level above nickname would make that
     * call read nickname's string data as an int.
     */
    public UinfoModel(Parcel in) {
        avatar = in.readString();
        rename = in.readString();
        nickname = in.readString();
        level = in.readInt();
        sex = in.readString();
        sign = in.readString();
        // Booleans travel as a byte: true is written as 1, and any nonzero byte reads back as
        // true.
        myconcern = in.readByte() != 0;
        gain = in.readString();
        give = in.readString();
        concern = in.readString();
        fans = in.readString();
        xanchor = in.readString();
        vip_level = in.readString();
        ismanager = in.readByte() != 0;
        is_group_manager = in.readByte() != 0;
        starLevel = in.readInt();
        is_good_number = in.readByte() != 0;
    }

    /**
     * The no-argument constructor leaves every field at its Java default or its initializer, for
     * code that fills in the fields after creation.
     */
    public UinfoModel() {
    }

    public GrabWall getGrab_wall() {
        return grab_wall;
    }

    public void setGrab_wall(GrabWall grab_wall) {
        this.grab_wall = grab_wall;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getStarLevel() {
        return starLevel;
    }

    public void setStarLevel(int starLevel) {
        this.starLevel = starLevel;
    }

    public boolean isIs_group_manager() {

        return is_group_manager;
    }

    public void setIs_group_manager(boolean is_group_manager) {
        this.is_group_manager = is_group_manager;
    }

    public boolean isIsmanager() {
        return ismanager;
    }

    public void setIsmanager(boolean ismanager) {
        this.ismanager = ismanager;
    }

    public OrganizeBean getOrganize() {
        return organize;
    }

    public void setOrganize(OrganizeBean organize) {
        this.organize = organize;
    }

    public MedalsBean getMedals() {
        return medals;
    }

    public void setMedals(MedalsBean medals) {
        this.medals = medals;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getRename() {
        return rename;
    }

    public void setRename(String rename) {
        this.rename = rename;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public boolean isMyconcern() {
        return myconcern;
    }

    public void setMyconcern(boolean myconcern) {
        this.myconcern = myconcern;
    }

    public String getGain() {
        return gain;
    }

    public void setGain(String gain) {
        this.gain = gain;
    }

    public String getGive() {
        return give;
    }

    public void setGive(String give) {
        this.give = give;
    }

    public String getConcern() {
        return concern;
    }

    public void setConcern(String concern) {
        this.concern = concern;
    }

    public String getFans() {
        return fans;
    }

    public void setFans(String fans) {
        this.fans = fans;
    }

    public String getXanchor() {
        return xanchor;
    }

    public void setXanchor(String xanchor) {
        this.xanchor = xanchor;
    }

    public String getVip_level() {
        return vip_level;
    }

    public void setVip_level(String vip_level) {
        this.vip_level = vip_level;
    }


    /**
     * level defaults to 0 and name to an empty string, so a new instance has a non-null name until
     * setName(null) is called; organize_id starts at 0.
     */
    public static class OrganizeBean implements Serializable {
        public int organize_id;
        public int level = 0;
        public String name = "";

        public int getOrganize_id() {
            return organize_id;
        }

        public void setOrganize_id(int organize_id) {
            this.organize_id = organize_id;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * medals and onimg are plain Strings, so any list inside them stays as text for the caller to
     * split or parse.
     */
    public static class MedalsBean implements Serializable {
        /**
         * img :
         * medals : []
         * onimg : []
         */

        public String img;
        public String medals;
        public String onimg;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getMedals() {
            return medals;
        }

        public void setMedals(String medals) {
            this.medals = medals;
        }

        public String getOnimg() {
            return onimg;
        }

        public void setOnimg(String onimg) {
            this.onimg = onimg;
        }
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the same seventeen fields, in the same order, that the Parcel constructor reads.
     * Strings may be null, since Parcel.writeString accepts null and readString returns it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(avatar);
        dest.writeString(rename);
        dest.writeString(nickname);
        dest.writeInt(level);
        dest.writeString(sex);
        dest.writeString(sign);
        dest.writeByte((byte) (myconcern ? 1 : 0));
        dest.writeString(gain);
        dest.writeString(give);
        dest.writeString(concern);
        dest.writeString(fans);
        dest.writeString(xanchor);
        dest.writeString(vip_level);
        dest.writeByte((byte) (ismanager ? 1 : 0));
        dest.writeByte((byte) (is_group_manager ? 1 : 0));
        dest.writeInt(starLevel);
        dest.writeByte((byte) (is_good_number ? 1 : 0));
    }

    /**
     * CREATOR is the static field Android looks up to rebuild a UinfoModel from a Parcel or to
     * make a typed array of them.
     */
    public static final Creator<UinfoModel> CREATOR = new Creator<UinfoModel>() {
        @Override
        public UinfoModel createFromParcel(Parcel in) {
            return new UinfoModel(in);
        }

        @Override
        public UinfoModel[] newArray(int size) {
            return new UinfoModel[size];
        }
    };

    /**
     * Holds an int light value and a list of items, each with an id, name, price, image, svga path
     * and lit flag.
     */
    public static class GrabWall implements Serializable {
/**
 *" grab_wall": {
 "light": 0,
 "list": [
 {
 "id": "47",
 "grab_name": "神羊",
 "grab_price": "50000"
 },
 {
 "id": "63",
 "grab_name": "神羊",
 "grab_price": "50000"
 },  *          ],
 }
 */

        public int light;
        /**
         * The list reference is stored and returned as is, so a change through either side shows
         * here, and a null list stays null.
         */
        public List<ListBean> list;

        public int getLight() {
            return light;
        }

        public void setLight(int light) {
            this.light = light;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One wall item. id and grab_price are kept as String although the sample values are
         * numbers.
         */
        public static class ListBean implements Serializable {
            /**
             * id : 47
             * grab_name : 神羊
             * grab_price : 50000
             */

            public String id;
            public String grab_name;
            public String grab_price;
            public String img;
            public String svga;
            /**
             * is_light is an int rather than a boolean, so callers compare it against a number.
             */
            public int is_light;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getGrab_name() {
                return grab_name;
            }

            public void setGrab_name(String grab_name) {
                this.grab_name = grab_name;
            }

            public String getGrab_price() {
                return grab_price;
            }

            public void setGrab_price(String grab_price) {
                this.grab_price = grab_price;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getSvga() {
                return svga;
            }

            public void setSvga(String svga) {
                this.svga = svga;
            }

            public int getIs_light() {
                return is_light;
            }

            public void setIs_light(int is_light) {
                this.is_light = is_light;
            }
        }
    }
}
