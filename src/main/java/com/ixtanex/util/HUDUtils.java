package com.ixtanex.util;

import java.io.Closeable;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * Small static helpers for strings, streams and comparisons. Every method accepts null where a
 * caller may pass it.
 */
public final class HUDUtils {

    public static final String[] EMPTY_ARRAY = new String[0];

    public static final Charset UTF_8_CHARSET = Charset.forName("UTF-8");

    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    private HUDUtils() {
    }

    /** True for null, "" and whitespace only. */
    public static boolean isBlank(CharSequence s) {
        if (s != null) {
            for (int i = 0; i < s.length(); i++) {
                if (!Character.isWhitespace(s.charAt(i))) {
                    return false;
                }
            }
        }
        return true;
    }

    /** True for null and "". */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isAnyEmpty(CharSequence... values) {
        for (CharSequence s : values) {
            if (isEmpty(s)) {
                return true;
            }
        }
        return false;
    }

    /** Closes quietly: null is ignored and an IOException is swallowed. */
    public static void close(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                // nothing to do
            }
        }
    }

    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * Splits at every separator and keeps empty items, so "a;;b" gives "a", "", "b". Null or ""
     * gives an empty list.
     */
    public static List<String> split(String s, char separator) {
        List<String> result = new ArrayList<String>();
        if (!isEmpty(s)) {
            int start = 0;
            int pos;
            while ((pos = s.indexOf(separator, start)) >= 0) {
                result.add(s.substring(start, pos));
                start = pos + 1;
            }
            result.add(s.substring(start));
        }
        return result;
    }

    /** Same as {@link #split(String, char)}. */
    public static List<String> splitToList(String s, char separator) {
        return split(s, separator);
    }

    /** {@link #split(String, char)} with every item trimmed. */
    public static String[] splitAndTrim(String s, char separator) {
        List<String> items = split(s, separator);
        String[] result = new String[items.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = items.get(i).trim();
        }
        return result;
    }

    public static String trim(String s) {
        return s == null ? null : s.trim();
    }

    /** Null sorts before any value. */
    public static <T extends Comparable<? super T>> int compare(T a, T b) {
        if (a == b) {
            return 0;
        }
        if (a == null) {
            return -1;
        }
        if (b == null) {
            return 1;
        }
        return a.compareTo(b);
    }

    public static int compare(long a, long b) {
        return a < b ? -1 : (a == b ? 0 : 1);
    }

    /** Decimal; throws NumberFormatException for null or a bad number. */
    public static long parseLong(String s) {
        return Long.parseLong(s);
    }

    /** Lower-case hex, two digits per byte. */
    public static String toHexString(byte[] bytes) {
        char[] result = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            result[2 * i] = HEX_DIGITS[(bytes[i] >> 4) & 0x0f];
            result[2 * i + 1] = HEX_DIGITS[bytes[i] & 0x0f];
        }
        return new String(result);
    }

    /**
     * Display name of a SIP remote contact such as {@code "Alice" <sip:101@host>}; without a
     * name, the user part (101).
     */
    public static String parseRemoteContact(String remoteContact) {
        if (remoteContact != null) {
            int lt = remoteContact.indexOf('<');
            if (lt > 0) {
                String name = remoteContact.substring(0, lt).trim();
                if (name.length() > 1 && name.startsWith("\"") && name.endsWith("\"")) {
                    name = name.substring(1, name.length() - 1).trim();
                }
                if (name.length() > 0) {
                    return name;
                }
            }
        }
        return parseRemotePhone(remoteContact);
    }

    /**
     * User part of a SIP remote contact: {@code "Alice" <sip:101@host;transport=tcp>} gives 101.
     * Null gives "".
     */
    public static String parseRemotePhone(String remoteContact) {
        if (remoteContact == null) {
            return "";
        }
        String uri = remoteContact;
        int lt = uri.indexOf('<');
        if (lt >= 0) {
            int gt = uri.indexOf('>', lt);
            uri = gt > lt ? uri.substring(lt + 1, gt) : uri.substring(lt + 1);
        }
        uri = uri.trim();
        int colon = uri.indexOf(':');
        if (colon >= 0) {
            uri = uri.substring(colon + 1);
        }
        int end = uri.length();
        for (char c : new char[] {'@', ';', '>'}) {
            int pos = uri.indexOf(c);
            if (pos >= 0 && pos < end) {
                end = pos;
            }
        }
        return uri.substring(0, end).trim();
    }

    public static String concatStrings(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    /** Joins values[from..toExclusive) with the separator. */
    public static String concat(List<String> values, char separator, int from, int toExclusive) {
        StringBuilder sb = new StringBuilder();
        for (int i = from; i < toExclusive; i++) {
            if (i > from) {
                sb.append(separator);
            }
            sb.append(values.get(i));
        }
        return sb.toString();
    }
}
