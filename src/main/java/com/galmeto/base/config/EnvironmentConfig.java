package com.galmeto.base.config;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.galmeto.base.BaseApplication;
import com.galmeto.base.been.HostConfig;
import com.galmeto.base.been.LoginModel;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.service.ConfigReposity;
import com.galmeto.customerservicemodule.CustomerserviceManager;
import com.fenrinor.datasource.ReposityManager;
import com.quararen.json.JsonUtil;
import com.quararen.switchenv.SwitchEnvHelper;
import com.quararen.ut.constans.Constants;

/**
 * The hosts and keys the app talks to. HOST_CONFIG, where the host config is fetched, is a setting: the manifest's
 * meta-data "HOST_CONFIG", overridden by the system property "xxliving.hostConfig". The other hosts come from the
 * host config the server returns (updateCahceConfig), kept for the next start.
 */
public class EnvironmentConfig {
    private static final String SP_NAME = "config:environment";
    private static final String KEY_HOST_CONFIG = "hostConfig";
    private static final EnvironmentConfig INSTANCE = new EnvironmentConfig();

    public static String HOST_CONFIG = "";
    public static String HOST_URL = "";
    public static String HOST_WEB_URL = "";
    public static String STATIC = "";
    public static String G_URL = "";
    public static String HOST_SOCKET = "";
    public static String HOST_SOCKET_WEB = "";
    public static int IMSDK_APPID;
    public static String IMSDK_BIGGROUDID = "";
    public static String ZHICHI_APP_KEY = "";
    public static String ZHICHI_GROUP_ID = "";
    public static String WX_APPID = "";
    public static String WX_APPSECRET = "";
    /** WeChat's web API (sns/oauth2/access_token, sns/userinfo): meta-data "WX_API", overridden by "xxliving.wxApi". */
    public static String WX_API = "https://api.weixin.qq.com";
    public static String umengAppKey = "";
    public static String appId = String.valueOf(BaseApplication.Companion.getAppId());

    /** The time limits of the ticket the IM system message normal_tsTicket sends. */
    public static String TB;
    public static String TF;
    public static String TL;
    public static String TX;

    /** Switches that IM system messages and rooms set. */
    public static boolean isUseGiftShell;
    public static boolean isOpenGeneral;
    public static boolean isDoubleGroupFund;
    public static boolean isFirstOpen = true;

    private Context context;

    public static EnvironmentConfig getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        SwitchEnvHelper.getInstance().init((Application) this.context, Constants.isDebug);
        Bundle meta = null;
        try {
            meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (meta == null) meta = new Bundle();
        String setting = System.getProperty("xxliving.hostConfig");
        HOST_CONFIG = setting != null ? setting : meta.getString("HOST_CONFIG", "");
        WX_APPID = meta.getString("WX_APPID", "");
        WX_APPSECRET = meta.getString("WX_APPSECRET", "");
        umengAppKey = meta.getString("UMENG_APPKEY", "");
        WX_API = System.getProperty("xxliving.wxApi", meta.getString("WX_API", WX_API));
        // The hosts of the last start, until this start's host config arrives.
        String cached = this.context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(KEY_HOST_CONFIG, "");
        if (!TextUtils.isEmpty(cached)) {
            HostConfig config = JsonUtil.fromJson(cached, HostConfig.class);
            if (config != null) applyConfig(config);
        }
    }

    public void updateCahceConfig(HostConfig config) {
        applyConfig(config);
        if (context != null) {
            // Customer service was set up at start with the keys known then; these are this start's.
            if (config.zhichi != null) {
                CustomerserviceManager.getInstance().initWithKeys(context, ZHICHI_APP_KEY, ZHICHI_GROUP_ID);
            }
            context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit()
                    .putString(KEY_HOST_CONFIG, JsonUtil.toJson(config)).apply();
        }
    }

    private static void applyConfig(HostConfig config) {
        if (config.main != null) HOST_URL = config.main;
        if (config.qyweb != null) HOST_WEB_URL = config.qyweb;
        if (config.staticX != null) STATIC = config.staticX;
        if (config.gurl != null) G_URL = config.gurl;
        if (config.socket != null) HOST_SOCKET = config.socket;
        if (config.wsurl != null) HOST_SOCKET_WEB = config.wsurl;
        IMSDK_APPID = config.qyimSdkAppId;
        if (config.qyimBigGroupID != null) IMSDK_BIGGROUDID = config.qyimBigGroupID;
        if (config.zhichi != null) {
            ZHICHI_APP_KEY = config.zhichi.appKey;
            ZHICHI_GROUP_ID = config.zhichi.groupId;
        }
    }

    /** Stores the logged-in user; listeners (IM login, big group) follow. */
    public static void onLogin(LoginModel loginModel) {
        UserInfoManager.INSTANCE.updateLoginModel(loginModel);
    }

    /**
     * Ends the session on the server (POST /live/logout), then clears the stored user; listeners (IM logout) follow.
     * The request reads the token when it is sent, so the user is cleared once it is answered, or has failed.
     * The caller opens the login screen.
     */
    public static void onLogout(int type) {
        ReposityManager.getInstance().getReposity(ConfigReposity.class).logout(type)
                .subscribe(o -> UserInfoManager.INSTANCE.onLogout(), e -> UserInfoManager.INSTANCE.onLogout());
    }
}
