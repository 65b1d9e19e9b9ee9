/*
 * Holds a current coin count and its maximum as ints, both 0 until set; nothing here keeps coinNum
 * within maxCoinNum.
 */
package com.galmeto.base.been;

public class CoinProcessBean {
    public int coinNum;
    public int maxCoinNum;

    public int getMaxCoinNum() {
        return maxCoinNum;
    }

    public int getCoinNum() {
        return coinNum;
    }


    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }

    public void setMaxCoinNum(int maxCoinNum) {
        this.maxCoinNum = maxCoinNum;
    }
}
