/*
 * Callback that receives each new IMsgBean through onNewMsg.
 */
package com.quararen.im.parser

import com.quararen.im.been.IMsgBean

interface ImMsgListener {

  fun onNewMsg(msg: IMsgBean)
}
