/*
 * Link-mic request with a Unit param, stamped with action 10001.
 */
package com.galmeto.base.helper.im.imnew.im

class LinkMicReqImMsg : LinkMicImMsg<Unit>() {
    override fun createMsg(paramBeen: Unit) {
        super.createMsg(paramBeen)
        setUserAction(10001)
    }
}
