/*
 * Holds the SMS id string from a send result.
 */
package com.galmeto.base.been;

public class SmsResult {
    public String smsid;

    public String getSmsid() {
        return smsid;
    }

    public void setSmsid(String smsid) {
        this.smsid = smsid;
    }
}
