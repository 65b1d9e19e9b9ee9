/*
 * Stores and reads an account name under WEIXIN_OFFICIAL_KEY in the SP_FILE_NAME store through
 * SpUtil, and falls back to DEFAULT_WEIXIN_NAME when the stored value is empty.
 */
package com.calrovel.module_user.vip;

import android.content.Context;

import com.quararen.ut.SpUtil;

public class ExclusiveCustomerHelper {

    public static final String WEIXIN_OFFICIAL_KEY = "weixin_Official";
    public static final String SP_FILE_NAME = "sp_weixin_Official";
    public static final String DEFAULT_WEIXIN_NAME = "ExampleLiveOfficial";
    /**
     * 专属客服vip level
     */
    public static final int EXCLUSIVE_LEVEL = 3;



    private String getWeixinName(Context context) {
        String weixinName = SpUtil.get(SP_FILE_NAME).getString(WEIXIN_OFFICIAL_KEY);
        // An empty stored string counts as unset, so saving an empty name brings back the default
        // on the next read.
        if (weixinName.isEmpty()) {
            weixinName = DEFAULT_WEIXIN_NAME;
        }
        return weixinName;
    }

    public void setWeixinName(String weixinName) {
        SpUtil.get(SP_FILE_NAME).putString(WEIXIN_OFFICIAL_KEY, weixinName);
    }
}
