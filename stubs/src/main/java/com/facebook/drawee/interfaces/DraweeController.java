// Stand-in for Fresco (com.facebook.fresco): controller of what a drawee view shows (not the real library).
package com.facebook.drawee.interfaces;

import android.graphics.drawable.Animatable;

public interface DraweeController {
    /** The view showing this controller's image became visible. */
    void onAttach();

    /** The view stopped showing this controller's image. */
    void onDetach();

    /** The running animation of the final image, or null for a still image. */
    Animatable getAnimatable();
}
