/*
 * Groups five display values. showGrowfund and showNewAdorable are strings, while isNewAdorable,
 * isShowDailyDraw and isBuyYiYuan are booleans. The strings stay null until set, and the booleans
 * start false.
 */
package com.galmeto.base.been;

public class LunboBean {

    public String showGrowfund;
    public String showNewAdorable;
    public boolean isNewAdorable;
    public boolean isShowDailyDraw;
    public boolean isBuyYiYuan;

    public String getShowGrowfund() {
        return showGrowfund;
    }

    public void setShowGrowfund(String showGrowfund) {
        this.showGrowfund = showGrowfund;
    }

    public String getShowNewAdorable() {
        return showNewAdorable;
    }

    public void setShowNewAdorable(String showNewAdorable) {
        this.showNewAdorable = showNewAdorable;
    }

    /**
     * Reads the boolean isNewAdorable, not the string showNewAdorable; this class never links the
     * two fields.
     */
    public boolean isNewAdorable() {
        return isNewAdorable;
    }

    public void setNewAdorable(boolean newAdorable) {
        isNewAdorable = newAdorable;
    }

    /**
     * Getter named with a doubled is prefix because the field name already starts with is.
     */
    public boolean isIsShowDailyDraw() {
        return isShowDailyDraw;
    }

    public void setIsShowDailyDraw(boolean isShowDailyDraw) {
        this.isShowDailyDraw = isShowDailyDraw;
    }

    public boolean isIsBuyYiYuan() {
        return isBuyYiYuan;
    }

    public void setIsBuyYiYuan(boolean isBuyYiYuan) {
        this.isBuyYiYuan = isBuyYiYuan;
    }
}
