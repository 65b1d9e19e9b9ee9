/*
 * Room message with a Unit payload, tagged with user action 5106.
 */
package com.galmeto.base.helper.im.imnew.im

class TalkListStateImMsg : RoomActiveParamMsg<Unit>() {

    override fun createMsg(actionParamBeen: Unit) {
        super.createMsg(actionParamBeen)
        this.setUserAction(5106)
    }

}
