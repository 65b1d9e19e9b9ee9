// Stand-in for the private one-key login wrapper module (com.phone.live.phonelogin.OauthManager): not the real library.
// One-key login is a carrier sign-in service that cannot be reached here. After init, preparing the
// number succeeds, and requestOneKeyLogin hands back the token "onekey:<phone>", where the phone number
// comes from the system property "oneKey.phone" (default 13800000000); the backend stand-in accepts it
// for that number. Callbacks arrive on the main looper.
package com.phone.live.phonelogin;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

public class OauthManager {
    /** Reported when a call comes before init. */
    public static final int CODE_NOT_INITIALISED = -1;

    private static OauthManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;
    private String appId;

    public interface OauthCallBack {
        void onToken(String token);

        void onError(int code, String msg);
    }

    public interface PrepareNumCallBack {
        void onSuccess();

        void onFailure(int code, String msg);
    }

    private OauthManager() {
    }

    public static synchronized OauthManager getInstance() {
        if (instance == null) {
            instance = new OauthManager();
        }
        return instance;
    }

    public void init(Context context, String appId) {
        this.context = context == null ? null : context.getApplicationContext();
        this.appId = appId;
    }

    public void checkPermissionThenPrepare(Activity activity, final PrepareNumCallBack callBack) {
        final boolean initialised = appId != null;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callBack == null) {
                    return;
                }
                if (initialised) {
                    callBack.onSuccess();
                } else {
                    callBack.onFailure(CODE_NOT_INITIALISED, "one-key login not initialised");
                }
            }
        });
    }

    public void requestOneKeyLogin(Activity activity, ShanYanUIConfig uiConfig, final OauthCallBack callBack) {
        final boolean initialised = appId != null;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callBack == null) {
                    return;
                }
                if (!initialised) {
                    callBack.onError(CODE_NOT_INITIALISED, "one-key login not initialised");
                    return;
                }
                String phone = System.getProperty("oneKey.phone", "13800000000");
                callBack.onToken("onekey:" + phone);
            }
        });
    }
}
