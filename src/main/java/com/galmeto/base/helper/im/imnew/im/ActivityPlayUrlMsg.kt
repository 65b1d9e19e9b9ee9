/*
 * Wraps a whole list of ActivityPlayUrlBean items in one room activity message with user action
 * code 5101.
 */
package com.galmeto.base.helper.im.imnew.im

import com.galmeto.base.been.ActivityPlayUrlBean

class ActivityPlayUrlMsg : RoomActiveParamMsg<List<ActivityPlayUrlBean>>() {
    override fun createMsg(actionParamBeen: List<ActivityPlayUrlBean>) {
        super.createMsg(actionParamBeen)
        userAction=5101
    }
}
