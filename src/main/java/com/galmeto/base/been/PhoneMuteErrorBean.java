/*
 * Data holder for one failed party, named by fail_uid and fail_identity, plus a type String. It
 * carries one uid/identity pair where PhoneMuteBean carries two, and its accessors only read or
 * assign.
 */
package com.galmeto.base.been;

public class PhoneMuteErrorBean {

    public String fail_identity;
    public String fail_uid;
    public String type;

    public String getFail_identity() {
        return fail_identity;
    }

    public void setFail_identity(String fail_identity) {
        this.fail_identity = fail_identity;
    }

    public String getFail_uid() {
        return fail_uid;
    }

    public void setFail_uid(String fail_uid) {
        this.fail_uid = fail_uid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
