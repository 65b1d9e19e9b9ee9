package com.galmeto.base.been;

/**
 * code defaults to 0, the value marked as success, when the field is missing.
 */
public class UnreadMsgBean {

    /*
    {
    "code": 0,
    "data": 8,
    "message": "ok"
}
     */

    public int code;//0 == 成功
    public int data;//未读消息
    public String message;
}
