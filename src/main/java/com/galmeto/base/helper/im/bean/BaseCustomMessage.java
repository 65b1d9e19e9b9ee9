/*
 * Base for custom IM messages that travel as a JSON payload inside a TIMCustomElem. To send,
 * buildTimMsg writes userAction, lets packData add header fields, nests the subclass's
 * packValueJson result under "value", and attaches the encoded element to the message. To receive,
 * parseIMMessage decodes the element bytes into dataJson, and fromJson restores userAction and the
 * "value" text before passing its parsed object to parseData.
 */
package com.galmeto.base.helper.im.bean;

import android.text.TextUtils;

import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMMessage;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseCustomMessage extends IMMessage<TIMCustomElem> implements TipsMessageAdapter {
    public String valueJson;
    /**
     * The field initializer runs before any constructor body, so the String constructor and
     * fromJson both overwrite this value.
     */
    public String userAction = getAction();

    public String dataJson;

    public BaseCustomMessage(TIMMessage timMessage) {
        super(timMessage);
    }

    @Override
    public TIMMessage buildTimMsg() {
        JSONObject data = new JSONObject();
        try {
            data.put("userAction", getUserAction());
            packData(data);
            // "value" is stored as a nested object. fromJson reads it back with optString, which
            // returns that object's JSON text.
            data.put("value", packValueJson(new JSONObject()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        timElem = new TIMCustomElem();
        // Encoded with the platform default charset, the same one parseIMMessage uses to decode.
        timElem.setData(data.toString().getBytes());
        timMessage.addElement(timElem);
        return timMessage;
    }

    @Override
    public void save() {
        //TODO save to 本地 or not
    }


    public void fromJson(JSONObject data) {
        userAction = data.optString("userAction");
        valueJson = data.optString("value");
        // A missing or empty "value" skips parseData, so the subclass fields keep their defaults.
        if (!TextUtils.isEmpty(valueJson)) {
            JSONObject json;
            try {
                json = new JSONObject(valueJson);
                parseData(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void packData(JSONObject data) throws JSONException {
        //pack header info  if necessary
    }

    public abstract JSONObject packValueJson(JSONObject data) throws JSONException;

    public abstract void parseData(JSONObject json);


    public BaseCustomMessage(String userAction) {
        this.userAction = userAction;
    }

    public String getDataJson() {
        return dataJson;
    }

    public String getValueJson() {
        return valueJson;
    }

    @Override
    public CharSequence getShowTips() {
        return null;
    }

    @Override
    public final void parseIMMessage(TIMCustomElem elem) {
        try {
            dataJson = new String(elem.getData());
            fromJson(new JSONObject(dataJson));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
