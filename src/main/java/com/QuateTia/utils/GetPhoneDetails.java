/*
 * Static helpers that read the date and device identifiers fresh on every call; nothing is cached.
 * LicenseProcess.getDeviceDetail1 chains the IMEI, MAC address and Android ID readers as fallbacks
 * and builds its device text from the build fields.
 */
package com.QuateTia.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Device identifiers and today's date. An identifier that Android withholds comes back as null.
 */
public class GetPhoneDetails {

    /**
     * The date is in the device's default time zone. Locale.US keeps Western digits whatever the
     * device language, and yyyy-MM-dd is the form that LicenseProcess.daysDiff parses.
     */
    public static String getDateYMD() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    public static String getCurrentDateDMY() {
        return new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date());
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        try {
            // Without the phone-state permission this read throws SecurityException. Returning
            // null then lets callers fall back to another identifier.
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (SecurityException e) {
            return null;
        }
    }

    @SuppressLint("HardwareIds")
    public static String getMacAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // The MAC address is read through the application context.
        return wifiManager.getConnectionInfo().getMacAddress();
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDEVICE() {
        return Build.DEVICE;
    }

    public static String getMANUFACTURER() {
        return Build.MANUFACTURER;
    }

    public static int getAPILEVEL() {
        return Build.VERSION.SDK_INT;
    }
}
