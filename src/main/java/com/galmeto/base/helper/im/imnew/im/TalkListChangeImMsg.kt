/*
 * Room message carrying an AllTaskBean in talkParam and tagged with user action 5108.
 */
package com.galmeto.base.helper.im.imnew.im

import com.galmeto.base.been.AllTaskBean

class TalkListChangeImMsg : RoomActiveParamMsg<AllTaskBean>() {

    override fun createMsg(actionParamBeen: AllTaskBean) {
        // The payload is encoded first, and the action code is set after it.
        super.createMsg(actionParamBeen)
        this.setUserAction(5108)
    }

}
