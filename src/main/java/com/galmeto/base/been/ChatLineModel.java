/*
 * Holds one chat line for display: the sender's details (userId, nickname, avatar, VIP level,
 * honour image, member and good-number flags), an int userAction and two message strings, msg and
 * normal_Msg. It is Serializable, and every field has a plain getter and setter.
 */
package com.galmeto.base.been;

import java.io.Serializable;

public class ChatLineModel implements Serializable {
    public int userAction;
    /**
     * userId, nickName and msg start as empty strings rather than null, so a fresh instance can be
     * concatenated or measured without a null check until a setter stores null; the other strings
     * start null.
     */
    public String userId = "";
    public String headPic;
    public String normal_Msg;
    public String vipLevel;
    public String nickName = "";
    public String msg = "";

    public boolean is_good_number;//是否是靓号

    public String honuorImg;
    public boolean isMember;//是否是会员




    public String getHeadPic() {
        return headPic;
    }

    public String getHonuorImg() {
        return honuorImg;
    }


    public String getMsg() {
        return msg;
    }

    public String getNickName() {
        return nickName;
    }

    public String getNormal_Msg() {
        return normal_Msg;
    }

    public int getUserAction() {
        return userAction;
    }

    public String getUserId() {
        return userId;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public boolean isIs_good_number() {
        return is_good_number;
    }

    /**
     * The getter and setter use the name member (isMember/setMember) while the field keeps its is
     * prefix, so bean-style tools see a property called member.
     */
    public boolean isMember() {
        return isMember;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public void setHonuorImg(String honuorImg) {
        this.honuorImg = honuorImg;
    }



    public void setIs_good_number(boolean is_good_number) {
        this.is_good_number = is_good_number;
    }

    public void setMember(boolean member) {
        isMember = member;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setNormal_Msg(String normal_Msg) {
        this.normal_Msg = normal_Msg;
    }

    public void setUserAction(int userAction) {
        this.userAction = userAction;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    /**
     * Builds a debug string from the action, ids, names, messages and honour image; the two
     * boolean flags are not part of it.
     */
    @Override
    public String toString() {
        return "ChatLineModel{" +
                "userAction=" + userAction +
                ", userId='" + userId + '\'' +
                ", headPic='" + headPic + '\'' +
                ", normal_Msg='" + normal_Msg + '\'' +
                ", vipLevel='" + vipLevel + '\'' +
                ", nickName='" + nickName + '\'' +
                ", msg='" + msg + '\'' +
                ", honuorImg='" + honuorImg + '\'' +
                '}';
    }
}
