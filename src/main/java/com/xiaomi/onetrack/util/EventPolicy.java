package com.xiaomi.onetrack.util;

/** The upload policy an event carries. */
public enum EventPolicy {
    DEFAULT(0);

    private final int value;

    EventPolicy(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
