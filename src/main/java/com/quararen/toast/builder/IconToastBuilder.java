/*
 * Builds a toast that shows an icon beside its text. It reuses the platform's default text toast
 * and gives its TextView the text and the icon. The toast itself always sits at the screen center,
 * moved by the builder's offsets.
 */
package com.quararen.toast.builder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class IconToastBuilder extends ToastBuilder {
    public CharSequence text;
    public Drawable icon;

    public IconToastBuilder(Context context) {
        super(context);
    }

    public IconToastBuilder setText(CharSequence text) {
        this.text = text;
        return this;
    }

    public IconToastBuilder setIcon(Drawable drawable) {
        icon = drawable;
        return this;
    }

    @Override
    public Toast build() {
        // The toast is made with empty text and a short length only to get the default layout,
        // whose first child is the TextView. The real duration is applied at the end.
        Toast toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, xOffset, yOffset);
        LinearLayout layout = (LinearLayout) toast.getView();
        TextView tv = (TextView) layout.getChildAt(0);
        tv.setText(text);
        // The gravity picks the side of the text the icon is drawn on
        if ((gravity & Gravity.LEFT) == Gravity.LEFT) {
            tv.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        } else if ((gravity & Gravity.TOP) == Gravity.TOP) {
            tv.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
        } else if ((gravity & Gravity.RIGHT) == Gravity.RIGHT) {
            tv.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
        } else if ((gravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
            tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, icon);
        }
        tv.setGravity(Gravity.CENTER);
        toast.setDuration(duration);
        return toast;
    }
}
