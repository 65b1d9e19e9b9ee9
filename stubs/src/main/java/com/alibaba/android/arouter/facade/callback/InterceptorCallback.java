// Stand-in for ARouter (com.alibaba:arouter-api): interceptor chain callback (not the real library).
package com.alibaba.android.arouter.facade.callback;

import com.alibaba.android.arouter.facade.Postcard;

public interface InterceptorCallback {
    /** Pass the postcard on to the next interceptor or to the destination. */
    void onContinue(Postcard postcard);

    /** Stop the navigation. */
    void onInterrupt(Throwable exception);
}
