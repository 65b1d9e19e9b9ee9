/*
 * Holds one response with a cid, a times count, a message, a canRecharge value and a list of
 * string ids, each reached through a plain getter and setter.
 */
package com.galmeto.base.been;

import java.util.List;

public class UnlockPositionModel {

    /**
     * cid : 113
     * list : ["24","39","42","132"]
     * times : 0
     * msg :
     * canRecharge : 66
     */

    public int cid;
    public int times;
    public String msg;
    public int canRecharge;
    /**
     * The list entries are Strings even though the sample values are numeric, and the setter keeps
     * the caller's list reference rather than a copy.
     */
    public List<String> list;

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCanRecharge() {
        return canRecharge;
    }

    public void setCanRecharge(int canRecharge) {
        this.canRecharge = canRecharge;
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
