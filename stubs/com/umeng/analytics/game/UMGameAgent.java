// Stand-in for Umeng game analytics (com.umeng.analytics.game.UMGameAgent): keeps and logs the pay records it is given; no network.
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UMGameAgent {
    public static final List<List<Object>> payments = new ArrayList<>();
    public static Context context;

    public static void init(Context ctx) {
        // Only keeps the context in this stub, unlike Umeng's init, which sets up game statistics.
        context = ctx;
    }

    public static void pay(double money, String item, int number, double price, int source) {
        record(money, item, number, price, source);
    }

    public static void pay(double money, double coin, int source) {
        record(money, coin, source);
    }

    private static void record(Object... values) {
        Log.i("UMGameAgent", "pay " + Arrays.toString(values));
        payments.add(Arrays.asList(values));
    }
}
