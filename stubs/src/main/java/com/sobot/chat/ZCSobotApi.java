// Stand-in for the Sobot customer-service SDK (com.sobot.chat.ZCSobotApi): not the real library.
// Opening the chat reaches no service: it only shows a "客服" toast so a run can see it happened.
package com.sobot.chat;

import android.content.Context;
import android.widget.Toast;

public class ZCSobotApi {

    public static void openZCChat(Context context, String title, boolean isShowScore, boolean isShowEvaluate) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, "客服", Toast.LENGTH_SHORT).show();
    }
}
