/*
 * Holds the settings shared by the toast builders, and any field left unset stays 0, which for
 * duration means Toast.LENGTH_SHORT. These setters return ToastBuilder, so chain subclass setters
 * such as setText before them.
 */
package com.quararen.toast.builder;

import android.content.Context;
import android.widget.Toast;

public abstract class ToastBuilder {
    public Context context;
    public int duration;
    public int gravity;
    public int xOffset;
    public int yOffset;

    public ToastBuilder(Context context) {
        this.context = context;
    }

    public ToastBuilder setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public ToastBuilder setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public ToastBuilder setXOffset(int xOffset) {
        this.xOffset = xOffset;
        return this;
    }

    public ToastBuilder setYOffset(int yOffset) {
        this.yOffset = yOffset;
        return this;
    }

    public abstract Toast build();
}
