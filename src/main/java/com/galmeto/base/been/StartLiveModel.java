/*
 * Carries the values reported back when a live broadcast starts, such as the room id, stream
 * addresses, medal images, rank and level strings, a tip message and a double-experience expiry.
 * It is Serializable, so it can be passed in an Intent or Bundle. The class only stores values;
 * several numeric-looking values are strings, and the code reading them must parse them.
 */
package com.galmeto.base.been;

import java.io.Serializable;
import java.util.List;

/**
 * 开播上报 model
 */

public class StartLiveModel implements Serializable {

    //UI medall icon
    public String onimg;
    //直播间ID
    public int rid;
    //财富等级排行
    public String sixrank;
    //直播间级别
    public String xanchor;
    public String todayTimeSpan;
    public String pushres;
    public String vip_level;
    //开播提示
    public String tostMsg;
    /**
     * Kept as a String, as is gifShellValue, so arithmetic needs parsing; for example, "120" plus
     * 5 needs Integer.parseInt first.
     */
    public String countGainCoins;
    //直播间报头标签
    public String guardtag;
    /**
     * Serializing the model works only if the List assigned here is itself serializable, such as
     * an ArrayList.
     */
    public List<String> steamurl;
    //当前直播间url,用来分享
    public String wapurl;
    //当前主播 所持有的点数
    public String gifShellValue;
    //直播间外的medall icon
    public String onMedalImg;
    //双倍经验结束时间
    public long expireDoubleLevel;

    /**
     * Returns the adorable field declared just below. Java allows a method to use a field declared
     * later in the class body.
     */
    public String getAdorable() {
        return adorable;
    }

    /**
     * A long holds values that would overflow an int. Zero means the value was never set.
     */
    public void setExpireDoubleLevel(long expireDoubleLevel) {
        this.expireDoubleLevel = expireDoubleLevel;
    }

    public long getExpireDoubleLevel() {
        return expireDoubleLevel;
    }

    /**
     * An ordinary instance field, even though it sits between methods; where it is placed does not
     * change how it is stored or serialized.
     */
    public String adorable;

    public String getOnMedalImg() {
        return onMedalImg;
    }

    public String getOnimg() {
        return onimg;
    }

    public String getPushres() {
        return pushres;
    }

    public String getSixrank() {
        return sixrank;
    }

    public String getCountGainCoins() {
        return countGainCoins;
    }

    public String getGifShellValue() {
        return gifShellValue;
    }

    public String getGuardtag() {
        return guardtag;
    }

    public String getTodayTimeSpan() {
        return todayTimeSpan;
    }

    /**
     * Returns 0 when rid was never set, because an int field defaults to zero.
     */
    public int getRid() {
        return rid;
    }

    public List<String> getSteamurl() {
        return steamurl;
    }

    public String getTostMsg() {
        return tostMsg;
    }

    public String getVip_level() {
        return vip_level;
    }

    public String getWapurl() {
        return wapurl;
    }

    public String getXanchor() {
        return xanchor;
    }


    public void setAdorable(String adorable) {
        this.adorable = adorable;
    }

    public void setCountGainCoins(String countGainCoins) {
        this.countGainCoins = countGainCoins;
    }

    public void setGifShellValue(String gifShellValue) {
        this.gifShellValue = gifShellValue;
    }

    public void setGuardtag(String guardtag) {
        this.guardtag = guardtag;
    }

    public void setOnMedalImg(String onMedalImg) {
        this.onMedalImg = onMedalImg;
    }

    public void setOnimg(String onimg) {
        this.onimg = onimg;
    }

    public void setPushres(String pushres) {
        this.pushres = pushres;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    public void setSixrank(String sixrank) {
        this.sixrank = sixrank;
    }

    public void setSteamurl(List<String> steamurl) {
        this.steamurl = steamurl;
    }

    public void setTodayTimeSpan(String todayTimeSpan) {
        this.todayTimeSpan = todayTimeSpan;
    }

    public void setTostMsg(String tostMsg) {
        this.tostMsg = tostMsg;
    }

    public void setVip_level(String vip_level) {
        this.vip_level = vip_level;
    }

    public void setWapurl(String wapurl) {
        this.wapurl = wapurl;
    }

    public void setXanchor(String xanchor) {
        this.xanchor = xanchor;
    }
}
