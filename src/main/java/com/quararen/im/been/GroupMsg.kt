package com.quararen.im.been

/**
 * A parsed message of an IM group (a room).
 */
interface GroupMsg : IMsgBean {

    /**
     * The group the message belongs to.
     */
    val groupId: String
}
