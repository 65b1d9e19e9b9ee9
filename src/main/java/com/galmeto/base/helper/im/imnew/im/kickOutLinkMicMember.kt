/*
 * Defines a link-mic message type whose createMsg tags it with action code 10006 and whose
 * parameter holds an exiterID.
 */
package com.galmeto.base.helper.im.imnew.im

class kickOutLinkMicMember: LinkMicImMsg<kickOutLinkMicMember.kickOutLinkMicMemberParam>() {
    override fun createMsg(paramBeen: kickOutLinkMicMemberParam) {
        super.createMsg(paramBeen)
        userAction=10006;
    }
    class kickOutLinkMicMemberParam{
        var exiterID:String=""
    }
}
