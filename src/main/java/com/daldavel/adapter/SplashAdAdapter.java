/*
 * Adapts splash-screen ad handling to the AdSource lifecycle by forwarding each load, open, close,
 * timeout and destroy step to the AdController singleton. loadAdSource also refreshes the static
 * flag isAcBackOpen from a config lookup, so the flag reflects the most recent source load. init
 * and onPause call the superclass and then write a log line.
 */
package com.daldavel.adapter;

import android.app.Activity;

import com.configbridge.ConfigBridge;

import renbezo.control.splash.AdController;
import ads.host.view.AdData;
import renbezo.core.ads.source.AdHolder;
import renbezo.core.ads.source.AdLoadRequest;
import renbezo.core.ads.source.AdManager2;
import renbezo.core.ads.source.AdSource;
import renbezo.core.framework.base.log.Logger2;
import renbezo.support.common.utils.strings.StringDecoder;
import renbezo.support.common.utils.strings.StringDecoder2;

/**
 * @Description 开屏广告处理器
 */
public class SplashAdAdapter extends AdSource {
    public static final String adapterName = StringDecoder.decode(new byte[]{}, 41);
    public static final String TAG = StringDecoder.decode(new byte[]{}, 112);

    /**
     * Static, so one value is shared by every instance; it stays false until loadAdSource runs,
     * then holds whether the config value equals the compared string.
     */
    public static boolean isAcBackOpen = false;

    @Override
    public String getName() {
        return StringDecoder2.decode(new byte[]{}, 3);
    }

    @Override
    public boolean init(Activity activity) {
        super.init(activity);
        Logger2.logDebug(StringDecoder.decode(new byte[]{}, 54), StringDecoder2.decode(new byte[]{}, 95));
        // Returns true regardless of what the superclass init call does.
        return true;
    }

    @Override
    public void loadAdSource(AdLoadRequest adLoadRequest) {
        AdController.getInstance().loadSource(adLoadRequest.getSource());
        // Runs after the controller load call; ConfigBridge.getValue must not return null here,
        // since equals is called on its result.
        isAcBackOpen = ConfigBridge.getValue(StringDecoder.decode(new byte[]{}, 173)).equals(StringDecoder.decode(new byte[]{}, 173));
    }

    @Override
    public void loadAD(AdHolder adHolder) {
        AdController.getInstance().load(adHolder);
    }

    @Override
    public void checkAD(AdHolder adHolder) {

    }

    @Override
    public void openAD(AdHolder adHolder, AdData adData) {
        AdController.getInstance().open(adHolder,adData);
    }

    @Override
    public void onDestroy() {
        // Releases controller state for the AdManager2 tag before the superclass teardown runs.
        AdController.getInstance().destroy(AdManager2.getInstance().getTag());
        super.onDestroy();
    }

    @Override
    public void clearTimeOutAd(AdHolder adHolder) {
        AdController.getInstance().clearTimeout(adHolder);
    }


    @Override
    public void openSplash(String actStatus, String methodType, String popupNumber, String pluginBlock) {
        AdController.getInstance().showSplash(actStatus,methodType,popupNumber,pluginBlock);
    }

    @Override
    public void closeAD(AdHolder adHolder) {
        AdController.getInstance().close(adHolder);
    }

    /**
     * This is an overload, not an override: it takes a holder and one parameter string, and routes
     * to showSplashAd rather than showSplash.
     */
    public void openSplash(AdHolder adHolder,  String parameterData) {
        AdController.getInstance().showSplashAd(adHolder,parameterData);
    }

    @Override
    public void onPause() {
        // Superclass pause handling runs first, and the log line follows it.
        super.onPause();
        Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 115), StringDecoder2.decode(new byte[]{}, 2));
    }
}
