/*
 * Wraps the Sobot customer-service SDK behind one lazily created shared instance that holds the
 * app key and group id used by later calls. initSdk hands the current appKey to the SDK, so keys
 * must be set through the setters or initWithKeys before it runs. startChat builds an Information
 * record from the stored key and group id plus the visitor details passed in. openChatWithInfo
 * instead passes a caller-built record through unchanged. initSdk can also register a receiver for
 * unread-count broadcasts.
 */
package com.galmeto.customerservicemodule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.sobot.chat.SobotApi;
import com.sobot.chat.ZCSobotApi;
import com.sobot.chat.api.enumtype.SobotChatTitleDisplayMode;
import com.sobot.chat.api.model.Information;

import java.util.HashMap;
import java.util.Map;

/**
 * 客服
 */
public class CustomerserviceManager {
    public static CustomerserviceManager manager;
    public String appKey = "YOUR_SOBOT_APP_KEY";
    public String groupId = "YOUR_SOBOT_GROUP_ID";

    /**
     * Creates the shared instance on the first call; the second null check inside the lock keeps
     * two threads that race past the first check from each building one.
     */
    public static CustomerserviceManager getInstance() {
        if (manager == null) {
            synchronized (CustomerserviceManager.class) {
                if (manager == null) {
                    manager = new CustomerserviceManager();
                }
            }
        }
        return manager;
    }


    public void setAppKey(String key) {
        this.appKey = key;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getGroupId() {
        return groupId;
    }

    /**
     * 一个重载用于修改sdk的key 和 groupId
     */
    public void initWithKeys(Context mContext, String key,String groupId) {
        // Stores the new key and group before initSdk so the SDK is initialised with them; this
        // path registers no unread-count receiver.
        appKey = key;
        this.groupId=groupId;
        initSdk(mContext, null);
    }

    /**
     * 用此方法来初始化
     * @param readCount  广播用来统计未读信息数 ,不需要可以传空
     */
    public void initSdk(Context mContext, BroadcastReceiver readCount) {
        String companyId = "";
        SobotApi.initSobotSDK(mContext, appKey, companyId);
        // The receiver is optional and only gets broadcasts carrying the sobot_unreadCountBrocast
        // action; this class keeps no reference to it, so unregistering is up to whoever holds it.
        if (readCount != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("sobot_unreadCountBrocast");
            mContext.registerReceiver(readCount, filter);
        }
    }

    public void startChat(Context mContext,String userName,String head,String face,String remark,String url,String city,String ip){
        // userName serves as both partner id and user name, and head is sent as the nickname.
        Information emptyInfo = new Information();
        emptyInfo.setApp_key(appKey);
        emptyInfo.setPartnerid(userName);
        emptyInfo.setUser_nick(head);
        emptyInfo.setUser_name(userName);
        emptyInfo.setFace(face);
        emptyInfo.setRemark(remark);
        emptyInfo.setVisit_url(url);
        emptyInfo.setGroupid(groupId);

        // Visitor details are also sent as custom fields under the keys below; url goes both into
        // the visit url and into the fourth field.
        Map<String, String> customerFields = new HashMap<String, String>();
        customerFields.put("customField 1",userName);
        customerFields.put("customField2", city);
        customerFields.put("customField3", ip);
        customerFields.put("customField4",url);
        emptyInfo.setCustomer_fields(customerFields);
        SobotApi.setChatTitleDisplayMode(mContext, SobotChatTitleDisplayMode.Default, "", true);
        SobotApi.startSobotChat(mContext, emptyInfo);
    }

    /**
     * 打开客服
     */
    public void openChat(Context mContext,String title,boolean isShowScore,boolean isShowEvaluate){
        // Goes through ZCSobotApi with no Information record, so the stored appKey and groupId are
        // not passed on this path.
        ZCSobotApi.openZCChat(mContext, title,isShowScore,isShowEvaluate);
    }

    public void openChatWithInfo(Context mContext,Information info){
        SobotApi.startSobotChat(mContext,info);
    }

    public void configureChat(Context mContext,boolean isShowVoice, int voiceMaxTime,int fileSize){
        SobotApi.setChatConfig(mContext,isShowVoice,voiceMaxTime,fileSize);
    }

}
