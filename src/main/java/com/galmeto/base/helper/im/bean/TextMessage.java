/*
 * Plain-text message that wraps a TIMTextElem. The outgoing constructors put the text into a new
 * element on the inherited message, so buildTimMsg just returns that message. For incoming
 * messages, parseIMMessage reads the text and sets isPrivateMsg with isPrivateChatMsg.
 */
package com.galmeto.base.helper.im.bean;

import android.text.TextUtils;

import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import org.json.JSONObject;
import org.json.JSONTokener;

public class TextMessage extends IMMessage<TIMTextElem> {

    public String text;

    /**
     * Incoming messages get this value from the content. The single-argument constructor sets it
     * to true.
     */
    public boolean isPrivateMsg = false;

    public TextMessage(TIMMessage timMessage) {
        super(timMessage);
    }

    public TextMessage(String text) {
        this(text, true);
    }

    public TextMessage(String text, boolean isPrivateMsg) {
        this.text = text;
        this.isPrivateMsg = isPrivateMsg;
        timElem = new TIMTextElem();
        timElem.setText(text);
        timMessage.addElement(timElem);
    }

    @Override
    public TIMMessage buildTimMsg() {
        return timMessage;
    }

    @Override
    public void save() {

    }

    @Override
    public String getConvShowContent() {
        return text;
    }

    public String getText() {
        return text;
    }

    public boolean isPrivateMsg() {
        return isPrivateMsg;
    }

    @Override
    public void parseIMMessage(TIMTextElem timElem) {
        this.text = timElem.getText();
        // The classification comes from the text alone, so any value passed to a constructor is
        // replaced.
        isPrivateMsg = isPrivateChatMsg(text);
    }

    // Text holding a structured action payload is not a private chat message
    public static boolean isPrivateChatMsg(String msgContent) {
        // Null or empty text counts as not private.
        if (TextUtils.isEmpty(msgContent)) {
            return false;
        }
        try {
            // Returns false only for a JSON object with an Integer userAction and String userId,
            // nickName and param. Any other text throws and counts as private. Example:
            // {"userAction":1,"userId":"a","nickName":"b","param":"c"} gives false. Plain hello
            // parses to a String, the cast fails, and the result is true.
            JSONObject jsonObject = (JSONObject) new JSONTokener(msgContent).nextValue();
            int userAction = (int) jsonObject.get("userAction");
            String userId = (String) jsonObject.get("userId");
            String nickName = (String) jsonObject.get("nickName");
            String param = (String) jsonObject.get("param");

            return false;
        } catch (Exception e) {
            return true;
        }
    }
}
