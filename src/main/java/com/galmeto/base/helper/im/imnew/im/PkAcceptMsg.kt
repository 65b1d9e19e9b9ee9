/*
 * Accept PK message whose parameter holds isAgain and playUrl; createMsg sets user action 10008.
 */
package com.galmeto.base.helper.im.imnew.im

class PkAcceptMsg : PkMsg<PkAcceptMsg.PkMsgParam>() {

    override fun createMsg(paramBeen: PkMsgParam) {
        super.createMsg(paramBeen)
        setUserAction(10008)
    }

    class PkMsgParam {
        var isAgain: Boolean = false
        var playUrl = ""
    }
}
