package com.galmeto.base.been;

/**
 * Response of getLoginLive: the login page shows anchor_num as the number of live anchors.
 */
public class LoginLiveModel {
    public int anchor_num;

    public int getAnchor_num() {
        return anchor_num;
    }

    public void setAnchor_num(int anchor_num) {
        this.anchor_num = anchor_num;
    }
}
