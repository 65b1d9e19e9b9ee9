/*
 * Holds one on/off flag that Gson reads from a key named "switch".
 */
package com.galmeto.base.been;

import com.google.gson.annotations.SerializedName;

public class Switch {
    /*
             true是开启状态
             false是关闭状态
            */
    @SerializedName("switch")
    public boolean switchs;

    public boolean isSwitchs() {
        return switchs;
    }

    public void setSwitchs(boolean switchs) {
        this.switchs = switchs;
    }
}
