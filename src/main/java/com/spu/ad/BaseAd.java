package com.spu.ad;

/** A pay point as the order bean copies it: its priority and its type. */
public class BaseAd {
    public int priority, type;

    public int getPriority() {
        return priority;
    }

    public int getType() {
        return type;
    }
}
