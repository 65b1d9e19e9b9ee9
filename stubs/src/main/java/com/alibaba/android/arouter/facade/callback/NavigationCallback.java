// Stand-in for ARouter (com.alibaba:arouter-api): navigation result callback (not the real library).
package com.alibaba.android.arouter.facade.callback;

import com.alibaba.android.arouter.facade.Postcard;

public interface NavigationCallback {
    /** A route matched the postcard's path. */
    void onFound(Postcard postcard);

    /** No route matched the postcard's path. */
    void onLost(Postcard postcard);

    /** The destination was opened. */
    void onArrival(Postcard postcard);

    /** An interceptor stopped the navigation. */
    void onInterrupt(Postcard postcard);
}
