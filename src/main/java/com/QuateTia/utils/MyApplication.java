/*
 * onCreate keeps the running Application object in a static field, so getInstance can hand it to
 * code that has no context. getInstance gives null if called before onCreate has run. Screen views
 * are written to the info log under the tag MyApplication.
 */
package com.QuateTia.utils;

import android.app.Application;
import android.util.Log;

/**
 * The application class. trackScreenView is a plain stand-in for the analytics service, which is
 * not rebuilt here: it only logs the screen name.
 */
public class MyApplication extends Application {

    private static MyApplication mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized MyApplication getInstance() {
        return mInstance;
    }

    public void trackScreenView(String screenName) {
        Log.i("MyApplication", "Screen view: " + screenName);
    }
}
