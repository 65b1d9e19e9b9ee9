/*
 * Models the reply to sending a mystery gift as two nested parts: buygrab and grabinfo. The field
 * other is a list of further instances of this same class, so the shape is recursive, and each
 * nested entry carries its own buygrab and grabinfo. Unlike buygrab and grabinfo, other has no
 * getter or setter and is reached only as a public field. The class holds data only; no method
 * derives or validates anything.
 */
package com.galmeto.base.been;

import java.util.List;

/**
 * Reply to sending a mystery gift: the purchase (buygrab) and the gift revealed (grabinfo).
 */
public class MysteriousAndFreeGiftModel {
    public BuygrabBean buygrab;
    public GrabinfoBean grabinfo;
    /** The gifts revealed to the other receivers when one is sent to several at once. */
    public List<MysteriousAndFreeGiftModel> other;

    public BuygrabBean getBuygrab() {
        return buygrab;
    }

    public void setBuygrab(BuygrabBean buygrab) {
        this.buygrab = buygrab;
    }

    public GrabinfoBean getGrabinfo() {
        return grabinfo;
    }

    public void setGrabinfo(GrabinfoBean grabinfo) {
        this.grabinfo = grabinfo;
    }

    /**
     * A static nested class, so it can be created without an outer MysteriousAndFreeGiftModel
     * instance. That lets it be built on its own when the reply is mapped.
     */
    public static class BuygrabBean {
        public String auid;
        public String showMsg;
        public String chargeAssign;
        /**
         * medals is a plain string here, not the UinfoModel.MedalsBean type that MomentVideo uses.
         * The two cannot be assigned to each other.
         */
        public String medals;
        /**
         * mutil is an int here, while AllWorldModel.ContentsBean.mutil is a String. Copying one
         * into the other needs an explicit conversion, and an unset value here reads as 0, not
         * null.
         */
        public int mutil;
        /**
         * remainCoins arrives as text. Parse it before any arithmetic, and expect null if the
         * reply leaves it out.
         */
        public String remainCoins;
        public String dailyShell;

        public String getAuid() {
            return auid;
        }

        public void setAuid(String auid) {
            this.auid = auid;
        }

        public String getShowMsg() {
            return showMsg;
        }

        public void setShowMsg(String showMsg) {
            this.showMsg = showMsg;
        }

        public String getChargeAssign() {
            return chargeAssign;
        }

        public void setChargeAssign(String chargeAssign) {
            this.chargeAssign = chargeAssign;
        }

        public String getMedals() {
            return medals;
        }

        public void setMedals(String medals) {
            this.medals = medals;
        }

        public int getMutil() {
            return mutil;
        }

        public void setMutil(int mutil) {
            this.mutil = mutil;
        }

        public String getRemainCoins() {
            return remainCoins;
        }

        public void setRemainCoins(String remainCoins) {
            this.remainCoins = remainCoins;
        }

        public String getDailyShell() {
            return dailyShell;
        }

        public void setDailyShell(String dailyShell) {
            this.dailyShell = dailyShell;
        }
    }

    /**
     * Every field of the revealed gift is a string, including grab_price, getcoin, silver, weight
     * and the is_luck flag. Readers must parse and null-check these values before comparing or
     * summing them.
     */
    public static class GrabinfoBean {
        public String id;
        public String cid;
        public String category;
        public String grab_name;
        public String grab_price;
        public String charge_assign;
        public String comment;
        public String getcoin;
        public String img;
        public String silver;
        public String is_luck;
        public String weight;
        /**
         * webp and svga are two separate asset references, and either may be null. Nothing in this
         * class chooses between them.
         */
        public String webp;
        public String svga;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getGrab_name() {
            return grab_name;
        }

        public void setGrab_name(String grab_name) {
            this.grab_name = grab_name;
        }

        public String getGrab_price() {
            return grab_price;
        }

        public void setGrab_price(String grab_price) {
            this.grab_price = grab_price;
        }

        public String getCharge_assign() {
            return charge_assign;
        }

        public void setCharge_assign(String charge_assign) {
            this.charge_assign = charge_assign;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getGetcoin() {
            return getcoin;
        }

        public void setGetcoin(String getcoin) {
            this.getcoin = getcoin;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getSilver() {
            return silver;
        }

        public void setSilver(String silver) {
            this.silver = silver;
        }

        public String getIs_luck() {
            return is_luck;
        }

        public void setIs_luck(String is_luck) {
            this.is_luck = is_luck;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getWebp() {
            return webp;
        }

        public void setWebp(String webp) {
            this.webp = webp;
        }

        public String getSvga() {
            return svga;
        }

        public void setSvga(String svga) {
            this.svga = svga;
        }
    }
}
