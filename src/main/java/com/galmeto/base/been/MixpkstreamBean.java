/*
 * Carries an event_id, an int code, a message and an int timestamp through plain getters and
 * setters that do no conversion.
 */
package com.galmeto.base.been;

public class MixpkstreamBean {

    public String event_id;
    public int code;
    public String message;
    /**
     * timestamp is a 32-bit int, so it can hold nothing above 2147483647.
     */
    public int timestamp;

    public String getEvent_id() {
        return event_id;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }
}
