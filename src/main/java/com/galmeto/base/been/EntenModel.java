/*
 * Collects a large set of flags and values: a stream URL list, follow, manager and membership
 * flags, room type and activity numbers, page links and image strings, gift and level values, a
 * red packet queue, and two nested Serializable beans. Every value is a public field, most with a
 * getter and setter, and no method computes or checks anything. Fields that are never assigned
 * keep the Java defaults of null, false or 0. Implementing Serializable lets the object pass
 * through Java serialization only when each referenced object, including the RedpacketModel
 * entries and the steamurl list, is serializable too.
 */
package com.galmeto.base.been;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EntenModel implements Serializable {


    /**
     * Null until set; getSteamurl and setSteamurl pass the list reference through unchanged, so
     * edits made through either side are shared.
     */
    public List<String> steamurl;
    public boolean followed;
    /**
     * Stored as a long, like uidWatchMin and giftValue, so values beyond the int range fit.
     */
    public long expireDoubleLevel;
    public boolean isDoubleGroupFund;

    /**
     * Starts at 0, as does is_activity below.
     */
    public int room_type = 0;
    public String groupFundUrl;
    public long uidWatchMin;
    public String freeGift;
    public boolean isShowDailyDraw;

    /**
     * Declared as ArrayList rather than List, so setRedpacketqueue accepts only ArrayList
     * instances or null.
     */
    public ArrayList<RedpacketModel> redpacketqueue;
    public String wapurl;
    public String onimg;
    public boolean isOnPKing;

    public boolean isFamilyAuth;
    /**
     * An int kept separate from is_activity, which has its own accessors; nothing here relates the
     * two.
     */
    public int room_activities;

    public boolean isOnPunishment;//是否进入惩罚场标识
    public int is_activity = 0;


    /**
     * Returns the same field as isIsnowords below, so the two getters are interchangeable.
     */
    public boolean getIsnowords() {
        return isnowords;
    }

    public boolean isnowords;

    public void setIs_talent_cover(String is_talent_cover) {
        this.is_talent_cover = is_talent_cover;
    }

    public String getIs_talent_cover() {
        return is_talent_cover;
    }

    /**
     * A String, unlike the boolean flags, read and written through its get and set accessors.
     */
    public String is_talent_cover;


    public int getIs_activity() {
        return is_activity;
    }

    public void setIs_activity(int is_activity) {
        this.is_activity = is_activity;
    }



    /**
     * The field and this method share the name isFamilyAuth, which Java allows because fields and
     * methods live in separate namespaces; the setter drops the is prefix. isMember, isOnPKing,
     * isPlayUpAnimation, isShowDailyDraw, isOnPunishment, isDoubleGroupFund and isBuyYiyuan follow
     * the same pattern.
     */
    public boolean isFamilyAuth() {
        return isFamilyAuth;
    }

    public void setFamilyAuth(boolean familyAuth) {
        isFamilyAuth = familyAuth;
    }

    public String getGroupFundUrl() {
        return groupFundUrl;
    }

    public void setGroupFundUrl(String groupFundUrl) {
        this.groupFundUrl = groupFundUrl;
    }

    public void setSixrank(String sixrank) {
        this.sixrank = sixrank;
    }
    public String getSixrank() {
        return sixrank;
    }
    public String sixrank;

    public long getExpireDoubleLevel() {
        return expireDoubleLevel;
    }

    public void setExpireDoubleLevel(long expireDoubleLevel) {
        this.expireDoubleLevel = expireDoubleLevel;
    }

    /**
     * The getter for ismanager uses the isIs form, as does isIs_good_number.
     */
    public boolean isIsmanager() {
        return ismanager;
    }

    public void setIsmanager(boolean ismanager) {
        this.ismanager = ismanager;
    }

    public boolean ismanager;

    public boolean isBuyYiyuan;
    public String adorable;
    /**
     * isNewAdorable is a String despite its is prefix, so its accessors are plain getIsNewAdorable
     * and setIsNewAdorable rather than a boolean isX method.
     */
    public String isNewAdorable;
    public boolean isMember;
    public String firstRechargeUrl;

    public boolean isIs_good_number() {
        return is_good_number;
    }

    public void setIs_good_number(boolean is_good_number) {
        this.is_good_number = is_good_number;
    }

    public boolean is_good_number; //用来判断是不是靓号;
    /**
     * Both nested beans are null until set, so reading jmk or anchor through them on a fresh
     * object throws NullPointerException.
     */
    public JyRoomMkNumBean jyRoomMkNum;

    public String showGrowfund;
    public String showNewAdorable;
    public AnchorGuardBean anchorGuard;
    public String vipLevel;
    public String gifShellValue;
    /**
     * giftValue is a long while gifShellValue above is a String, and no method converts between
     * them.
     */
    public long giftValue;
    /**
     * Defaults to 0, and the int setter accepts any value, negatives included.
     */
    public int guidanceGrabNumber;

    public String getTsWinLogUrl() {
        return tsWinLogUrl;
    }

    public void setTsWinLogUrl(String tsWinLogUrl) {
        this.tsWinLogUrl = tsWinLogUrl;
    }

    public String getTsWinLogImage() {
        return tsWinLogImage;
    }

    public void setTsWinLogImage(String tsWinLogImage) {
        this.tsWinLogImage = tsWinLogImage;
    }

    public String tsWinLogImage;
    public String tsWinLogUrl;

    public String getOnMedalImg() {
        return onMedalImg;
    }

    public void setOnMedalImg(String onMedalImg) {
        this.onMedalImg = onMedalImg;
    }

    public String onMedalImg;


    public boolean isPlayUpAnimation() {
        return isPlayUpAnimation;
    }

    public void setPlayUpAnimation(boolean playUpAnimation) {
        isPlayUpAnimation = playUpAnimation;
    }

    public boolean isPlayUpAnimation;


    /**
     * Static nested and Serializable, so it can be created without an outer instance and
     * serialized along with it; jmk and ymk default to 0.
     */
    public static class JyRoomMkNumBean implements Serializable {
        public int jmk;
        public int ymk;

        public int getJmk() {
            return jmk;
        }

        public void setJmk(int jmk) {
            this.jmk = jmk;
        }

        public int getYmk() {
            return ymk;
        }

        public void setYmk(int ymk) {
            this.ymk = ymk;
        }
    }

    /**
     * Four String fields, all null until set and exposed through plain accessors.
     */
    public static class AnchorGuardBean implements Serializable {

        public String anchor;
        public String guardETS;
        public String guardPage;
        public String tag;

        public String getAnchor() {
            return anchor;
        }

        public void setAnchor(String anchor) {
            this.anchor = anchor;
        }

        public String getGuardETS() {
            return guardETS;
        }

        public void setGuardETS(String guardETS) {
            this.guardETS = guardETS;
        }

        public String getGuardPage() {
            return guardPage;
        }

        public void setGuardPage(String guardPage) {
            this.guardPage = guardPage;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }

    public boolean isMember() {
        return isMember;
    }

    public void setMember(boolean member) {
        isMember = member;
    }

    public String getFirstRechargeUrl() {
        return firstRechargeUrl;
    }

    public void setFirstRechargeUrl(String firstRechargeUrl) {
        this.firstRechargeUrl = firstRechargeUrl;
    }

    public String getIsNewAdorable() {
        return isNewAdorable;
    }

    public void setIsNewAdorable(String isNewAdorable) {
        this.isNewAdorable = isNewAdorable;
    }

    public String getShowNewAdorable() {
        return showNewAdorable;
    }

    public void setShowNewAdorable(String showNewAdorable) {
        this.showNewAdorable = showNewAdorable;
    }

    public String getFreeGift() {
        return freeGift;
    }

    public void setFreeGift(String freeGift) {
        this.freeGift = freeGift;
    }

    public String getWapurl() {
        return wapurl;
    }

    public void setWapurl(String wapurl) {
        this.wapurl = wapurl;
    }

    public int getRoom_activities() {
        return room_activities;
    }

    public void setRoom_activities(int room_activities) {
        this.room_activities = room_activities;
    }

    public int getRoom_type() {
        return room_type;
    }

    public void setRoom_type(int room_type) {
        this.room_type = room_type;
    }

    public boolean isDoubleGroupFund() {
        return isDoubleGroupFund;
    }

    public void setDoubleGroupFund(boolean doubleGroupFund) {
        isDoubleGroupFund = doubleGroupFund;
    }

    public String getShowGrowfund() {
        return showGrowfund;
    }

    public void setShowGrowfund(String showGrowfund) {
        this.showGrowfund = showGrowfund;
    }

    public int getGuidanceGrabNumber() {
        return guidanceGrabNumber;
    }

    public void setGuidanceGrabNumber(int guidanceGrabNumber) {
        this.guidanceGrabNumber = guidanceGrabNumber;
    }

    public ArrayList<RedpacketModel> getRedpacketqueue() {
        return redpacketqueue;
    }

    public void setRedpacketqueue(ArrayList<RedpacketModel> redpacketqueue) {
        this.redpacketqueue = redpacketqueue;
    }

    public boolean isOnPKing() {
        return isOnPKing;
    }

    public void setOnPKing(boolean onPKing) {
        isOnPKing = onPKing;
    }

    public long getGiftValue() {
        return giftValue;
    }

    public void setGiftValue(long giftValue) {
        this.giftValue = giftValue;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public String getGifShellValue() {
        return gifShellValue;
    }

    public void setGifShellValue(String gifShellValue) {
        this.gifShellValue = gifShellValue;
    }

    public String getOnimg() {
        return onimg;
    }

    public void setOnimg(String onimg) {
        this.onimg = onimg;
    }

    /**
     * Reads the same field as getIsnowords; setIsnowords is the only setter for it.
     */
    public boolean isIsnowords() {
        return isnowords;
    }

    public void setIsnowords(boolean isnowords) {
        this.isnowords = isnowords;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    /**
     * Returns the stored bean itself, so changes made to the returned object show up in this one.
     */
    public AnchorGuardBean getAnchorGuard() {
        return anchorGuard;
    }

    public void setAnchorGuard(AnchorGuardBean anchorGuard) {
        this.anchorGuard = anchorGuard;
    }

    public JyRoomMkNumBean getJyRoomMkNum() {
        return jyRoomMkNum;
    }

    public void setJyRoomMkNum(JyRoomMkNumBean jyRoomMkNum) {
        this.jyRoomMkNum = jyRoomMkNum;
    }

    public boolean isBuyYiyuan() {
        return isBuyYiyuan;
    }

    public void setBuyYiyuan(boolean buyYiyuan) {
        isBuyYiyuan = buyYiyuan;
    }

    public String getAdorable() {
        return adorable;
    }

    public void setAdorable(String adorable) {
        this.adorable = adorable;
    }


    public boolean isShowDailyDraw() {
        return isShowDailyDraw;
    }

    public void setShowDailyDraw(boolean showDailyDraw) {
        isShowDailyDraw = showDailyDraw;
    }




    public boolean isOnPunishment() {
        return isOnPunishment;
    }

    public void setOnPunishment(boolean onPunishment) {
        isOnPunishment = onPunishment;
    }

    public long getUidWatchMin() {
        return uidWatchMin;
    }

    public void setUidWatchMin(long uidWatchMin) {
        this.uidWatchMin = uidWatchMin;
    }

    public List<String> getSteamurl() {
        return steamurl;
    }

    public void setSteamurl(List<String> steamurl) {
        this.steamurl = steamurl;
    }

}
