/*
 * Carries one record of counters, flags and links as public fields, each read and written directly
 * by a getter and setter with no checks or conversion. The class is Serializable so the record can
 * be passed whole. Most field names match the keys in the sample comment below, which is why they
 * keep its spelling and underscores.
 */
package com.galmeto.base.been;

import java.io.Serializable;
import java.util.List;

public class TodayLiveTotlaTime implements Serializable {

    /**
     * rid : 1401
     * todayTimeSpan : 1
     * onimg : 0
     * guardtag : 0
     * expireDoubleLevel : 20
     * countGainCoins : 1536
     * sixrank : 0
     * gifShellValue : 0
     * pKOrPunOtherUid : 0
     * vip_level : 2
     * pushres :
     * xanchor : 0
     */

    public int rid;
    public int todayTimeSpan;
    /**
     * onimg, guardtag and vip_level are kept as String even though the sample shows numbers, so
     * compare them as text or parse them first.
     */
    public String onimg;
    public String guardtag;
    public int expireDoubleLevel;
    public int countGainCoins;
    public int sixrank;
    public int gifShellValue;
    public int pKOrPunOtherUid;
    /**
     * adorable, like wapurl and steamurl, has no key in the sample above, so it keeps the int
     * default 0 unless something sets it.
     */
    public int adorable;
    public String vip_level;
    public String pushres;
    public String wapurl;
    public int xanchor;
    /**
     * The setter stores the caller's list itself and the getter hands back that same list, so a
     * change made through either reference shows in this bean. For Java serialization to succeed,
     * the list object must itself be serializable.
     */
    public List<String> steamurl;

    public int getRid() {
        return rid;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    public int getTodayTimeSpan() {
        return todayTimeSpan;
    }

    public void setTodayTimeSpan(int todayTimeSpan) {
        this.todayTimeSpan = todayTimeSpan;
    }

    public String getOnimg() {
        return onimg;
    }

    public void setOnimg(String onimg) {
        this.onimg = onimg;
    }

    public String getGuardtag() {
        return guardtag;
    }

    public void setGuardtag(String guardtag) {
        this.guardtag = guardtag;
    }

    public int getExpireDoubleLevel() {
        return expireDoubleLevel;
    }

    public void setExpireDoubleLevel(int expireDoubleLevel) {
        this.expireDoubleLevel = expireDoubleLevel;
    }

    public int getCountGainCoins() {
        return countGainCoins;
    }

    public void setCountGainCoins(int countGainCoins) {
        this.countGainCoins = countGainCoins;
    }

    public int getSixrank() {
        return sixrank;
    }

    public void setSixrank(int sixrank) {
        this.sixrank = sixrank;
    }

    public int getGifShellValue() {
        return gifShellValue;
    }

    public void setGifShellValue(int gifShellValue) {
        this.gifShellValue = gifShellValue;
    }

    public int getPKOrPunOtherUid() {
        return pKOrPunOtherUid;
    }

    public void setPKOrPunOtherUid(int pKOrPunOtherUid) {
        this.pKOrPunOtherUid = pKOrPunOtherUid;
    }

    public int getAdorable() {
        return adorable;
    }

    public void setAdorable(int adorable) {
        this.adorable = adorable;
    }

    public String getVip_level() {
        return vip_level;
    }

    public void setVip_level(String vip_level) {
        this.vip_level = vip_level;
    }

    public String getPushres() {
        return pushres;
    }

    public void setPushres(String pushres) {
        this.pushres = pushres;
    }

    public String getWapurl() {
        return wapurl;
    }

    public void setWapurl(String wapurl) {
        this.wapurl = wapurl;
    }

    public int getXanchor() {
        return xanchor;
    }

    public void setXanchor(int xanchor) {
        this.xanchor = xanchor;
    }

    public List<String> getSteamurl() {
        return steamurl;
    }

    public void setSteamurl(List<String> steamurl) {
        this.steamurl = steamurl;
    }
}
