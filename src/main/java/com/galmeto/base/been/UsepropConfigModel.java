/*
 * Holds three values, barrage, broadcast and transfer, plus a nested freeTimes object with values
 * under the same three names, all kept as Strings. Both classes implement Serializable, so the
 * nested values are carried along when the outer object is serialized.
 */
package com.galmeto.base.been;

import java.io.Serializable;

public class UsepropConfigModel implements Serializable{

    /**
     * barrage : 200
     * broadcast : 2000
     * transfer : 2000
     * freeTimes : {"broadcast":"0","transfer":"100","barrage":"10"}
     */

    public String barrage;
    public String broadcast;
    public String transfer;
    /**
     * freeTimes starts null, so read it only after it has been set or checked.
     */
    public FreeTimesBean freeTimes;

    public String getBarrage() {
        return barrage;
    }

    public void setBarrage(String barrage) {
        this.barrage = barrage;
    }

    public String getBroadcast() {
        return broadcast;
    }

    public void setBroadcast(String broadcast) {
        this.broadcast = broadcast;
    }

    public String getTransfer() {
        return transfer;
    }

    public void setTransfer(String transfer) {
        this.transfer = transfer;
    }

    public FreeTimesBean getFreeTimes() {
        return freeTimes;
    }

    public void setFreeTimes(FreeTimesBean freeTimes) {
        this.freeTimes = freeTimes;
    }

    /**
     * Uses the same three names as the outer class, and its values are also Strings, such as "0"
     * in the sample, to be parsed before any arithmetic.
     */
    public static class FreeTimesBean implements Serializable {
        /**
         * broadcast : 0
         * transfer : 100
         * barrage : 10
         */

        public String broadcast;
        public String transfer;
        public String barrage;

        public String getBroadcast() {
            return broadcast;
        }

        public void setBroadcast(String broadcast) {
            this.broadcast = broadcast;
        }

        public String getTransfer() {
            return transfer;
        }

        public void setTransfer(String transfer) {
            this.transfer = transfer;
        }

        public String getBarrage() {
            return barrage;
        }

        public void setBarrage(String barrage) {
            this.barrage = barrage;
        }
    }
}
