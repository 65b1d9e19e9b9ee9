package com.galmeto.base.helper.im.imnew.im

/**
 * 直播间首次点赞 (userAction 263), parsed from group messages.
 */
class FistPraiseMsg : RoomActionMsg()
