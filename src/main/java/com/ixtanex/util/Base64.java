package com.ixtanex.util;

/**
 * Base64 text of strings.
 */
public final class Base64 {

    private Base64() {
    }

    /**
     * Base64 of the string's UTF-8 bytes, on one line. The URL-safe alphabet ('-' and '_' in place
     * of '+' and '/') keeps the result usable as a single folder name.
     */
    public static String encodeUTF8(String s) {
        return android.util.Base64.encodeToString(s.getBytes(HUDUtils.UTF_8_CHARSET),
                android.util.Base64.NO_WRAP | android.util.Base64.URL_SAFE);
    }
}
