// Stand-in for the Tencent IM SDK (legacy v4 API): result callback carrying a value (not the real library).
package com.tencent.imsdk;

public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T t);
}
