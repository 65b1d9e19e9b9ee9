/*
 * Couples a numeric uid with a BuyFlowerBean content object; both are public fields with plain
 * getters and setters.
 */
package com.galmeto.base.been;

public class GetSeedBean {
    public int uid;
    public BuyFlowerBean content;

    public BuyFlowerBean getContent() {
        return content;
    }

    public int getUid() {
        return uid;
    }

    public void setContent(BuyFlowerBean content) {
        this.content = content;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
