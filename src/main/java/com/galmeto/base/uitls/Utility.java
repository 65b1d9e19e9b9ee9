package com.galmeto.base.uitls;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.galmeto.base.R;
import com.quararen.ut.AppCache;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Small helpers shared by the screens: keyboard, sizes, device info, number and time text.
 */
public class Utility {

    public static void openKeybord(EditText editText, Context context) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void closeKeybord(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public static int dp2px(float dp, View view) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                view.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    /**
     * The Android release, e.g. "10".
     */
    public static String getBuildVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The error's message, or a generic text when it has none.
     */
    public static String getErrMsg(String message) {
        return TextUtils.isEmpty(message) ? "网络异常，请稍后重试" : message;
    }

    /**
     * Whole part of a number given as text; 0 when it is empty or not a number.
     */
    public static int getInt(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return new BigDecimal(value.trim()).intValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Background of the small level badge, by the same tiers as BigUserLevelView: below 30,
     * 30-59, 60-89 and 90-100 give badges 1 to 4; 101, 102, 103, 104 and 105 up give 5 to 9.
     */
    public static int getSmallLevelBg(int level) {
        if (level >= 105) {
            return R.drawable.flag_icon_level_stage_small_9;
        } else if (level >= 104) {
            return R.drawable.flag_icon_level_stage_small_8;
        } else if (level >= 103) {
            return R.drawable.flag_icon_level_stage_small_7;
        } else if (level >= 102) {
            return R.drawable.flag_icon_level_stage_small_6;
        } else if (level >= 101) {
            return R.drawable.flag_icon_level_stage_small_5;
        } else if (level >= 90) {
            return R.drawable.flag_icon_level_stage_small_4;
        } else if (level >= 60) {
            return R.drawable.flag_icon_level_stage_small_3;
        } else if (level >= 30) {
            return R.drawable.flag_icon_level_stage_small_2;
        }
        return R.drawable.flag_icon_level_stage_small_1;
    }

    /**
     * Key the host-config spider looks for: the application's package name.
     */
    public static String getSpiderKey() {
        return AppCache.getContext().getPackageName();
    }

    /**
     * Below 10000 the whole number; from 10000 "x.xx万", from 100000000 "x.xx亿" (rounded down,
     * trailing zeros dropped). 123456 gives "12.34万".
     */
    public static String numformat(double value) {
        return format(value, 2);
    }

    /**
     * As numformat, with one decimal: 123456 gives "12.3万".
     */
    public static String numformat3(float value) {
        return format(value, 1);
    }

    static String format(double value, int scale) {
        String unit = "";
        BigDecimal number = BigDecimal.valueOf(value);
        if (Math.abs(value) >= 100000000d) {
            number = number.divide(BigDecimal.valueOf(100000000L));
            unit = "亿";
        } else if (Math.abs(value) >= 10000d) {
            number = number.divide(BigDecimal.valueOf(10000L));
            unit = "万";
        } else {
            scale = 0;
        }
        number = number.setScale(scale, RoundingMode.DOWN).stripTrailingZeros();
        return number.toPlainString() + unit;
    }

    /**
     * "mm:ss", or "HH:mm:ss" from one hour up; negative counts as 0.
     */
    public static String secToTime(int seconds) {
        return TimeUtils.secToTime(seconds);
    }

    /**
     * Always "HH:mm:ss".
     */
    public static String secToTime2(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        long hour = seconds / 3600;
        long minute = seconds % 3600 / 60;
        long second = seconds % 60;
        return String.format("%02d:%02d:%02d", hour, minute, second);
    }
}
