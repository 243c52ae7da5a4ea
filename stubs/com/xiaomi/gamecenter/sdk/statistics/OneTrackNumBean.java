// Stand-in for the game-center SDK's analytics counter event (see DataCollectFactory).
package com.xiaomi.gamecenter.sdk.statistics;

public class OneTrackNumBean {
    public int num;
    public String eventType;

    public static class Builder {
        private final OneTrackNumBean bean = new OneTrackNumBean();

        public Builder num(int num) {
            bean.num = num;
            return this;
        }

        public Builder eventType(String type) {
            bean.eventType = type;
            return this;
        }

        public OneTrackNumBean build() {
            return bean;
        }
    }
}
