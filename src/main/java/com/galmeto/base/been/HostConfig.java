/*
 * Holds host settings as public fields with getters and setters: several strings, two int ids, a
 * group id string and a nested ZhichiBean of four strings. The @SerializedName annotation shows
 * the class is read by Gson, which fills fields by their names unless an annotation says
 * otherwise.
 */
package com.galmeto.base.been;

import com.google.gson.annotations.SerializedName;

public class HostConfig {

    public String main;
    public String gurl;
    /**
     * static is a Java keyword and cannot be a field name, so the JSON key "static" is mapped onto
     * staticX.
     */
    @SerializedName("static")
    public String staticX;
    public String qyweb;
    /**
     * Both ints read 0 when the key is absent, which a caller cannot tell apart from a real 0.
     */
    public int qyimSdkAppId;
    public int qyimAccountType;
    public String qyimBigGroupID;
    public String socket;
    public String wsurl;
    /**
     * Gson matches the field name, so the JSON key is zhichi even though the accessors are named
     * getZhichiBean and setZhichiBean.
     */
    public ZhichiBean zhichi;

    public String getMain() {
        return main;
    }

    public String getGurl() {
        return gurl;
    }

    public String getStaticX() {
        return staticX;
    }

    public String getQyweb() {
        return qyweb;
    }

    public int getQyimSdkAppId() {
        return qyimSdkAppId;
    }

    public int getQyimAccountType() {
        return qyimAccountType;
    }

    public String getQyimBigGroupID() {
        return qyimBigGroupID;
    }

    public String getSocket() {
        return socket;
    }

    public String getWsurl() {
        return wsurl;
    }

    public ZhichiBean getZhichiBean() {
        return zhichi;
    }

    public void setMain(String main) {
        this.main = main;
    }

    public void setGurl(String gurl) {
        this.gurl = gurl;
    }

    public void setStaticX(String staticX) {
        this.staticX = staticX;
    }

    public void setQyweb(String qyweb) {
        this.qyweb = qyweb;
    }

    public void setQyimSdkAppId(int qyimSdkAppId) {
        this.qyimSdkAppId = qyimSdkAppId;
    }

    public void setQyimAccountType(int qyimAccountType) {
        this.qyimAccountType = qyimAccountType;
    }

    public void setQyimBigGroupID(String qyimBigGroupID) {
        this.qyimBigGroupID = qyimBigGroupID;
    }

    public void setSocket(String socket) {
        this.socket = socket;
    }

    public void setWsurl(String wsurl) {
        this.wsurl = wsurl;
    }

    public void setZhichiBean(ZhichiBean zhichi) {
        this.zhichi = zhichi;
    }

    public static class ZhichiBean {

        /**
         * On a newly built instance each field starts as an empty string rather than null; any
         * value assigned later, null included, replaces that default.
         */
        public String sysNum = "";
        public String groupId = "";
        public String appKey = "";
        public String channelFlg = "";

        public String getSysNum() {
            return sysNum;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getAppKey() {
            return appKey;
        }

        public String getChannelFlg() {
            return channelFlg;
        }

        public void setSysNum(String sysNum) {
            this.sysNum = sysNum;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setAppKey(String appKey) {
            this.appKey = appKey;
        }

        public void setChannelFlg(String channelFlg) {
            this.channelFlg = channelFlg;
        }
    }
}
