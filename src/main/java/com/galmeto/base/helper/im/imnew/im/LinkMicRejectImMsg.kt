/*
 * Link-mic reject message carrying a reason string as its JSON param and stamping action 10003.
 */
package com.galmeto.base.helper.im.imnew.im

class LinkMicRejectImMsg: LinkMicImMsg<LinkMicRejectImMsg.LinkMicRejectParam>() {
    override fun createMsg(paramBeen: LinkMicRejectParam) {
        super.createMsg(paramBeen)
        setUserAction(10003)
    }

    class LinkMicRejectParam {
        var reason: String = ""
    }
}
