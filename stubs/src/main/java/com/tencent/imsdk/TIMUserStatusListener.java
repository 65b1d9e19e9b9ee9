// Stand-in for the Tencent IM SDK (legacy v4 API): account status events (not the real library).
package com.tencent.imsdk;

public interface TIMUserStatusListener {
    /** The same account logged in elsewhere; this session is now logged out. */
    void onForceOffline();

    /** The user signature expired; this session is now logged out. */
    void onUserSigExpired();
}
