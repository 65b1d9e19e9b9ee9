/*
 * Wraps a single nested ticket object, whose four values are read and replaced through plain
 * getters and setters.
 */
package com.galmeto.base.been;

public class TsBean {

    /**
     * tsTicket : {"TL":100000,"TB":60,"TF":3600,"TX":10000000}
     */

    public TsTicketBean tsTicket;

    public TsTicketBean getTsTicket() {
        return tsTicket;
    }

    public void setTsTicket(TsTicketBean tsTicket) {
        this.tsTicket = tsTicket;
    }

    /**
     * All four values are stored as String even though the sample shows whole numbers, so callers
     * parse them before any arithmetic. A field that was never set stays null.
     */
    public static class TsTicketBean {
        /**
         * TL : 100000
         * TB : 60
         * TF : 3600
         * TX : 10000000
         */

        public String TL;
        public String TB;
        public String TF;
        public String TX;

        public String getTL() {
            return TL;
        }

        public void setTL(String TL) {
            this.TL = TL;
        }

        public String getTB() {
            return TB;
        }

        public void setTB(String TB) {
            this.TB = TB;
        }

        public String getTF() {
            return TF;
        }

        public void setTF(String TF) {
            this.TF = TF;
        }

        public String getTX() {
            return TX;
        }

        public void setTX(String TX) {
            this.TX = TX;
        }
    }
}
