/*
 * Holds gift-list data: a balance record, a special record, a list of gift entries, and flags for
 * membership and level, with a nested type for each part. GrabsBean is the per-gift entry. Besides
 * its plain fields, it derives a prompt text and a level string from look and looktype. GrabsBean
 * can cross an Android Parcel with every field except newMultiLick, selectionNum and giftCount.
 * The outer class is also Parcelable, but it carries only multiLick, isMember and viplevel, so
 * capital, special, secretImage, grabs and tips come back null on the receiving side. In both
 * classes, the writer and the reading constructor must list their values in the same order.
 */
package com.galmeto.base.been;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class GiftModel implements Parcelable {
    public CapitalBean capital;
    public SpecialBean special;
    public String secretImage;
    /**
     * Not written by the outer writeToParcel, so a GiftModel rebuilt from a Parcel has this list
     * null even when the sender had entries; each GrabsBean is Parcelable itself and can be
     * parceled on its own.
     */
    public ArrayList<GrabsBean> grabs;
    public ArrayList<String> multiLick;
    public String tips;
    public boolean isMember;
    public int viplevel;

    /**
     * Implements both Serializable and Parcelable. Java serialization covers every non-transient
     * field, including newMultiLick, selectionNum and giftCount, while the Parcel form below
     * leaves those three out.
     */
    public static class GrabsBean implements Serializable,Parcelable {

        public String id;
        public String grab_name;
        public String img;
        public String grab_price;
        public String silver;
        public String is_luck;
        public String comment;
        public String weight;
        public String category;
        public String drawableId;
        public String cid;
        public String webp;
        public String svga;

        public String reasure_open_svga;
        public String reasure_gift_svga;
        public String charge_assign;
        public String getcoin;
        /**
         * The "" default only holds for objects made by the no-arg constructor; the Parcel
         * constructor overwrites it with whatever was written, which may be null.
         */
        public String grab_shell_price = "";
        public int tsType;
        public int tag_type;
        public String animation;


        /**
         * Gates both derived methods below: when false, getParseLockType and getNobleLevel return
         * fixed results and never look at looktype.
         */
        public boolean look;//是否锁着
        public boolean is_reasure;//是否是宝箱礼物
        /**
         * Matched case-sensitively by the switch statements in getParseLockType and getNobleLevel;
         * a key outside their listed cases falls to each method's fallback.
         */
        public String looktype;

        public String getLooktype() {
            return looktype;
        }

        public void setLooktype(String looktype) {
            this.looktype = looktype;
        }

        /**
         * Not parceled, so it is null on a GrabsBean rebuilt from a Parcel.
         */
        public ArrayList<String> newMultiLick;

        public ArrayList<String> getNewMultiLick() {
            return newMultiLick;
        }

        public void setNewMultiLick(ArrayList<String> newMultiLick) {
            this.newMultiLick = newMultiLick;
        }

        /**
         * Returns a fixed text when look is false. When look is true, it switches on looktype and
         * gives one message per listed key, with a generic message for any other key. For example,
         * look=true with looktype "nanjue" returns the nanjue message, and an unknown key such as
         * "abc" returns the default text. When look is true, looktype must be non-null, because a
         * switch on a null String throws NullPointerException.
         */
        public String getParseLockType(){
            String result = "";
            if (look){
                switch (looktype){
                    case "qishi":result = "成为骑士可赠送该礼物"; break;
                    case "nanjue":result = "成为男爵可赠送该礼物"; break;
                    case "zijue":result = "成为子爵可赠送该礼物"; break;
                    case "bojue":result = "成为伯爵可赠送该礼物"; break;
                    case "houjue":result = "成为侯爵可赠送该礼物"; break;
                    case "gongjue":result = "成为公爵可赠送该礼物"; break;
                    case "junwang":result = "成为君王可赠送该礼物"; break;
                    case "chongzhi":result = "完成首充可赠送该礼物"; break;
                    default:result = "该礼物需要解锁";
                }
            }else {
                result = "未加锁";
            }
            return result;
        }

        public int getTsType() {
            return tsType;
        }

        public void setTsType(int tsType) {
            this.tsType = tsType;
        }

        /**
         * Written to the Parcel as a byte right after looktype, so it survives a Parcel round
         * trip, unlike selectionNum and giftCount.
         */
        public boolean isSelection;

        public String getAnimation() {
            return animation;
        }

        public void setAnimation(String animation) {
            this.animation = animation;
        }

        /**
         * Maps looktype to a level string, but only when look is true; for example, "houjue" gives
         * "6". It returns "0" when look is false, and also when look is true with an unlisted key
         * such as "chongzhi", since the switch has no default branch. The "qishi" case gives
         * "2.5", so a caller turning the result into a number must parse it as a decimal, because
         * Integer.parseInt would throw NumberFormatException. A null looktype with look true
         * throws, as in getParseLockType.
         */
        public String getNobleLevel(){
            String result = "0";
            if (look){
                switch (looktype){
                    case "qishi":result = "2.5"; break;
                    case "nanjue":result = "3"; break;
                    case "zijue":result = "4"; break;
                    case "bojue":result = "5"; break;
                    case "houjue":result = "6"; break;
                    case "gongjue":result = "7"; break;
                    case "junwang":result = "8"; break;
                }
            }
            return result;
        }

        public int getTag_type() {
            return tag_type;
        }

        public void setTag_type(int tag_type) {
            this.tag_type = tag_type;
        }

        public String getGrab_shell_price() {
            return grab_shell_price;
        }

        public void setGrab_shell_price(String grab_shell_price) {
            this.grab_shell_price = grab_shell_price;
        }

        public String getReasure_gift_svga() {
            return reasure_gift_svga;
        }

        public void setReasure_gift_svga(String reasure_gift_svga) {
            this.reasure_gift_svga = reasure_gift_svga;
        }

        public String getReasure_open_svga() {
            return reasure_open_svga;
        }

        public void setReasure_open_svga(String reasure_open_svga) {
            this.reasure_open_svga = reasure_open_svga;
        }

        public boolean isIs_reasure() {
            return is_reasure;
        }

        public void setIs_reasure(boolean is_reasure) {
            this.is_reasure = is_reasure;
        }

        public boolean isSelection() {
            return isSelection;
        }

        public void setSelection(boolean selection) {
            isSelection = selection;
        }
        public String getWebp() {
            return webp;
        }

        public void setWebp(String webp) {
            this.webp = webp;
        }

        public String getSvga() {
            return svga;
        }

        public void setSvga(String svga) {
            this.svga = svga;
        }


        public boolean isLook() {
            return look;
        }

        public void setLook(boolean look) {
            this.look = look;
        }

        public String getGetcoin() {
            return getcoin;
        }

        public void setGetcoin(String getcoin) {
            this.getcoin = getcoin;
        }

        public String getCharge_assign() {
            return charge_assign;
        }

        public void setCharge_assign(String charge_assign) {
            this.charge_assign = charge_assign;
        }



        /**
         * These start at "0" and 0 and are not written to a Parcel, so an entry rebuilt from one
         * always has these defaults.
         */
        public String selectionNum = "0";
        public int giftCount = 0;

        public String getSilver() {
            return silver;
        }

        public void setSilver(String silver) {
            this.silver = silver;
        }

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

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getGrab_price() {
            return grab_price;
        }

        public void setGrab_price(String grab_price) {
            this.grab_price = grab_price;
        }

        public String getIs_luck() {
            return is_luck;
        }

        public void setIs_luck(String is_luck) {
            this.is_luck = is_luck;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getDrawableId() {
            return drawableId;
        }

        public void setDrawableId(String drawable) {
            this.drawableId = drawable;
        }

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        /**
         * The order here is the wire format: GrabsBean(Parcel) reads the same 25 values in the
         * same sequence. Adding, removing or moving a value on one side only shifts every later
         * read.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(grab_name);
            dest.writeString(img);
            dest.writeString(grab_price);
            dest.writeString(silver);
            dest.writeString(is_luck);
            dest.writeString(comment);
            dest.writeString(weight);
            dest.writeString(category);
            dest.writeString(drawableId);
            dest.writeString(cid);

            dest.writeString(webp);
            dest.writeString(svga);

            dest.writeString(reasure_open_svga);
            dest.writeString(reasure_gift_svga);
            dest.writeString(charge_assign);
            dest.writeString(getcoin);
            dest.writeString(grab_shell_price);
            // Each boolean is written as one byte, 1 for true and 0 for false, since the
            // constructor below reads bytes back.
            dest.writeByte((byte) (look ? 1 : 0));
            dest.writeByte((byte) (is_reasure ? 1 : 0));
            dest.writeString(looktype);

            dest.writeByte((byte) (isSelection ? 1 : 0));
            dest.writeInt(tsType);
            dest.writeInt(tag_type);
            dest.writeString(animation);
        }

        public GrabsBean() {
        }

        /**
         * Reads the values in writeToParcel's order; any nonzero byte counts as true.
         */
        public GrabsBean(Parcel in) {
            id = in.readString();
            grab_name = in.readString();
            img = in.readString();
            grab_price = in.readString();
            silver = in.readString();
            is_luck = in.readString();
            comment = in.readString();
            weight = in.readString();
            category = in.readString();
            drawableId = in.readString();
            cid = in.readString();
            webp = in.readString();
            svga = in.readString();

            reasure_open_svga = in.readString();
            reasure_gift_svga = in.readString();

            charge_assign = in.readString();
            getcoin = in.readString();
            grab_shell_price = in.readString();
            look = in.readByte()!= 0 ;
            is_reasure = in.readByte()!= 0 ;
            looktype = in.readString();

            isSelection = in.readByte() != 0;
            tsType = in.readInt();
            tag_type = in.readInt();
            animation = in.readString();

        }

        /**
         * Parcelable requires this static CREATOR field. createFromParcel delegates to the Parcel
         * constructor, and newArray returns an array of the given size with null slots.
         */
        public static final Creator<GrabsBean> CREATOR = new Creator<GrabsBean>() {
            @Override
            public GrabsBean createFromParcel(Parcel in) {
                return new GrabsBean(in);
            }

            @Override
            public GrabsBean[] newArray(int i) {
                return new GrabsBean[i];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Serializable only, not Parcelable, and not written by GiftModel.writeToParcel; it holds
     * three String amounts with getters and setters.
     */
    public static class CapitalBean implements Serializable {

        public String coin_remain;
        public String diamond_remain;
        public String silver_remain;

        public String getCoin_remain() {
            return coin_remain;
        }

        public void setCoin_remain(String coin_remain) {
            this.coin_remain = coin_remain;
        }

        public String getDiamond_remain() {
            return diamond_remain;
        }

        public void setDiamond_remain(String diamond_remain) {
            this.diamond_remain = diamond_remain;
        }

        public String getSilver_remain() {
            return silver_remain;
        }

        public void setSilver_remain(String silver_remain) {
            this.silver_remain = silver_remain;
        }
    }

    /**
     * Serializable only; its single dice String is dropped when the outer GiftModel goes through a
     * Parcel.
     */
    public static class SpecialBean implements Serializable {

        public String dice;

        public String getDice() {
            return dice;
        }

        public void setDice(String dice) {
            this.dice = dice;
        }
    }



    public CapitalBean getCapital() {
        return capital;
    }

    public void setCapital(CapitalBean capital) {
        this.capital = capital;
    }

    public ArrayList<GrabsBean> getGrabs() {
        return grabs;
    }

    public void setGrabs(ArrayList<GrabsBean> grabs) {
        this.grabs = grabs;
    }

    public ArrayList<String> getMultiLick() {
        return multiLick;
    }

    public void setMultiLick(ArrayList<String> multiLick) {
        this.multiLick = multiLick;
    }

    public SpecialBean getSpecial() {
        return special;
    }

    public void setSpecial(SpecialBean special) {
        this.special = special;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public boolean isMember() {
        return isMember;
    }

    /**
     * The field is named isMember, so the setter is setMember and the getter is isMember().
     */
    public void setMember(boolean member) {
        isMember = member;
    }

    public int getViplevel() {
        return viplevel;
    }

    public void setViplevel(int viplevel) {
        this.viplevel = viplevel;
    }

    public String getSecretImage() {
        return secretImage;
    }

    public void setSecretImage(String secretImage) {
        this.secretImage = secretImage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only three values, in this order; GiftModel(Parcel) must read them in the same order,
     * and all other fields are left out.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(this.multiLick);
        dest.writeByte(this.isMember ? (byte) 1 : (byte) 0);
        dest.writeInt(this.viplevel);
    }

    /**
     * Leaves every object field null, isMember false and viplevel 0.
     */
    public GiftModel(){}

    /**
     * Mirrors writeToParcel: the string list first, then a byte where nonzero means true, then the
     * int.
     */
    public GiftModel(Parcel in) {
        this.multiLick = in.createStringArrayList();
        this.isMember = in.readByte() != 0;
        this.viplevel = in.readInt();
    }

    /**
     * Rebuilds a GiftModel through the Parcel constructor, so only the three parceled fields are
     * restored.
     */
    public static final Creator<GiftModel> CREATOR = new Creator<GiftModel>() {
        @Override
        public GiftModel createFromParcel(Parcel in) {
            return new GiftModel(in);
        }

        @Override
        public GiftModel[] newArray(int size) {
            return new GiftModel[size];
        }
    };
}
