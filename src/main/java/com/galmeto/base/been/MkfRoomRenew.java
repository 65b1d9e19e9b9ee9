/*
 * Holds a public dell_uid string and an int expire_time that defaults to 0, with no methods.
 */
package com.galmeto.base.been;

public class MkfRoomRenew {

    public  String dell_uid;
    public int expire_time;

}
