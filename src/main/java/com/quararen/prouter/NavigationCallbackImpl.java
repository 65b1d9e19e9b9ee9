/*
 * Adapts ARouter's NavigationCallback events to a PRouterCallBack: a lost route becomes onError
 * with LOSTURL, an interrupted one onError with INTERRUPT, both with a null message, and arrival
 * becomes onSuccess. onFound reports nothing, and a null callback turns every event into a no-op.
 */
package com.quararen.prouter;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;

public class NavigationCallbackImpl implements NavigationCallback {

    public PRouterCallBack callback;

    public NavigationCallbackImpl(PRouterCallBack routerCallBack) {
        this.callback = routerCallBack;
    }

    @Override
    public void onFound(Postcard postcard) {

    }

    @Override
    public void onLost(Postcard postcard) {
        if (callback != null) {

            callback.onError(PRouterCallBack.TYPE.LOSTURL, null);
        }
    }

    @Override
    public void onInterrupt(Postcard postcard) {
        if (callback != null) {
            callback.onError(PRouterCallBack.TYPE.INTERRUPT, null);

        }

    }

    @Override
    public void onArrival(Postcard postcard) {
        if (callback != null) {
            callback.onSuccess();

        }

    }
}
