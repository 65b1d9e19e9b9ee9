// Stand-in for the Tencent IM SDK (legacy v4 API): receives incoming messages on the main thread (not the real library).
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {
    /** Returning true stops delivery to the listeners added after this one. */
    boolean onNewMessages(List<TIMMessage> msgs);
}
