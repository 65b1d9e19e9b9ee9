package com.galmeto.base.been;

/**
 * Payload of NormalLuckyDailyDraw (normal_luckyDailyDraw): the winner and the coins drawn.
 */
public class DrawBean {
    public String username;
    public String coin;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }
}
