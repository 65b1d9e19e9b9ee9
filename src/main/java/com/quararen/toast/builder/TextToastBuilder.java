/*
 * Builds a plain text toast from the set text, placed by the builder's gravity and offsets, with
 * the duration passed at creation and set again before returning.
 */
package com.quararen.toast.builder;

import android.content.Context;
import android.widget.Toast;

public class TextToastBuilder extends ToastBuilder {

    public CharSequence text;

    public TextToastBuilder(Context context) {
        super(context);
    }

    public TextToastBuilder setText(CharSequence text) {
        this.text = text;
        return this;
    }

    @Override
    public Toast build() {
        Toast toast = Toast.makeText(context, text, duration);
        toast.setGravity(gravity, xOffset, yOffset);
        toast.setDuration(duration);
        return toast;
    }
}
