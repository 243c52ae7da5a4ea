/*
 * Looks up the device's public IP, city and region with one asynchronous HTTP GET and keeps the
 * results in MmkvStore. fetchCity makes no request when its cache check finds a non-empty value.
 * Otherwise its callback parses the JSON reply, stores three strings and logs them. The getters
 * only read the store and return an empty string when nothing is stored under their keys.
 */
package app.config.loader;

import android.text.TextUtils;

import org.json.JSONObject;

import app.display.state.HttpCallback;
import app.display.state.HttpClientManager;
import app.display.state.HttpResult;
import MessageStrings.StringDecoder;
import MessageStrings.StringDecoder2;

/**
 * 出口 IP 与城市查询工具类
 *
 * 功能说明：
 *  - 缓存为空时异步请求接口，获取当前公网 IP、城市和地区。
 *  - 解析结果写入 MMKV。
 *  - 日志输出城市、IP、地区，便于问题定位。
 */
public class IpCityFetcher {
    public static IpCityFetcher instance;
    public static String TAG = "NetIpCityUtils";

    /**
     * 单例入口。
     *
     * @return 单例实例
     */
    public static IpCityFetcher getInstance() {
        // Creates the shared instance lazily on the first call, and later calls return that same
        // object.
        if (instance == null) {
            instance = new IpCityFetcher();
        }
        return instance;
    }

    /**
     * 直接从缓存读取城市，若为空返回空字符串。
     *
     * @return 城市名称或空字符串
     */
    public String getCachedCity() {
        return MmkvStore.getString(StringDecoder.decode(new byte[]{}, 11), "");
    }

    /**
     * 缓存为空时异步请求接口，解析城市、IP、地区并写入缓存。
     */
    public void fetchCity() {
        // 检查缓存
        String cached = MmkvStore.getString(StringDecoder2.decode(new byte[]{}, 73), "");
        // Any non-empty stored value ends the call without a request, and only an empty or missing
        // value goes on to the network.
        if (!TextUtils.isEmpty(cached)) {
            return;
        }

        HttpCallback callback = new HttpCallback() {
            @Override
            public void onResult(HttpResult result) {
                // An empty reply body is only logged at debug level and nothing is written, so the
                // store stays as it was.
                if (!TextUtils.isEmpty(result.getContent())) {
                    try {
                        JSONObject object = new JSONObject(result.getContent());
                        // optString returns an empty string for an absent key, so a reply missing
                        // a field still stores an empty value instead of throwing.
                        String ip = object.optString(StringDecoder.decode(new byte[]{}, 120));
                        String city = object.optString(StringDecoder2.decode(new byte[]{}, 170));
                        String region = object.optString(StringDecoder2.decode(new byte[]{}, 93));

                        // 写入缓存
                        MmkvStore.putString(StringDecoder.decode(new byte[]{}, 153), city);
                        MmkvStore.putString(StringDecoder.decode(new byte[]{}, 2), ip);
                        MmkvStore.putString(StringDecoder2.decode(new byte[]{}, 148), region);

                        Logger2.logInfo(TAG, StringDecoder.decode(new byte[]{}, 216) + city + StringDecoder.decode(new byte[]{}, 130) + ip + StringDecoder.decode(new byte[]{}, 85) + region);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger2.logInfo(TAG, StringDecoder2.decode(new byte[]{}, 104) + e.getMessage());
                    }
                } else {
                    Logger2.logDebug(TAG, StringDecoder2.decode(new byte[]{}, 66));
                }
            }

        };
        // 请求接口
        HttpClientManager.getInstance().getAsync(StringDecoder.decode(new byte[]{}, 126), null, callback, StringDecoder.decode(new byte[]{}, 197));
    }

    /**
     * 直接读取缓存的出口 IP，无缓存返回空串。
     */
    public String getCachedIp() {
        return MmkvStore.getString(StringDecoder.decode(new byte[]{}, 172), "");
    }
}
