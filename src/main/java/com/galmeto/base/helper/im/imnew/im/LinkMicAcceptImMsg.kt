/*
 * Link-mic accept message that carries a session ID as its JSON param and stamps action 10002.
 */
package com.galmeto.base.helper.im.imnew.im

class LinkMicAcceptImMsg: LinkMicImMsg<LinkMicAcceptImMsg.LinkMicAcceptParam>() {
    override fun createMsg(paramBeen: LinkMicAcceptParam) {
        super.createMsg(paramBeen)
        setUserAction(10002)
    }

    class LinkMicAcceptParam {

        var sessionID:String = ""
    }
}
