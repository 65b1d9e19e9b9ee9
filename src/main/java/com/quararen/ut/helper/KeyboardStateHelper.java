package com.quararen.ut.helper;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells when the soft keyboard opens or closes by watching how much of the given view's window
 * is visible. Listeners are shared: every helper reports to all of them.
 */
public class KeyboardStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface SoftKeyboardStateListener {
        void onKeyboardShown(int height);

        void onKeyboardHidden();
    }

    private static final List<SoftKeyboardStateListener> LISTENERS = new ArrayList<>();

    private final View view;
    private boolean keyboardShown;
    private boolean attached;

    /**
     * Starts watching at once; call {@link #dispose()} to stop.
     */
    public KeyboardStateHelper(View view) {
        this.view = view;
        view.getViewTreeObserver().addOnGlobalLayoutListener(this);
        attached = true;
    }

    public static void addListener(SoftKeyboardStateListener listener) {
        if (listener != null && !LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    public static void removeListener(SoftKeyboardStateListener listener) {
        LISTENERS.remove(listener);
    }

    public void dispose() {
        if (attached) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            attached = false;
        }
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        view.getWindowVisibleDisplayFrame(visible);
        int screenHeight = view.getRootView().getHeight();
        int hidden = screenHeight - visible.bottom;
        // more than a quarter of the screen covered counts as the keyboard
        boolean shown = screenHeight > 0 && hidden > screenHeight / 4;
        if (shown == keyboardShown) {
            return;
        }
        keyboardShown = shown;
        for (SoftKeyboardStateListener listener : new ArrayList<>(LISTENERS)) {
            if (shown) {
                listener.onKeyboardShown(hidden);
            } else {
                listener.onKeyboardHidden();
            }
        }
    }
}
