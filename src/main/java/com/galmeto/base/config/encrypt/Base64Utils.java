/*
 * Validates and converts Base64 text with android.util.Base64. decode wraps the library's
 * IllegalArgumentException, and its null check, in the checked Base64DecoderException, so callers
 * handle a single exception type.
 */
package com.galmeto.base.config.encrypt;

import android.text.TextUtils;
import android.util.Base64;

import java.util.regex.Pattern;

/**
 * Base64 for IM system message payloads, which arrive Base64-encoded.
 */
public class Base64Utils {

    /**
     * The whole string must be groups of four alphabet characters, the last of which may end in
     * one or two '='; "abcd" and "abc=" match, "abc" does not.
     */
    private static final Pattern BASE64 =
            Pattern.compile("^([A-Za-z0-9+/]{4})*([A-Za-z0-9+/]{4}|[A-Za-z0-9+/]{3}=|[A-Za-z0-9+/]{2}==)$");

    /**
     * True when the text is well-formed standard Base64 (line breaks ignored).
     */
    public static boolean isCheck(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // Line breaks are stripped before matching, so wrapped encoder output passes; spaces
        // inside the text still fail.
        String s = str.replace("\r", "").replace("\n", "").trim();
        return !s.isEmpty() && BASE64.matcher(s).matches();
    }

    public static byte[] decode(String str) throws Base64DecoderException {
        if (str == null) {
            throw new Base64DecoderException("null input");
        }
        try {
            return Base64.decode(str, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new Base64DecoderException(e.getMessage());
        }
    }

    public static String encode(byte[] data) {
        // NO_WRAP gives a single line with no trailing newline.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
