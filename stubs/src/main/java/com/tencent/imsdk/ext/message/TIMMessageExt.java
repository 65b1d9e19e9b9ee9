// Stand-in for the Tencent IM SDK (legacy v4 API): extra message operations (not the real library).
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.TIMMessage;

public class TIMMessageExt {

    private final TIMMessage message;

    public TIMMessageExt(TIMMessage message) {
        this.message = message;
    }

    /** Deletes a stored message from the user's history; false when it was never stored. */
    public boolean remove() {
        return message.remove();
    }
}
