// Stand-in for the Tencent IM SDK (legacy v4 API): a user profile (not the real library).
package com.tencent.imsdk;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class TIMUserProfile implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final String TIM_PROFILE_TYPE_KEY_NICK = "Tag_Profile_IM_Nick";
    public static final String TIM_PROFILE_TYPE_KEY_FACEURL = "Tag_Profile_IM_Image";
    public static final String TIM_PROFILE_TYPE_KEY_CUSTOM_PREFIX = "Tag_Profile_Custom_";

    private String identifier = "";
    String nickName = "";
    String faceUrl = "";
    final HashMap<String, byte[]> customInfo = new HashMap<>();

    public TIMUserProfile() {
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier == null ? "" : identifier;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    /** Custom fields, keyed without the "Tag_Profile_Custom_" prefix. */
    public Map<String, byte[]> getCustomInfo() {
        return customInfo;
    }
}
