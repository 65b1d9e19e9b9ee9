/*
 * Reject PK message with an isAgain flag and a reason string, tagged with user action 10009 by
 * createMsg.
 */
package com.galmeto.base.helper.im.imnew.im

class PKRejectMsg : PkMsg<PKRejectMsg.PkMsgParam>() {

    override fun createMsg(paramBeen: PkMsgParam) {
        super.createMsg(paramBeen)
        setUserAction(10009)
    }

    class PkMsgParam {
        var isAgain: Boolean = false
        var reason: String = ""
    }
}
