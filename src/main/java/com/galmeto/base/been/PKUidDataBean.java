/*
 * Data holder for one side's figures: an int uid, a double all_shell, an int other_uid and a
 * PKAvatarBean list in topUid. PKValueBean and PkProcessBean each hold two of these, one per side.
 */
package com.galmeto.base.been;

import java.util.List;

public class PKUidDataBean {

    /**
     * uid is an int here, while PKRankModel keeps its uid fields as Strings.
     */
    public int uid;
    public double all_shell;
    public int other_uid;
    public List<PKAvatarBean> topUid;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public double getAll_shell() {
        return all_shell;
    }

    public void setAll_shell(double all_shell) {
        this.all_shell = all_shell;
    }

    public int getOther_uid() {
        return other_uid;
    }

    public void setOther_uid(int other_uid) {
        this.other_uid = other_uid;
    }

    public List<PKAvatarBean> getTopUid() {
        return topUid;
    }

    public void setTopUid(List<PKAvatarBean> topUid) {
        this.topUid = topUid;
    }


}
