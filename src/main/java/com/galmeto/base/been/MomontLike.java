package com.galmeto.base.been;

/**
 * Result of liking a moment or a short video. addcoin is the coins the like earned (the coin
 * animation plays only when it is above 0); addHeat is the heat added, parsed by the caller.
 */
public class MomontLike {
    public int addcoin;
    public String addHeat;

    public int getAddcoin() {
        return addcoin;
    }

    public void setAddcoin(int addcoin) {
        this.addcoin = addcoin;
    }

    public String getAddHeat() {
        return addHeat;
    }

    public void setAddHeat(String addHeat) {
        this.addHeat = addHeat;
    }
}
