package com.quararen.toast;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

/**
 * Toast Tool Library
 */
public class ToastUtil {

    /**
     * Only the IfEnabled variants read this flag, and it starts false. Until setEnabled(true) they
     * return null, while every other method builds a toast regardless.
     */
    public static boolean enabled;

    public static void setEnabled(boolean enabled) {
        ToastUtil.enabled = enabled;
    }

    /**
     * Returns null when disabled, so the caller must check before calling show().
     */
    public static Toast makeShortResourceIfEnabled(Context context, @StringRes int resId) {
        if (!enabled) {
            return null;
        } else {
            return makeShortResource(context, resId);
        }
    }

    /**
     * Identical to makeLongResource.
     */
    public static Toast makeLongResourceAlias(Context context, @StringRes int resId) {
        return makeLongResource(context, resId);
    }

    public static Toast makeLongText(Context context, CharSequence text) {
        return makeToast(context, text, Toast.LENGTH_LONG);
    }

    /**
     * layoutId is a layout resource inflated as the toast view, not a string. The toast is centred
     * with the long duration.
     */
    public static Toast makeCenteredLongResource(Context context, int layoutId) {
        return makeResourceToastAt(context, layoutId, Toast.LENGTH_LONG, Gravity.CENTER, 0, 0);
    }

    public static Toast makeLongResource(Context context, @StringRes int resId) {
        return makeResourceToast(context, resId, Toast.LENGTH_LONG);
    }

    public static Toast makeShortText(Context context, CharSequence text) {
        return makeToast(context, text, Toast.LENGTH_SHORT);
    }

    /**
     * Identical to makeLongText.
     */
    public static Toast makeLongTextAlias(Context context, CharSequence text) {
        return makeLongText(context, text);
    }

    /**
     * Shows the icon with no text, at the top and for the long duration.
     */
    public static Toast makeIconToast(Context context, @DrawableRes int resId) {
        return makeTextWithIcon(context, null, resId);
    }

    public static Toast makeShortResource(Context context, @StringRes int resId) {
        return makeResourceToast(context, resId, Toast.LENGTH_SHORT);
    }

    public static Toast makeShortTextIfEnabled(Context context, CharSequence text) {
        if (!enabled) {
            return null;
        } else {
            return makeShortText(context, text);
        }
    }

    /**
     * Make text toast.
     *
     * @param context  {@link Context}
     * @param textId   text resource
     * @param duration duration
     * @return {@link Toast}
     */
    public static Toast makeResourceToast(Context context, @StringRes int textId, int duration) {
        // With a null context the text becomes empty, and the null context is still handed to the
        // creator.
        String text = context != null ? context.getString(textId) : "";
        return makeToast(context, text, duration);
    }

    /**
     * Make toast.
     *
     * @param context  {@link Context}
     * @param text     text
     * @param resource drawable resource
     * @return {@link Toast}
     */
    public static Toast makeTextWithIcon(Context context, CharSequence text, @DrawableRes int resource) {
        // The drawable is resolved here from context before the creator is reached.
        Drawable icon = ContextCompat.getDrawable(context, resource);
        return makeTextIconToast(context, text, icon);
    }

    /**
     * Make text toast.
     *
     * @param context  {@link Context}
     * @param text     text
     * @param duration duration
     * @return {@link Toast}
     */
    public static Toast makeToast(Context context, CharSequence text, int duration) {
        // Plain text toasts default to the bottom with no offset.
        return makeTextToastAt(context, text, duration, Gravity.BOTTOM, 0, 0);
    }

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
    public static Toast makeTextToastAt(Context context, CharSequence text, int duration, int gravity, int xOffset, int yOffset) {
        // All text, view, layout and icon paths end in the creator that ToastFactory currently
        // holds.
        return ToastFactory.getCreator().makeTextToastAt(context, text, duration, gravity, xOffset, yOffset);
    }

    /**
     * Make a toast and display it with a View.
     *
     * @param context {@link Context}
     * @param view    {@link View}
     * @return {@link Toast}
     */
    public static Toast makeViewToast(Context context, View view) {
        // View toasts default to the long duration and the centre of the screen.
        return makeViewToastAt(context, view, Toast.LENGTH_LONG, Gravity.CENTER, 0, 0);
    }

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
    public static Toast makeViewToastAt(Context context, View view, int duration, int gravity, int xOffset, int yOffset) {
        return ToastFactory.getCreator().makeViewToastAt(context, view, duration, gravity, xOffset, yOffset);
    }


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
    public static Toast makeResourceToastAt(Context context, int layoutId, int duration, int gravity, int xOffset, int yOffset) {
        return ToastFactory.getCreator().makeResourceToastAt(context, layoutId, duration, gravity, xOffset, yOffset);
    }

    /**
     * Make toast.
     *
     * @param context    {@link Context}
     * @param drawableId {@link Drawable}
     * @return {@link Toast}
     */
    public static Toast makeIconOnlyToast(Context context, Drawable drawableId) {
        // The parameter is already a Drawable, not a resource id. No text is shown.
        return makeTextIconToast(context, null, drawableId);
    }

    /**
     * Make toast.
     *
     * @param context  {@link Context}
     * @param text     text
     * @param drawable drawable
     * @return {@link Toast}
     */
    public static Toast makeTextIconToast(Context context, CharSequence text, Drawable drawable) {
        // Icon toasts default to the top and the long duration.
        return makeTextIconToastAt(context, text, drawable, Gravity.TOP, Toast.LENGTH_LONG);
    }

    /**
     * Make toast.
     *
     * @param context  {@link Context}
     * @param text     text
     * @param drawable drawable
     * @param gravity  gravity
     * @param duration duration
     * @return {@link Toast}
     */
    public static Toast makeTextIconToastAt(Context context, CharSequence text, Drawable drawable, int gravity, int duration) {
        return ToastFactory.getCreator().makeTextIconToastAt(context, text, drawable, gravity, duration);
    }


}
