// Stand-in for the game-center SDK's analytics collector: keeps the page views and counters it is given,
// logs them and hands them to the app's OneTrack pipeline.
package com.xiaomi.gamecenter.sdk.statistics;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.onetrack.OneTrack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataCollectFactory {
    private static final DataCollectFactory INSTANCE = new DataCollectFactory();

    public final List<OneTrackEventBean> pageViews = new ArrayList<>();
    public final List<OneTrackNumBean> numbers = new ArrayList<>();

    public static DataCollectFactory getInstance() {
        return INSTANCE;
    }

    public synchronized void trackPV(OneTrackEventBean bean) {
        pageViews.add(bean);
        Logger.d("DataCollect", "pv " + bean.curpageName + " " + bean.curpageEventName + " " + bean.curpageEventId);
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("page", bean.curpageName);
        properties.put("event_id", bean.curpageEventId);
        track(bean.curpageEventName, properties);
    }

    public synchronized void trackNum(OneTrackNumBean bean) {
        numbers.add(bean);
        Logger.d("DataCollect", "num " + bean.num + " " + bean.eventType);
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("num", bean.num);
        track(bean.eventType, properties);
    }

    private static void track(String event, HashMap<String, Object> properties) {
        if (OneTrack.getInstance() != null) OneTrack.getInstance().track(event, properties);
    }
}
