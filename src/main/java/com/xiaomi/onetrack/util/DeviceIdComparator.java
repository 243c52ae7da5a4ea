package com.xiaomi.onetrack.util;

import java.util.Comparator;

/** Orders device ids as text, empty ones last. */
public final class DeviceIdComparator implements Comparator<String> {

    @Override
    public int compare(String a, String a2) {
        boolean emptyA = a == null || a.isEmpty();
        boolean emptyB = a2 == null || a2.isEmpty();
        if (emptyA || emptyB) {
            return Boolean.compare(emptyA, emptyB);
        }
        return a.compareTo(a2);
    }
}
