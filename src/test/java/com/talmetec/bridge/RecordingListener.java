/*
 * An AnalyticsListener that turns each callback into a short string in one static list, so tests
 * can compare the exact order of calls with an expected list. Each override records the method
 * and, in most cases, only its first name-like argument; the other arguments are dropped. Tests
 * can therefore check which call arrived and with which name, but not the values left out.
 */
package com.talmetec.bridge;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.task.base.cache.instances.AnalyticsListener;

/** A listener as the app's config would name it; keeps each call it gets. */
public class RecordingListener extends AnalyticsListener {
    /**
     * Static, so every instance and every test shares it; tests clear it in setUp. It is a plain
     * ArrayList, with no locking of its own.
     */
    public static final List<String> calls = new ArrayList<>();

    /**
     * init is logged as a bare word, which lets tests tell it apart from the events that follow.
     */
    @Override public void init(Context context) { calls.add("init"); }
    @Override public void event(Context context, String event) { calls.add("event " + event); }
    @Override public void event(Context context, String event, String detail) { calls.add("event " + event + " " + detail); }
    /**
     * The map overload logs the word "map" instead of the map's contents, so its entries are never
     * compared.
     */
    @Override public void event(Context context, String event, HashMap<String, String> detail) { calls.add("event " + event + " map"); }
    /**
     * Only the name and the int value are kept; the detail map is dropped.
     */
    @Override public void eventValue(Context context, String event, HashMap<String, String> detail, int value) { calls.add("value " + event + " " + value); }
    @Override public void startLevel(String level) { calls.add("start " + level); }
    @Override public void finishLevel(String level, String score) { calls.add("finish " + level); }
    @Override public void failLevel(String level, String attempts) { calls.add("fail " + level); }
    /**
     * Only the coin argument is kept, as a double, so pay(6, 60, 1) becomes "pay 60.0".
     */
    @Override public void pay(double cash, double coin, int source) { calls.add("pay " + coin); }
    @Override public void pay(double cash, String item, int amount, double price, int source) { calls.add("pay " + item); }
    @Override public void buy(String item, int type, double amount) { calls.add("buy " + item); }
    @Override public void use(String item, int amount, double price) { calls.add("use " + item); }
    /**
     * amount is a double, so bonus(5, 1) is logged as "bonus 5.0".
     */
    @Override public void bonus(double amount, int type) { calls.add("bonus " + amount); }
    @Override public void bonus(String item, int type, double amount, int count) { calls.add("bonus " + item); }
    @Override public void onPageStart(String page) { calls.add("page start " + page); }
    @Override public void onPageEnd(String page) { calls.add("page end " + page); }
    @Override public void profileSignIn(String id) { calls.add("sign in " + id); }
    /**
     * The provider comes before the id, so ("qq", "u1") becomes "sign in qq u1".
     */
    @Override public void profileSignIn(String provider, String id) { calls.add("sign in " + provider + " " + id); }
    @Override public void profileSignOff() { calls.add("sign off"); }
}
