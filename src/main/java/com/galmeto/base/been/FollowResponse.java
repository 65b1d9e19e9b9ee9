/*
 * Carries the reply to a follow request: a numeric code, a message, a boolean data result and the
 * yaMedals flag, each a public field with a plain accessor. It implements Serializable, so the
 * whole reply can be written with Java serialization.
 */
package com.galmeto.base.been;

import java.io.Serializable;

/**
 * @describe 关注后的返回
 */

public class FollowResponse implements Serializable {

    public int code;
    public boolean data;
    public String message;
    public boolean yaMedals;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isData() {
        return data;
    }

    public boolean isYaMedals() {
        return yaMedals;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(boolean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setYaMedals(boolean yaMedals) {
        this.yaMedals = yaMedals;
    }
}
