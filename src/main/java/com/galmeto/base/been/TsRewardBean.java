/*
 * Holds one reward record as public fields with direct getters and setters: the amounts and names
 * as text, and the user id as an int.
 */
package com.galmeto.base.been;

public class TsRewardBean {
    /**
     * baseCoin : 100000
     * uid : 5
     * coin : 463268231
     * remain : 229268231
     * username :
     * tsName :
     */

    public String baseCoin;
    /**
     * uid is the only int here. baseCoin, coin and remain stay as String, so any sum or comparison
     * of amounts must parse them first, and any of them may be null if it was never set.
     */
    public int uid;
    public String coin;
    public String remain;
    public String username;
    public String tsName;

    public String getBaseCoin() {
        return baseCoin;
    }

    public void setBaseCoin(String baseCoin) {
        this.baseCoin = baseCoin;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getRemain() {
        return remain;
    }

    public void setRemain(String remain) {
        this.remain = remain;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getTsName() {
        return tsName;
    }

    public void setTsName(String tsName) {
        this.tsName = tsName;
    }
}
