// Stand-in for ARouter (com.alibaba:arouter-api): interceptor contract (not the real library).
package com.alibaba.android.arouter.facade.template;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;

/** Runs before an activity navigation; must end with callback.onContinue or callback.onInterrupt. */
public interface IInterceptor extends IProvider {
    void process(Postcard postcard, InterceptorCallback callback);
}
