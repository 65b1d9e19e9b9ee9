/*
 * Carries one search result row for a user, with identity, display and follow fields and a
 * view-type code that a multi-item list adapter reads through getItemType. Implementing
 * Serializable lets a row travel inside an Intent or Bundle, and every field is a String, int or
 * boolean, so serialization needs nothing more.
 */
package com.galmeto.base.been;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class SearchModel implements Serializable, MultiItemEntity {

    /**
     * Starts at 0, so every row shares one layout type until setItemViewType picks another.
     */
    public int itemViewType = 0;
    public String uid;
    public String nickname;
    public String rename;
    public String avatar;
    public String fans;
    public String vip_level;
    public int level;
    public String xanchor;
    public boolean follow;

    public String getAvatar() {
        return avatar;
    }

    public String getFans() {
        return fans;
    }

    /**
     * The multi-item adapter calls this to choose a layout per row, so it must return the same
     * code that was used when that layout was registered.
     */
    @Override
    public int getItemType() {
        return itemViewType;
    }

    public int getLevel() {
        return level;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRename() {
        return rename;
    }

    public String getUid() {
        return uid;
    }

    public String getVip_level() {
        return vip_level;
    }

    public String getXanchor() {
        return xanchor;
    }

    /**
     * Returns false for a row whose follow flag was never set, because a boolean field defaults to
     * false.
     */
    public boolean isFollow() {
        return follow;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setFans(String fans) {
        this.fans = fans;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public void setItemViewType(int itemViewType) {
        this.itemViewType = itemViewType;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRename(String rename) {
        this.rename = rename;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVip_level(String vip_level) {
        this.vip_level = vip_level;
    }

    public void setXanchor(String xanchor) {
        this.xanchor = xanchor;
    }
}
