/*
 * Data holder wrapping a message and a DataBean that carries a PKUidDataBean for each of two
 * sides, thisUidData and otherUidData, plus an int timeout.
 */
package com.galmeto.base.been;

public class PkProcessBean {

    public DataBean data;
    public String message;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class DataBean {

        public PKUidDataBean otherUidData;
        public PKUidDataBean thisUidData;
        /**
         * Defaults to 0 when unset; PKValueBean and PKStartBean.DataBean each carry a separate
         * timeout int of their own.
         */
        public int timeout;

        public PKUidDataBean getOtherUidData() {
            return otherUidData;
        }

        public void setOtherUidData(PKUidDataBean otherUidData) {
            this.otherUidData = otherUidData;
        }

        public PKUidDataBean getThisUidData() {
            return thisUidData;
        }

        public void setThisUidData(PKUidDataBean thisUidData) {
            this.thisUidData = thisUidData;
        }

        public int getTimeout() {
            return timeout;
        }

        public void setTimeout(int timeout) {
            this.timeout = timeout;
        }

    }
}
