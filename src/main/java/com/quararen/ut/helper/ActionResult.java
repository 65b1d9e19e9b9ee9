/*
 * Carries the outcome of an action as a numeric code and a message. Code 0 means success, as
 * isSuccess checks, and failure builds a result with code -1. SUCCESS is one shared static
 * instance with an empty message.
 */
package com.quararen.ut.helper;

public class ActionResult {

    public int code;
    public String message;

    public static ActionResult SUCCESS = new ActionResult(0, "");

    public ActionResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isSuccess() {
        return code == 0;
    }

    public static ActionResult failure(String message) {
        return new ActionResult(-1, message);
    }

    public String getMessage() {
        return message;
    }

    public static ActionResult create(int code, String message) {
        return new ActionResult(code, message);
    }
}
