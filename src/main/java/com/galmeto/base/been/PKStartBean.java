/*
 * Data holder pairing a message String with a nested DataBean of two ints, pk_type and timeout;
 * every accessor only reads or assigns.
 */
package com.galmeto.base.been;

public class PKStartBean {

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

        /**
         * Both ints default to 0 when never set, so a 0 can't be told apart from a missing value.
         */
        public int pk_type;
        public int timeout;

        public int getPk_type() {
            return pk_type;
        }

        public void setPk_type(int pk_type) {
            this.pk_type = pk_type;
        }

        public int getTimeout() {
            return timeout;
        }

        public void setTimeout(int timeout) {
            this.timeout = timeout;
        }
    }
}
