/*
 * Holds a single boolean, isRecharge, in a Serializable object with a plain getter and setter.
 */
package com.galmeto.base.been;

import java.io.Serializable;

public class IsRechargeModel implements Serializable {

    public boolean isRecharge;


    public boolean isRecharge() {
        return isRecharge;
    }

    public void setRecharge(boolean recharge) {
        isRecharge = recharge;
    }
}
