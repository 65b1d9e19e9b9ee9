/*
 * Pairs a message string with an optional untyped model; since model is Object, receivers must
 * check its type before casting.
 */
package com.galmeto.base.been.event;

public class MessageEvent {
    public Object model;

    public String message;

    public String getMessage() {
        return message;
    }

    public Object getModel() {
        return model;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setModel(Object model) {
        this.model = model;
    }

    public MessageEvent(String message, Object model) {
        this.message = message;
        this.model = model;
    }

    /**
     * Leaves model null, so receivers must allow for an event without one.
     */
    public MessageEvent(String message) {
        this.message = message;
    }

}
