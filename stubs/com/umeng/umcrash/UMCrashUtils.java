// Stand-in for Umeng crash reporting (com.umeng.umcrash.UMCrashUtils): cuts a text to a byte limit.
package com.umeng.umcrash;

import java.nio.charset.StandardCharsets;

public class UMCrashUtils {
    /** The longest start of text whose UTF-8 form has at most maxBytes bytes, no character split. */
    public static String splitByByte(String text, int maxBytes) {
        if (text == null) return null;
        int bytes = 0;
        int end = 0;
        while (end < text.length()) {
            int next = text.offsetByCodePoints(end, 1);
            int size = text.substring(end, next).getBytes(StandardCharsets.UTF_8).length;
            if (bytes + size > maxBytes) break;
            bytes += size;
            end = next;
        }
        return text.substring(0, end);
    }
}
