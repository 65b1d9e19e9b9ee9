/*
 * Group message carrying a RedpacketModel in msg, which stays null until assigned.
 */
package com.galmeto.base.helper.im.imnew.im

import com.galmeto.base.been.RedpacketModel

class RedPacketImMsg : GroupMsgBean() {

    var msg: RedpacketModel? = null

}
