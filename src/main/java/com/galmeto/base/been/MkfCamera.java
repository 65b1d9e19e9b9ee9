/*
 * Plain holder with four public strings, type, target_uid, avatar and nickname, and no methods.
 */
package com.galmeto.base.been;

public class MkfCamera {

    public  String type;
    public  String target_uid;
    public  String avatar;
    public  String nickname;


}
