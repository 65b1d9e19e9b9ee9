/*
 * Holds two remaining balances, coin_ramin and silver_ramin, as strings, so callers must parse
 * them before doing arithmetic.
 */
package com.galmeto.base.been;

public class CoinBean {

    public String coin_ramin;
    public String silver_ramin;

    public String getCoin_ramin() {
        return coin_ramin;
    }

    public String getSilver_ramin() {
        return silver_ramin;
    }

    public void setCoin_ramin(String coin_ramin) {
        this.coin_ramin = coin_ramin;
    }

    public void setSilver_ramin(String silver_ramin) {
        this.silver_ramin = silver_ramin;
    }
}
