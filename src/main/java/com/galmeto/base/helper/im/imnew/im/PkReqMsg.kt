/*
 * Request PK message whose parameter carries isAgain, pk_id and playUrl; createMsg tags it with
 * user action 10007.
 */
package com.galmeto.base.helper.im.imnew.im

class PkReqMsg : PkMsg<PkReqMsg.PkMsgParam>() {

    override fun createMsg(paramBeen: PkMsgParam) {
        super.createMsg(paramBeen)
        setUserAction(10007)
    }

    class PkMsgParam {
        var isAgain: Boolean = false
        var pk_id: String =""
        var playUrl: String =""
    }
}
