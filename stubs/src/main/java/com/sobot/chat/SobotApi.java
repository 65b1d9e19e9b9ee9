// Stand-in for the Sobot customer-service SDK (com.sobot.chat.SobotApi): not the real library.
// No chat service is reached: the settings are kept, startSobotChat records the Information it
// was given (see getLastInformation) and shows a "客服" toast so a run can see it happened.
package com.sobot.chat;

import android.content.Context;
import android.widget.Toast;

import com.sobot.chat.api.enumtype.SobotChatTitleDisplayMode;
import com.sobot.chat.api.model.Information;

public class SobotApi {
    private static String appKey;
    private static String partnerId;
    private static SobotChatTitleDisplayMode titleDisplayMode = SobotChatTitleDisplayMode.Default;
    private static String customTitle;
    private static boolean showAvatar;
    private static boolean showVoice;
    private static int voiceMaxTime;
    private static int fileSize;
    private static volatile Information lastInformation;

    public static void initSobotSDK(Context context, String appkey, String partnerid) {
        appKey = appkey;
        partnerId = partnerid;
    }

    public static void setChatTitleDisplayMode(Context context, SobotChatTitleDisplayMode mode,
                                               String title, boolean isShowAvatar) {
        titleDisplayMode = mode;
        customTitle = title;
        showAvatar = isShowAvatar;
    }

    public static void setChatConfig(Context context, boolean isShowVoice, int maxVoiceTime, int maxFileSize) {
        showVoice = isShowVoice;
        voiceMaxTime = maxVoiceTime;
        fileSize = maxFileSize;
    }

    public static void startSobotChat(Context context, Information info) {
        if (context == null || info == null) {
            return;
        }
        lastInformation = info;
        Toast.makeText(context, "客服", Toast.LENGTH_SHORT).show();
    }

    /** The Information passed to the last startSobotChat, or null if none was started. */
    public static Information getLastInformation() {
        return lastInformation;
    }
}
