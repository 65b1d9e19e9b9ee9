/*
 * Wraps a reply as an int error code, error text and an AvRoom in data, each with a getter and
 * setter.
 */
package com.galmeto.base.been;

public class AvRoomResponse {

    public int errorCode;
    public String errorInfo;
    public AvRoom data;

    public AvRoom getData() {
        return data;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setData(AvRoom data) {
        this.data = data;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    /**
     * Has the same single avRoomId field as AvRoom, but the data field is typed AvRoom, not this
     * class.
     */
    public static class DataBean {

        public String avRoomId;

        public String getAvRoomId() {
            return avRoomId;
        }

        public void setAvRoomId(String roomid) {
            this.avRoomId = roomid;
        }
    }
}
