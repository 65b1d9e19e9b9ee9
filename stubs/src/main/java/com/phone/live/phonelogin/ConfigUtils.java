// Stand-in for the private one-key login wrapper module (com.phone.live.phonelogin.ConfigUtils): not the real library.
package com.phone.live.phonelogin;

import android.content.Context;

public class ConfigUtils {

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
