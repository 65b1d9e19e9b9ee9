package com.quararen.toast;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

/**
 * Holds the ToastCreator that every ToastUtil call goes through, so replacing it changes how all
 * toasts are built.
 */
public final class ToastFactory {

    public static ToastCreator creator;


    /**
     * Set toast creator.
     *
     * @param creator {@link ToastCreator}
     */
    public static void setCreator(ToastCreator creator) {
        ToastFactory.creator = creator;
    }

    /**
     * Falls back to SimpleToastImpl when no creator is set. After setCreator(null), the next call
     * creates a fresh SimpleToastImpl.
     */
    public static ToastCreator getCreator() {
        if (creator == null) {
            creator = new SimpleToastImpl();
        }
        return creator;
    }

    /**
     * In makeTextIconToastAt, gravity comes before duration. The other three methods take duration
     * before gravity, so check the order when implementing.
     */
    public interface ToastCreator {

        /**
         * Make view toast.
         *
         * @param context  {@link Context}
         * @param view     view
         * @param duration duration
         * @param gravity  gravity
         * @param xOffset  xOffset
         * @param yOffset  yOffset
         * @return {@link Toast}
         */
        Toast makeViewToastAt(Context context, View view, int duration, int gravity, int xOffset, int yOffset);

        /**
         * Make text toast.
         *
         * @param context  {@link Context}
         * @param text     text
         * @param duration duration
         * @param gravity  gravity
         * @param xOffset  xOffset
         * @param yOffset  yOffset
         * @return {@link Toast}
         */
        Toast makeTextToastAt(Context context, CharSequence text, int duration, int gravity, int xOffset, int yOffset);

        /**
         * Make a toast and display it with the specified view.
         *
         * @param context  {@link Context}
         * @param layoutId layout id
         * @param duration duration
         * @param gravity  gravity
         * @param xOffset  xOffset
         * @param yOffset  yOffset
         * @return {@link Toast}
         */
        Toast makeResourceToastAt(Context context, int layoutId, int duration, int gravity, int xOffset, int yOffset);

        /**
         * Make toast.
         *
         * @param context  {@link Context}
         * @param text     text
         * @param icon     icon
         * @param gravity  gravity
         * @param duration duration
         * @return {@link Toast}
         */
        Toast makeTextIconToastAt(Context context, CharSequence text, Drawable icon, int gravity, int duration);
    }

}
