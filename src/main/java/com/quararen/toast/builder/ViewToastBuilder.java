/*
 * Builds a toast that shows a custom view, placed by the builder's gravity and offsets.
 */
package com.quararen.toast.builder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

public class ViewToastBuilder extends ToastBuilder {

    public View view;

    public int layoutId;

    public ViewToastBuilder(Context context) {
        super(context);
    }

    public ViewToastBuilder setView(View value) {
        this.view = value;
        return this;
    }

    public ViewToastBuilder setLayoutId(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }


    @Override
    public Toast build() {
        // The empty text toast only serves as a base, and its view is replaced below.
        Toast toast = Toast.makeText(context, "", duration);
        View viewUse = this.view;
        // A view given through setView wins. Otherwise layoutId is inflated, and with neither
        // (layoutId still 0 or negative) build throws IllegalArgumentException.
        if (viewUse == null) {
            if (layoutId > 0) {
                viewUse = LayoutInflater.from(context).inflate(layoutId, null);
            } else {
                throw new IllegalArgumentException("view is null or layoutid is illegal");
            }
        }
        toast.setView(viewUse);
        toast.setGravity(gravity, xOffset, yOffset);
        toast.setDuration(duration);
        return toast;
    }
}
