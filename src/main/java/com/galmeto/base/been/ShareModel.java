/*
 * Holds one boolean flag and can be serialized. toString prints it, for example as
 * ShareModel{yaMedals=true}.
 */
package com.galmeto.base.been;

import java.io.Serializable;

public class ShareModel implements Serializable {

    public boolean yaMedals ;

    public boolean isYaMedals() {
        return yaMedals;
    }

    public void setYaMedals(boolean abount_china) {
        this.yaMedals = abount_china;
    }

    @Override
    public String toString() {
        return "ShareModel{" +
                "yaMedals=" + yaMedals +
                '}';
    }
}
