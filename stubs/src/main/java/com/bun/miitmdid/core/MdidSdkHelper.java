// Stand-in for the MSA OAID SDK (com.bun.miitmdid.core.MdidSdkHelper): not the real library.
// The device identifier service lives in the phone maker's system and cannot be had here, so
// every device is reported as not supported: the listener gets OnSupport(false, null) and the
// SDK's "device not supported" code is returned.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {
    /** The SDK's error code for a device it does not support. */
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        if (listener != null) {
            listener.OnSupport(false, null);
        }
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
