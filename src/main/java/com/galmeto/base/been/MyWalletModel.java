package com.galmeto.base.been;

/**
 * Response of getMyWallet; the wallet page shows coin_remain as the coin balance.
 */
public class MyWalletModel {
    public String coin_remain;

    public String getCoin_remain() {
        return coin_remain;
    }

    public void setCoin_remain(String coin_remain) {
        this.coin_remain = coin_remain;
    }
}
