/*
 * Groups three boolean switches, each exposed as a public field and also through an isIs-prefixed
 * getter and a setter.
 */
package com.galmeto.base.been;

public class ConfigBean {

    /**
     * Every flag starts false until a setter or a direct field write changes it.
     */
    public boolean isShowActivityIcon;
    public boolean isShowDailyDraw;
    public boolean isShowSecret;

    public boolean isIsShowActivityIcon() {
        return isShowActivityIcon;
    }

    public void setIsShowActivityIcon(boolean isShowActivityIcon) {
        this.isShowActivityIcon = isShowActivityIcon;
    }

    public boolean isIsShowDailyDraw() {
        return isShowDailyDraw;
    }

    public void setIsShowDailyDraw(boolean isShowDailyDraw) {
        this.isShowDailyDraw = isShowDailyDraw;
    }

    public boolean isIsShowSecret() {
        return isShowSecret;
    }

    public void setIsShowSecret(boolean isShowSecret) {
        this.isShowSecret = isShowSecret;
    }
}
