/*
 * Callback that gets a list of TIMMessage on success, or an error code and text on failure.
 */
package com.calrovel.module_chat.helper;

import com.tencent.imsdk.TIMMessage;

import java.util.List;

public interface GetLocalMessageCallBack {
        void onSuccess(List<TIMMessage> msg);

        void onFailed(int code, String msg);
    }
