/*
 * A system message announcing a dissolved group. Its type is fixed to a string constant, and it
 * names the group id.
 */
package com.galmeto.base.helper.im.imnew.im

/**
 * 解散群组消息bean
 */
class GroupDelete : SysActionMsg<Any>() {
    companion object {
        const val normal_group_dele = "normal_group_dele"
    }

    override  var type = normal_group_dele
    var groupId = ""
}
