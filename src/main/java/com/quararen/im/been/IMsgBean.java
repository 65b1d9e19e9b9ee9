package com.quararen.im.been;

import com.tencent.imsdk.TIMMessage;

/**
 * A parsed IM message: what it asks for, and the SDK message it came in.
 */
public interface IMsgBean {

    /**
     * The message type the handlers switch on, e.g. "261" or "normal_tsTicket".
     */
    String getAction();

    TIMMessage getTimMsg();
}
