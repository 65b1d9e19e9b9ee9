/*
 * Describes one gift send for display: who sent it, who receives it, which gift, its price, count
 * and animation files, and the server's reply in the nested DataBean. The two builder methods take
 * the gift definition, the sender's user info, the server data and the call's arguments, and
 * return a new model; they read nothing from the instance they are called on. Both builders swap
 * the picture for the shared GIFT_SECRET_IMAGE when the sender's secret-gift flag is on, keeping
 * the real picture in originalImg. The class and DataBean are Serializable, so a model and its
 * data can be written with Java serialization.
 */
package com.galmeto.base.been;

import com.quararen.ut.SpUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 礼物信息对象类
 */

public class GiftAnimationModel implements Serializable {
    /**
     * Defaults to an empty string, as do userName, name, uid and otherUid, so their getters return
     * "" rather than null until set.
     */
    public String id = "";
    public boolean multi_click;
    public boolean is_luck;   //幸运礼物，是否抽中礼物
    public DataBean data;   //幸运礼物，返回的抽中信息
    /**
     * Kept as text and passed straight through from the builders' isUp argument without
     * conversion.
     */
    public String isUp;     //是否是送给上麦用户的
    public String userIconUrl;
    public String cid;
    public String img;
    public String level;
    /**
     * The builders parse this whole-number price from the gift's grab_price text, so "100" becomes
     * 100.
     */
    public int price;
    public String vipLevel;
    public String userName = "";
    public String name = "";
    /**
     * giftCount takes the num argument as given, while giftAmount is parsed from the amount text.
     */
    public int giftCount;
    public int giftAmount;
    public String uid = "";
    public String animation;
    public String CoinType;
    public String category;
    /**
     * Neither builder sets animatorType or mAddTime, so both stay 0 on built models unless a
     * caller sets them.
     */
    public int animatorType;
    public String svga;
    public String otherUid = ""; //收礼物人的ID
    public String grab_shell_price;
    public String reasure_svga; //点开奖励后动效的文件名
    public boolean is_reasure; //是否有开奖动效
    public boolean isSecretGift;
    /**
     * Keeps the gift's real picture. The builders copy it before the secret-gift check, so it
     * survives when img is replaced by GIFT_SECRET_IMAGE.
     */
    public String originalImg;

    public String otherName;
    public long mAddTime;

    public String getOtherName() {
        return otherName;
    }


    /**
     * Server reply attached to a gift send. other holds further DataBean entries of the same
     * shape, so one reply can nest others. getAnnounce/setAnnounce and getMedals/setMedals read
     * and write the same medals field.
     */
    public static class DataBean implements Serializable {
        public String mutil;
        public String remainCoins;
        public String showMsg;
        public String chargeAssign = "";
        public String medals; //全服通知信息
        public String grabid = "";
        public List<GiftAnimationModel.DataBean> other;
        public String auid = ""; //C端抽中礼物的送礼者ID
        public int number_remain;
        public String dailyShell = "";
        public long timestamp = 0;//服务器传过来的时间戳
        public String addHeat = "0";//增加多少热度

        public String getAddHeat() {
            return addHeat;
        }

        public void setAddHeat(String addHeat) {
            this.addHeat = addHeat;
        }

        public String getChargeAssign() {
            return chargeAssign;
        }

        /**
         * Alias for medals: announce and medals are one value, so setting either changes what both
         * getters return.
         */
        public String getAnnounce() {
            return medals;
        }

        public void setAnnounce(String announce) {
            this.medals = announce;
        }

        public void setChargeAssign(String chargeAssign) {
            this.chargeAssign = chargeAssign;
        }

        public String getMutil() {
            return mutil;
        }

        public void setMutil(String mutil) {
            this.mutil = mutil;
        }

        public String getRemainCoins() {
            return remainCoins;
        }

        public void setRemainCoins(String remainCoins) {
            this.remainCoins = remainCoins;
        }

        public String getShowMsg() {
            return showMsg;
        }

        public void setShowMsg(String showMsg) {
            this.showMsg = showMsg;
        }

        public String getGrabid() {
            return grabid;
        }

        public void setGrabid(String grabid) {
            this.grabid = grabid;
        }

        /**
         * Prints only mutil, medals (under the label announce), showMsg and chargeAssign; grabid,
         * timestamp, other and the remaining fields are left out.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "mutil='" + mutil + '\'' +
                    ", announce='" + medals + '\'' +
                    ", showMsg='" + showMsg + '\'' +
                    ", chargeAssign='" + chargeAssign + '\'' +
                    '}';
        }

        public String getMedals() {
            return medals;
        }

        public List<GiftAnimationModel.DataBean> getOther() {
            return other;
        }

        public void setMedals(String medals) {
            this.medals = medals;
        }

        public void setOther(List<GiftAnimationModel.DataBean> other) {
            this.other = other;
        }

        public String getAuid() {
            return auid;
        }

        public void setAuid(String auid) {
            this.auid = auid;
        }

        public int getNumber_remain() {
            return number_remain;
        }

        public void setNumber_remain(int number_remain) {
            this.number_remain = number_remain;
        }

        public String getDailyShell() {
            return dailyShell;
        }

        public void setDailyShell(String dailyShell) {
            this.dailyShell = dailyShell;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }
    }


    public String getAnimation() {
        return animation;
    }

    public int getAnimatorType() {
        return animatorType;
    }

    public String getCategory() {
        return category;
    }

    public String getCid() {
        return cid;
    }

    public String getCoinType() {
        return CoinType;
    }

    public DataBean getData() {
        return data;
    }

    public int getGiftAmount() {
        return giftAmount;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public String getGrab_shell_price() {
        return grab_shell_price;
    }

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getIsUp() {
        return isUp;
    }

    public String getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public String getOriginalImg() {
        return originalImg;
    }

    public String getOtherUid() {
        return otherUid;
    }

    public int getPrice() {
        return price;
    }

    public String getReasure_svga() {
        return reasure_svga;
    }

    public String getSvga() {
        return svga;
    }

    public String getUid() {
        return uid;
    }

    public String getUserIconUrl() {
        return userIconUrl;
    }

    public String getUserName() {
        return userName;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setAnimation(String animation) {
        this.animation = animation;
    }

    public void setAnimatorType(int animatorType) {
        this.animatorType = animatorType;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setCoinType(String coinType) {
        CoinType = coinType;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setGiftAmount(int giftAmount) {
        this.giftAmount = giftAmount;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public void setGrab_shell_price(String grab_shell_price) {
        this.grab_shell_price = grab_shell_price;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setIsUp(String isUp) {
        this.isUp = isUp;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOriginalImg(String originalImg) {
        this.originalImg = originalImg;
    }

    public void setOtherName(String otherName) {
        this.otherName = otherName;
    }

    public void setOtherUid(String otherUid) {
        this.otherUid = otherUid;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setReasure_svga(String reasure_svga) {
        this.reasure_svga = reasure_svga;
    }

    public void setSecretGift(boolean secretGift) {
        isSecretGift = secretGift;
    }

    public void setSvga(String svga) {
        this.svga = svga;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserIconUrl(String userIconUrl) {
        this.userIconUrl = userIconUrl;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public long getmAddTime() {
        return mAddTime;
    }

    public void setmAddTime(long mAddTime) {
        this.mAddTime = mAddTime;
    }

    public void setIs_reasure(boolean is_reasure) {
        this.is_reasure = is_reasure;
    }

    /**
     * Returns the same is_luck field as isIs_luck, so the two getters are interchangeable.
     */
    public boolean is_luck() {
        return is_luck;
    }

    public boolean isMulti_click() {
        return multi_click;
    }

    public void setMulti_click(boolean multi_click) {
        this.multi_click = multi_click;
    }

    public boolean isIs_luck() {
        return is_luck;
    }

    public void setIs_luck(boolean is_luck) {
        this.is_luck = is_luck;
    }

    public boolean isIs_reasure() {
        return is_reasure;
    }

    /**
     * Prints id, flags, data (through DataBean.toString), sender, gift, price and count fields.
     * otherUid, otherName, uid, svga, animation, originalImg and the secret-gift state are not
     * printed.
     */
    @Override
    public String toString() {
        return "GiftAnimationModel{" +
                "id=" + id +
                ", multi_click=" + multi_click +
                ", is_luck=" + is_luck +
                ", data=" + data +
                ", isUp=" + isUp +
                ", userIconUrl='" + userIconUrl + '\'' +
                ", cid=" + cid +
                ", img='" + img + '\'' +
                ", level='" + level + '\'' +
                ", price=" + price +
                ", vipLevel='" + vipLevel + '\'' +
                ", userName='" + userName + '\'' +
                ", name='" + name + '\'' +
                ", giftCount=" + giftCount +
                ", giftAmount=" + giftAmount +
                '}';
    }

    public boolean isSecretGift() {
        return isSecretGift;
    }


    /**
     * Shared by every instance and not final. The builders read its current value when they run,
     * so secret gifts show whatever picture is assigned here before the send.
     */
    public static String GIFT_SECRET_IMAGE = "";

    /**
     * @param otherId   收礼物人的ID
     * @param data      服务器传过来的信息
     * @param grabsBean 礼物信息
     * @param otherName 收礼物人的名字
     * @param userInfo  赠送人的信息
     * @param amount    赠送金币数
     * @param num       个数
     * @param isUp      是否是送给上麦用户的
     * @param coinType  币种
     */
    public GiftAnimationModel sendToOtherModel(String otherId, DataBean data, GiftModel.GrabsBean grabsBean, String otherName, UserInfo userInfo, String amount, int num, String isUp, String coinType) {
        // Builds a separate model. The fields of the instance this is called on are neither read
        // nor changed, so any instance, even a blank one, can serve as the caller.
        GiftAnimationModel model = new GiftAnimationModel();
        // Stores the same DataBean reference, not a copy, so later changes to data show through
        // the model. data must not be null, because getData() is dereferenced further down.
        model.setData(data);
        model.setId(grabsBean.getId());
        // A cid of "2" is kept and turns multi_click off. Any other value, for example "3", is
        // stored as "1" with multi_click on. getCid() must not return null, because equals is
        // called on it.
        if (grabsBean.getCid().equals("2")) {
            model.setCid("2");
            model.setMulti_click(false);
        } else {
            model.setCid("1");
            model.setMulti_click(true);
        }
        // Only the exact text "0" means not lucky; "1", "2" or any other non-null value sets
        // is_luck to true.
        if (grabsBean.getIs_luck().equals("0")) {
            model.setIs_luck(false);
        } else {
            model.setIs_luck(true);
        }
        model.setIsUp(isUp);
        model.setCategory(grabsBean.getCategory());
        model.setUserIconUrl(userInfo.getAvatar());
        model.setImg(grabsBean.getImg());
        // Copied before the secret check, so originalImg keeps the real picture even when img is
        // replaced.
        model.setOriginalImg(grabsBean.getImg());
        // 赠送人开启了秘密礼物时，显示统一的秘密礼物图片
        if (SpUtil.get("secret_gift").getBoolean(userInfo.getUid(), false)) {
            model.setImg(GIFT_SECRET_IMAGE);
            model.setSecretGift(true);
        }
        // Integer.parseInt throws NumberFormatException for empty or non-numeric text, so
        // grab_price and amount must be plain integers; for example, "520" becomes 520.
        model.setPrice(Integer.parseInt(grabsBean.getGrab_price()));
        // The level is stored as text, so a level of 12 becomes "12". getVip() on the next line
        // must not return null.
        model.setLevel(String.valueOf(userInfo.getLevel()));
        model.setVipLevel(userInfo.getVip().getLevel());
        model.setCoinType(coinType);
        model.setGrab_shell_price(grabsBean.getGrab_shell_price());
        model.setUserName(userInfo.getNickname());
        model.setName(grabsBean.getGrab_name());
        model.setGiftAmount(Integer.parseInt(amount));
        model.setGiftCount(num);
        model.setUid(userInfo.getUid());
        model.setSvga(grabsBean.getSvga());
        model.setOtherName(otherName);
        model.setOtherUid(otherId);
        model.getData().setGrabid(data.getGrabid());
        model.setReasure_svga(grabsBean.getReasure_open_svga());
        model.setIs_reasure(grabsBean.isIs_reasure());
        model.setAnimation(grabsBean.getAnimation());
        return model;
    }


    /**
     * @param otherName 收礼物人的名字
     * @param otherUid  收礼物人的ID
     * @param data      服务器传过来的信息
     * @param grabsBean 礼物信息
     * @param userInfo  赠送人的信息
     * @param amount    赠送金币数
     * @param num       个数
     * @param isUp      是否是送给上麦用户的
     * @param coinType  币种
     */
    public GiftAnimationModel sendToLiverModel(String otherName, String otherUid, DataBean data, GiftModel.GrabsBean grabsBean, UserInfo userInfo, String amount, int num, String isUp, String coinType) {
        // Gives the same result as sendToOtherModel, with the receiver name and id passed first.
        // Both builders fill the same set of fields and apply the same cid, luck, secret-gift and
        // parsing rules, only in a different order.
        GiftAnimationModel model = new GiftAnimationModel();
        model.setData(data);
        model.setId(grabsBean.getId());
        if (grabsBean.getCid().equals("2")) {
            model.setCid("2");
            model.setMulti_click(false);
        } else {
            model.setCid("1");
            model.setMulti_click(true);
        }
        if (grabsBean.getIs_luck().equals("0")) {
            model.setIs_luck(false);
        } else {
            model.setIs_luck(true);
        }
        model.setIsUp(isUp);
        model.setOtherUid(otherUid);
        model.setGrab_shell_price(grabsBean.getGrab_shell_price());
        model.setCategory(grabsBean.getCategory());
        model.setUserIconUrl(userInfo.getAvatar());
        model.setImg(grabsBean.getImg());
        model.setOriginalImg(grabsBean.getImg());
        // 赠送人开启了秘密礼物时，显示统一的秘密礼物图片
        if (SpUtil.get("secret_gift").getBoolean(userInfo.getUid(), false)) {
            model.setImg(GIFT_SECRET_IMAGE);
            model.setSecretGift(true);
        }
        model.setPrice(Integer.parseInt(grabsBean.getGrab_price()));
        model.setLevel(String.valueOf(userInfo.getLevel()));
        model.setVipLevel(userInfo.getVip().getLevel());
        model.setUserName(userInfo.getNickname());
        model.setName(grabsBean.getGrab_name());
        model.setCoinType(coinType);
        model.setGiftAmount(Integer.parseInt(amount));
        model.setGiftCount(num);
        model.setUid(userInfo.getUid());
        model.setSvga(grabsBean.getSvga());
        model.setOtherName(otherName);
        model.getData().setGrabid(data.getGrabid());
        model.setReasure_svga(grabsBean.getReasure_open_svga());
        model.setIs_reasure(grabsBean.isIs_reasure());
        model.setAnimation(grabsBean.getAnimation());
        return model;
    }
}
