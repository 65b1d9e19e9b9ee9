/*
 * Link-mic notice that a member joined, carrying the joiner's ID as JSON param and action 10004.
 */
package com.galmeto.base.helper.im.imnew.im

class LinkMicMemberJoinNotify: LinkMicImMsg<LinkMicMemberJoinNotify.LinkMicMemberJoinParam>() {
    override fun createMsg(paramBeen: LinkMicMemberJoinParam) {
        super.createMsg(paramBeen)
        setUserAction(10004)
    }

    class LinkMicMemberJoinParam {
        var joinerID:String = ""
    }
}
