/*
 * Serializable holder for a single int remain, which is 0 until set, with a getter and setter.
 */
package com.galmeto.base.been;

import java.io.Serializable;

public class MatchTimeModel implements Serializable {
    public int remain;

    public int getRemain() {
        return remain;
    }

    public void setRemain(int remain) {
        this.remain = remain;
    }
}
