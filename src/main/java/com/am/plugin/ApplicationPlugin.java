package com.am.plugin;

import android.app.Application;
import android.content.Context;

/** A part of the app that the Application runs at launch, lowest priority first. */
public abstract class ApplicationPlugin {

    public abstract void attachBaseContext(Application application, Context base);

    public abstract void onCreate(Application application);

    public abstract int getPriority();
}
