/*
 * Represents one danmaku entry with a sender id, nickname, avatar, a level given either as text or
 * as an int image resource, message text, location and an int type. Instances come from the
 * no-argument constructor plus setters, from the copy constructor, or from the two Danmaku factory
 * methods, which fill a fresh entity either from a UserInfo or from explicit values. Implementing
 * Serializable lets instances go through Java serialization.
 */
package com.galmeto.base.been;

import java.io.Serializable;

public class DanmakuEntity implements Serializable {
    public String userId;
    public String nickName;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setLevelImgResource(int levelImgResource) {
        this.levelImgResource = levelImgResource;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getMsg() {
        return msg;
    }

    public String getLevel() {
        return level;
    }

    public int getLevelImgResource() {
        return levelImgResource;
    }

    public String getLocation() {
        return location;
    }

    public int getType() {
        return type;
    }

    public String headPic;
    public String msg;
    public String level;

    public void setType(int type) {
        this.type = type;
    }

    public int levelImgResource;
    public String location;
    public int type;

    /**
     * Copies userId, nickName, headPic, msg, level, type and levelImgResource from entity; the
     * strings are shared references, which is fine since String is immutable, and a null entity
     * throws NullPointerException.
     */
    public DanmakuEntity(DanmakuEntity entity) {
        userId = entity.userId;
        nickName = entity.nickName;
        headPic = entity.headPic;
        msg = entity.msg;
        level = entity.level;
        type = entity.type;
        levelImgResource = entity.levelImgResource;
    }

    public DanmakuEntity() {
    }

    /**
     * Builds and returns a new entity and leaves this one unchanged, so any instance can serve as
     * the factory. Level is stored as the String.valueOf text of info.getLevel(), location becomes
     * the literal string "false", and levelImgResource stays 0. A null info throws
     * NullPointerException.
     */
    public DanmakuEntity Danmaku(UserInfo info, String msg, int type) {
        DanmakuEntity danmaku = new DanmakuEntity();
        danmaku.setHeadPic(info.getAvatar());
        danmaku.setLevel(String.valueOf(info.getLevel()));
        danmaku.setMsg(msg);
        danmaku.setNickName(info.getNickname());
        danmaku.setUserId(info.getUserId());
        danmaku.setLocation("false");
        danmaku.setType(type);

        return danmaku;
    }

    /**
     * Works like the UserInfo overload but takes a level image resource instead of level text, so
     * level stays null; location is again "false".
     */
    public DanmakuEntity Danmaku(String headPic, int levelImgResource, String nickName, String userId, String msg, int type) {
        DanmakuEntity danmaku = new DanmakuEntity();
        danmaku.setHeadPic(headPic);
        danmaku.setLevelImgResource(levelImgResource);
        danmaku.setMsg(msg);
        danmaku.setNickName(nickName);
        danmaku.setUserId(userId);
        danmaku.setLocation("false");
        danmaku.setType(type);

        return danmaku;
    }

    /**
     * Prints every field except levelImgResource.
     */
    @Override
    public String toString() {
        return "DanmakuEntity{" +
                "userId='" + userId + '\'' +
                ", nickName='" + nickName + '\'' +
                ", headPic='" + headPic + '\'' +
                ", msg='" + msg + '\'' +
                ", level='" + level + '\'' +
                ", location='" + location + '\'' +
                ", type=" + type +
                '}';
    }

}
