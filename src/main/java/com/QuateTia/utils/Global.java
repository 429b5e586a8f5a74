/*
 * Process-wide values shared between the screens and the server calls, plus a few lookups. sImei
 * and sDevice are filled by LicenseProcess.getDeviceDetail1, which skips the work once sImei holds
 * an id. getVersionCode supplies the version sent with licence checks and passed to the
 * client-details screen.
 */
package com.QuateTia.utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Patterns;

import java.util.ArrayList;
import java.util.List;

public class Global {

    /** The device's Google account e-mails joined by commas; MainActivity fills it. */
    public static String allGoogleEmail = "";
    /** The device identifier sent to the server: IMEI, else MAC address, else Android ID. */
    public static String sImei = "";
    /**
     * One line of text naming the device, manufacturer and API level, built by getDeviceDetail1.
     */
    public static String sDevice = "";

    /**
     * The e-mail names of the Google accounts on the device; empty without the accounts permission.
     */
    public static List<String> getEmailList(Context context) {
        List<String> emailList = new ArrayList<>();
        try {
            for (Account account : AccountManager.get(context).getAccountsByType("com.google")) {
                emailList.add(account.name);
            }
        } catch (SecurityException e) {
            // A missing accounts permission is only logged, and the list comes back with whatever
            // was gathered, normally empty.
            e.printStackTrace();
        }
        return emailList;
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns 0 when the package cannot be found, so callers get a number instead of an
            // exception.
            return 0;
        }
    }

    public static boolean isEmailValid(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
