/*
 * Application plugin whose callbacks only write debug logs: one when the base context is attached
 * and one in onCreate. It reports priority 0.
 */
package com.zenvinex;

import android.app.Application;
import android.content.Context;

import com.am.plugin.ApplicationPlugin;

import renbezo.core.framework.base.log.Logger2;
import renbezo.support.common.utils.strings.StringDecoder;
import renbezo.support.common.utils.strings.StringDecoder2;

public class AppAdPlugin extends ApplicationPlugin {


    /**
     * An instance field, so the tag is set when the object is constructed, before either callback
     * uses it.
     */
    public String logTag = StringDecoder2.decode(new byte[]{}, 20);

    @Override
    public void onCreate(Application application) {
        Logger2.logDebug(logTag, StringDecoder.decode(new byte[]{}, 130));
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public void attachBaseContext(Application application, Context base) {

        Logger2.logDebug(logTag, StringDecoder.decode(new byte[]{}, 233));
    }

}
