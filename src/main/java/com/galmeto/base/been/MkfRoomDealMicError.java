/*
 * Three public string fields, type, fail_uid and fail_identity, with no methods.
 */
package com.galmeto.base.been;

public class MkfRoomDealMicError {

    public  String type;
    public  String fail_uid;
    public  String fail_identity;




}
