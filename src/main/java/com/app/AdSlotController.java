/*
 * Prefixes "slot_", e.g. "7" becomes "slot_7" and null becomes "slot_null".
 */
package com.app;

/** Slot tags. */
public class AdSlotController {

    public static String getSlotTag(String slotId) {
        return "slot_" + slotId;
    }
}
