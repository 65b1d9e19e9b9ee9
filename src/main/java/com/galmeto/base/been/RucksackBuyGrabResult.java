package com.galmeto.base.been;

/**
 * Result of using a backpack gift. chargeAssign is the shell amount (may be empty), mutil the
 * luck multiple and dailyShell the day's shell total.
 */
public class RucksackBuyGrabResult {
    public String chargeAssign;
    public int mutil;
    public String dailyShell;

    public String getChargeAssign() {
        return chargeAssign;
    }

    public void setChargeAssign(String chargeAssign) {
        this.chargeAssign = chargeAssign;
    }

    public int getMutil() {
        return mutil;
    }

    public void setMutil(int mutil) {
        this.mutil = mutil;
    }

    public String getDailyShell() {
        return dailyShell;
    }

    public void setDailyShell(String dailyShell) {
        this.dailyShell = dailyShell;
    }
}
