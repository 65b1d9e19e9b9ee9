/*
 * Holds four Strings, uid, faceUrl, nickName and medalsImg, set together by the only constructor
 * in that argument order and changeable later through the setters or the public fields. Because
 * all four parameters are Strings, swapped arguments still compile, and no argument is checked for
 * null.
 */
package com.galmeto.base.been;

public class UserinfoBean {

    public String uid;
    public String faceUrl;
    public String nickName;
    public String medalsImg;

    public UserinfoBean(String uid, String faceUrl, String nickName, String medalsImg) {
        this.uid = uid;
        this.faceUrl = faceUrl;
        this.nickName = nickName;
        this.medalsImg = medalsImg;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMedalsImg() {
        return medalsImg;
    }

    public void setMedalsImg(String medalsImg) {
        this.medalsImg = medalsImg;
    }
}
