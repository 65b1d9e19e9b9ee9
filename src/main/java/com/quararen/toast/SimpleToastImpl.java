/*
 * Four ways to build a toast meet in two builders: makeResourceToastAt inflates a layout and
 * makeTextIconToastAt assembles a vertical icon-and-text layout, both handing that view to
 * makeViewToastAt, while makeTextToastAt uses the system's text layout; either builder then calls
 * place and show before returning the toast.
 */
package com.quararen.toast;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The default ToastCreator: plain system toasts, shown as they are made (ToastUtil's callers never call show()).
 * A gravity of 0 keeps the system's position.
 */
public class SimpleToastImpl implements ToastFactory.ToastCreator {

    @Override
    public Toast makeViewToastAt(Context context, View view, int duration, int gravity, int xOffset, int yOffset) {
        // Built on the application context rather than the caller's, so the toast keeps no
        // reference to the context passed in.
        Toast toast = new Toast(context.getApplicationContext());
        toast.setView(view);
        toast.setDuration(duration);
        place(toast, gravity, xOffset, yOffset);
        toast.show();
        return toast;
    }

    @Override
    public Toast makeTextToastAt(Context context, CharSequence text, int duration, int gravity, int xOffset, int yOffset) {
        Toast toast = Toast.makeText(context.getApplicationContext(), text, duration);
        place(toast, gravity, xOffset, yOffset);
        toast.show();
        return toast;
    }

    @Override
    public Toast makeResourceToastAt(Context context, int layoutId, int duration, int gravity, int xOffset, int yOffset) {
        // Inflating with a null root leaves the layout's own layout_ attributes unapplied, since
        // there is no parent to read them.
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        return makeViewToastAt(context, view, duration, gravity, xOffset, yOffset);
    }

    /**
     * The icon sits above the text, both centred.
     */
    @Override
    public Toast makeTextIconToastAt(Context context, CharSequence text, Drawable icon, int gravity, int duration) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // 16 dp in pixels: at density 2.0 this is 32 px on each side; the cast truncates, so
        // density 2.625 gives 42, not 42.0.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        if (icon != null) {
            ImageView iconView = new ImageView(context);
            iconView.setImageDrawable(icon);
            layout.addView(iconView);
        }
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        layout.addView(textView);
        // This method takes no offsets, so 0, 0 is passed; the gravity still goes through place.
        return makeViewToastAt(context, layout, duration, gravity, 0, 0);
    }

    private static void place(Toast toast, int gravity, int xOffset, int yOffset) {
        // setGravity is only called here, so when gravity is 0 any offsets passed in are ignored
        // as well.
        if (gravity != 0) {
            toast.setGravity(gravity, xOffset, yOffset);
        }
    }
}
