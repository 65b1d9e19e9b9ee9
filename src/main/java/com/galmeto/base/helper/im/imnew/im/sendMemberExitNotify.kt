/*
 * Defines a link-mic message type whose createMsg tags it with action code 10005, the code
 * C2cMessageParser maps text messages back to this class with.
 */
package com.galmeto.base.helper.im.imnew.im

class sendMemberExitNotify : LinkMicImMsg<sendMemberExitNotify.LinkMicMemberExitParam>() {


    override fun createMsg(paramBeen: LinkMicMemberExitParam) {
        super.createMsg(paramBeen)
        userAction=10005
    }
    class LinkMicMemberExitParam{
        var exiterID:String=""
    }
}
