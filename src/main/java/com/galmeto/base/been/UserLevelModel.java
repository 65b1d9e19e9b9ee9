/*
 * Holds a user's level as three int fields with plain accessors: exp, nextexp and lev. All three
 * are 0 until set, and nothing here computes one from another.
 */
package com.galmeto.base.been;

public class UserLevelModel {

    public int exp;
    public int nextexp;
    public int lev;

    public int getExp() {
        return exp;
    }

    public void setExp(int exp) {
        this.exp = exp;
    }

    public int getNextexp() {
        return nextexp;
    }

    public void setNextexp(int nextexp) {
        this.nextexp = nextexp;
    }

    public int getLev() {
        return lev;
    }

    public void setLev(int lev) {
        this.lev = lev;
    }
}
