// Stand-in for the game-center SDK's analytics collector: keeps the page views and counters it is given
// and logs them; nothing is uploaded.
package com.xiaomi.gamecenter.sdk.statistics;

import com.xiaomi.gamecenter.sdk.log.Logger;

import java.util.ArrayList;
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
    }

    public synchronized void trackNum(OneTrackNumBean bean) {
        numbers.add(bean);
        Logger.d("DataCollect", "num " + bean.num + " " + bean.eventType);
    }
}
