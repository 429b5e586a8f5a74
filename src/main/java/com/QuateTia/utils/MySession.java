/*
 * Keeps one text under the key UrlUpdate in its own private preferences file, separate from
 * PreferenceData. A value never stored reads as "", which LicenseProcess.callServer takes as the
 * cue to fetch the URL. apply writes in the background, but later reads in this process see the
 * new value at once.
 */
package com.QuateTia.utils;

import android.content.Context;

/**
 * The cached base URL of the server. It is read once from the server's URL text and kept here,
 * so later calls skip that look-up; setting it points the app at another server.
 */
public class MySession {

    private static final String PREF_NAME = "MySession";

    public static String getUrlUpdate(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString("UrlUpdate", "");
    }

    public static void setUrlUpdate(Context context, String url) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString("UrlUpdate", url).apply();
    }
}
