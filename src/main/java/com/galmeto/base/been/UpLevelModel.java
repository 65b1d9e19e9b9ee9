/*
 * Holds one level record for a user: a uid, a level, a coin amount and a flag, read and written
 * through plain accessors.
 */
package com.galmeto.base.been;

public class UpLevelModel {

    /**
     * uid : 128
     * level : 5
     * coinNum : 63914800
     * isAddCoin : true
     */

    public int uid;
    public int level;
    /**
     * coinNum is an int, so it cannot hold values above 2147483647; the sample 63914800 fits.
     */
    public int coinNum;
    public boolean isAddCoin;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getCoinNum() {
        return coinNum;
    }

    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }

    public boolean isIsAddCoin() {
        return isAddCoin;
    }

    public void setIsAddCoin(boolean isAddCoin) {
        this.isAddCoin = isAddCoin;
    }
}
