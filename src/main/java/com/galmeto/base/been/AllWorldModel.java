/*
 * Carries one world gift notice: the sender's uid and nickname, plus a nested ContentsBean with
 * the anchor, gift name, price and multiple. getSMPushMessage is the only logic. It joins these
 * values into the top-notice text and falls back to the bare nickname when contents is absent.
 */
package com.galmeto.base.been;

/**
 * Payload of the world gift notices (normal_bigGrab, normal_buyRocket, normal_luckGrab, normal_smBuyGrab).
 */
public class AllWorldModel {
    public String uid;
    public String nickname;
    public ContentsBean contents;

    /**
     * The text of the normal_smBuyGrab top notice.
     */
    public CharSequence getSMPushMessage() {
        // Without this check, a notice lacking contents would throw NullPointerException at
        // contents.grab.
        if (contents == null) {
            return nickname;
        }
        // With nickname "A", grab "Rose" and anchor "B", this yields "A送出Rose给B". A null grab,
        // anchor or nickname is printed as the text null by string concatenation.
        return nickname + "送出" + contents.grab + "给" + contents.anchor;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public ContentsBean getContents() {
        return contents;
    }

    public void setContents(ContentsBean contents) {
        this.contents = contents;
    }

    public static class ContentsBean {
        public String anchor;
        public String grab;
        /**
         * price starts as "0", so it reads as a zero string rather than null when nothing sets it.
         * The other three fields have no default.
         */
        public String price = "0";
        public String mutil;

        public String getAnchor() {
            return anchor;
        }

        public void setAnchor(String anchor) {
            this.anchor = anchor;
        }

        public String getGrab() {
            return grab;
        }

        public void setGrab(String grab) {
            this.grab = grab;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getMutil() {
            return mutil;
        }

        public void setMutil(String mutil) {
            this.mutil = mutil;
        }
    }
}
