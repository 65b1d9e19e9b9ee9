/*
 * Room active message carrying a list of ActivityPlayUrlBean, with action 5301 set after the
 * parent's createMsg.
 */
package com.galmeto.base.helper.im.imnew.im

import com.galmeto.base.been.ActivityPlayUrlBean

class MkfRoomPlayUrlMsg : RoomActiveParamMsg<List<ActivityPlayUrlBean>>() {
    override fun createMsg(actionParamBeen: List<ActivityPlayUrlBean>) {
        super.createMsg(actionParamBeen)
        setUserAction(5301)
    }
}
