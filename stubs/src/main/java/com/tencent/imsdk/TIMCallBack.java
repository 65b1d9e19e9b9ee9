// Stand-in for the Tencent IM SDK (legacy v4 API): result callback without a value (not the real library).
package com.tencent.imsdk;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
