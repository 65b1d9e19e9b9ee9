// Stand-in for ARouter (com.alibaba:arouter-api): provider contract (not the real library).
package com.alibaba.android.arouter.facade.template;

import android.content.Context;

/** A service reached by path or by interface; the router creates one instance and calls init once. */
public interface IProvider {
    void init(Context context);
}
