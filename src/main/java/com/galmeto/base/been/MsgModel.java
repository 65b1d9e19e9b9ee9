/*
 * Holds one chat message as nineteen public fields: eighteen strings and the boolean isMember.
 * Each field has a getter and a setter, and the class computes nothing. Which fields carry a value
 * is decided wherever the message is built or read, so any field a message does not set stays
 * null, and isMember stays false.
 */
package com.galmeto.base.been;

/**
 * The JSON payload (msg) of a room chat message.
 */
public class MsgModel {
    public String uid;
    /**
     * n_SendUid is a separate field from uid. Nothing here copies one into the other or checks
     * that they match, so a reader must use whichever one its message fills.
     */
    public String n_SendUid;
    /**
     * level, vipLevel and diceNum are all strings. Any numeric comparison or arithmetic needs
     * parsing and a null check first.
     */
    public String level;
    public String vipLevel;
    public String vip_2;
    public String onuse_2;
    public String adorable;
    public String guardName;
    public String enterRoom;
    public String normal_Msg;
    public String n_loveMsg;
    public String atString;
    public String sendToName;
    public String whisperToId;
    public String whisper_cmd;
    public String giftName;
    public String giftUrl;
    public String diceNum;
    /**
     * isMember is the only primitive field. An unset value reads as false, so "absent" and "false"
     * cannot be told apart.
     */
    public boolean isMember;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getN_SendUid() {
        return n_SendUid;
    }

    public void setN_SendUid(String n_SendUid) {
        this.n_SendUid = n_SendUid;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getVip_2() {
        return vip_2;
    }

    public void setVip_2(String vip_2) {
        this.vip_2 = vip_2;
    }

    public String getOnuse_2() {
        return onuse_2;
    }

    public void setOnuse_2(String onuse_2) {
        this.onuse_2 = onuse_2;
    }

    public String getAdorable() {
        return adorable;
    }

    public void setAdorable(String adorable) {
        this.adorable = adorable;
    }

    public String getGuardName() {
        return guardName;
    }

    public void setGuardName(String guardName) {
        this.guardName = guardName;
    }

    public String getEnterRoom() {
        return enterRoom;
    }

    public void setEnterRoom(String enterRoom) {
        this.enterRoom = enterRoom;
    }

    public String getNormal_Msg() {
        return normal_Msg;
    }

    public void setNormal_Msg(String normal_Msg) {
        this.normal_Msg = normal_Msg;
    }

    public String getN_loveMsg() {
        return n_loveMsg;
    }

    public void setN_loveMsg(String n_loveMsg) {
        this.n_loveMsg = n_loveMsg;
    }

    public String getAtString() {
        return atString;
    }

    public void setAtString(String atString) {
        this.atString = atString;
    }

    public String getSendToName() {
        return sendToName;
    }

    public void setSendToName(String sendToName) {
        this.sendToName = sendToName;
    }

    public String getWhisperToId() {
        return whisperToId;
    }

    public void setWhisperToId(String whisperToId) {
        this.whisperToId = whisperToId;
    }

    public String getWhisper_cmd() {
        return whisper_cmd;
    }

    public void setWhisper_cmd(String whisper_cmd) {
        this.whisper_cmd = whisper_cmd;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }

    public String getDiceNum() {
        return diceNum;
    }

    public void setDiceNum(String diceNum) {
        this.diceNum = diceNum;
    }

    /**
     * The accessors are named isMember and setMember, so JavaBeans-style tooling sees a property
     * called member. Anything that reads fields directly still sees isMember.
     */
    public boolean isMember() {
        return isMember;
    }

    public void setMember(boolean isMember) {
        this.isMember = isMember;
    }
}
