/*
 * Gift message whose value object holds four strings: image, name, svga and animation.
 * packValueJson and parseData use the same keys, so a sent gift parses back to equal fields. The
 * four-argument constructor builds an outgoing message with action "66". The TIMMessage
 * constructor wraps a received one.
 */
package com.galmeto.base.helper.im.bean;

import com.tencent.imsdk.TIMMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftMessage extends BaseCustomMessage {

    public GiftMessage(TIMMessage timMessage) {
        super(timMessage);
    }

    public String giftImage;
    public String giftName;
    /**
     * Empty by default. parseData also sets "" when a key is absent, because optString returns an
     * empty string.
     */
    public String svga = "";
    public String animation = "";

    public GiftMessage(String giftName, String giftImage, String svga, String animation) {
        super("66");
        this.giftName = giftName;
        this.giftImage = giftImage;
        this.svga = svga;
        this.animation = animation;
    }

    @Override
    public JSONObject packValueJson(JSONObject data) throws JSONException {
        data.put("image", giftImage);
        // The name is stored under "grab_name", the key parseData reads back.
        data.put("grab_name", giftName);
        data.put("svga", svga);
        data.put("animation", animation);
        return data;
    }

    @Override
    public void parseData(JSONObject json) {
        this.giftImage = json.optString("image");
        this.giftName = json.optString("grab_name");
        this.svga = json.optString("svga");
        this.animation = json.optString("animation");
    }

    @Override
    public String getConvShowContent() {
        // The conversation preview wording depends on whether the current user sent the gift.
        if (isSelf()) {
            return "[送出" + giftName + "]";
        } else {
            return "[送你" + giftName + "]";
        }
    }
}
