package com.galmeto.base.uitls;

import java.util.regex.Pattern;

/**
 * Input checks for forms.
 */
public class VerificationUtils {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * True for an 11-digit mainland mobile number: 1, then 3 to 9, then nine digits.
     */
    public static boolean machPhoneNum(CharSequence phone) {
        return phone != null && MOBILE.matcher(phone.toString().trim()).matches();
    }
}
