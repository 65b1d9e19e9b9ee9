/*
 * Wraps one nested DataBean under data; DataBean holds four String fields, each with a plain
 * getter and setter.
 */
package com.galmeto.base.been;

public class HttpTsBean {

    /**
     * Null until set, so getData().getTL() on an unset instance throws a NullPointerException.
     */
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * All four start null, and nothing here checks their contents.
         */
        public String TL;
        public String TF;
        public String TX;
        public String TB;

        public String getTL() {
            return TL;
        }

        public void setTL(String TL) {
            this.TL = TL;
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

        public String getTB() {
            return TB;
        }

        public void setTB(String TB) {
            this.TB = TB;
        }
    }
}
