/*
 * Five public strings, type plus uid and identity pairs for handle and target, and no methods.
 */
package com.galmeto.base.been;

public class MkfRoomMicStatus {

    public  String type;
    public  String handle_uid;
    public  String identity;
    public  String target_uid;
    public  String target_identity;


}
