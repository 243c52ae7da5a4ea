package com.xiaomi.onetrack.config;

import android.os.Message;
import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger2;

import org.json.JSONArray;
import org.json.JSONObject;

import strings.codec.runtime.text.decode.StringDecoder;
import strings.codec.runtime.text.decode.StringDecoder2;

public final class RetryScheduler implements Runnable {
    public final JSONObject data;

    public RetryScheduler(JSONObject jSONObject) {
        this.data = jSONObject;
    }

    @Override // java.lang.Runnable
    public void run() {
        Logger2.debug(StringDecoder.decode(new byte[]{}, 233), StringDecoder2.decode(new byte[]{}, 71));
        JSONArray optJSONArray = this.data.optJSONArray(StringDecoder.decode(new byte[]{}, 140));
        if (optJSONArray != null) {
            for (int i = 0; i < optJSONArray.length(); i++) {
                JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                String optString = optJSONObject == null ? "" : optJSONObject.optString(StringDecoder.decode(new byte[]{}, 229));
                Logger2.debug(StringDecoder2.decode(new byte[]{}, 37), StringDecoder2.decode(new byte[]{}, 167) + optString);
                if (!TextUtils.isEmpty(optString)) {
                    int optInt = optJSONObject == null ? 0 : optJSONObject.optInt(StringDecoder.decode(new byte[]{}, 3));
                    int i2 = ConfigManager2.getInstance().getInt(optString);
                    boolean needsRefresh = CloudConfigManager.needsRefresh(optString);
                    boolean z = CloudConfigManager.getFlagMap().containsKey(optString) && CloudConfigManager.getFlagMap().get(optString);
                    Logger2.debug(StringDecoder2.decode(new byte[]{}, 47), StringDecoder2.decode(new byte[]{}, 20) + i2 + StringDecoder2.decode(new byte[]{}, 92) + optInt + StringDecoder.decode(new byte[]{}, 80) + needsRefresh + StringDecoder2.decode(new byte[]{}, 232) + z);
                    if (optInt > 0 && optInt > i2 && needsRefresh && !z) {
                        Message obtain = Message.obtain();
                        obtain.what = 0;
                        obtain.obj = optString;
                        long random = (long) (Math.random() * 1800000.0d);
                        Logger2.debug(StringDecoder2.decode(new byte[]{}, 86), StringDecoder2.decode(new byte[]{}, 194) + random + StringDecoder2.decode(new byte[]{}, 33));
                        CloudConfigManager.getHandler().sendMessageDelayed(obtain, random);
                        CloudConfigManager.getFlagMap().put(optString, Boolean.TRUE);
                    }
                }
            }
        }
    }
}
