/*
 * Comparator that sorts device ids alphabetically and puts null or empty ids last.
 */
package com.xiaomi.onetrack.util;

import java.util.Comparator;

/** Orders device ids as text, empty ones last. */
public final class DeviceIdComparator implements Comparator<String> {

    @Override
    public int compare(String a, String b) {
        boolean emptyA = a == null || a.isEmpty();
        boolean emptyB = b == null || b.isEmpty();
        if (emptyA || emptyB) {
            // Boolean.compare puts false before true, so a non-empty id sorts first. Two null or
            // empty ids compare as 0.
            return Boolean.compare(emptyA, emptyB);
        }
        return a.compareTo(b);
    }
}
