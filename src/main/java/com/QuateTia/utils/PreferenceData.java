/*
 * Every getter and setter goes through getPrefs to the same private file, with one fixed key per
 * value. Texts go through getText and setText, while counters and flags call putInt and putBoolean
 * directly. Setters use apply, so each write returns at once and reaches disk in the background,
 * while later reads in this process already see the new value. LicenseProcess stores client fields
 * after accepted server replies, HomeActivity reads and bumps the rating counter, and the referral
 * screens read the reference code.
 */
package com.QuateTia.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings and client details, kept in one SharedPreferences file. A text that
 * was never stored reads as "".
 */
public class PreferenceData {

    private static final String PREF_NAME = "QuateTiaPref";

    /**
     * The file is fetched afresh on each call; Android keeps one shared instance per file name, so
     * repeated calls all see the same data.
     */
    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private static String getText(Context context, String key) {
        return getPrefs(context).getString(key, "");
    }

    private static void setText(Context context, String key, String value) {
        // apply, not commit, so the caller never learns whether the disk write succeeded.
        getPrefs(context).edit().putString(key, value).apply();
    }

    /**
     * Holds the date of the last active licence check, yyyy-MM-dd, as stored by
     * LicenseProcess.checkLicense; it reads "" before the first one.
     */
    public static String getLastUpdateDate(Context context) {
        return getText(context, "LastUpdateDate");
    }

    public static void setLastUpdateDate(Context context, String value) {
        setText(context, "LastUpdateDate", value);
    }

    public static String getClientID(Context context) {
        return getText(context, "ClientID");
    }

    public static void setClientID(Context context, String value) {
        setText(context, "ClientID", value);
    }

    public static String getName(Context context) {
        return getText(context, "Name");
    }

    public static void setName(Context context, String value) {
        setText(context, "Name", value);
    }

    public static String getMobile(Context context) {
        return getText(context, "Mobile");
    }

    public static void setMobile(Context context, String value) {
        setText(context, "Mobile", value);
    }

    public static String getEmail(Context context) {
        return getText(context, "Email");
    }

    public static void setEmail(Context context, String value) {
        setText(context, "Email", value);
    }

    public static String getCity(Context context) {
        return getText(context, "City");
    }

    public static void setCity(Context context, String value) {
        setText(context, "City", value);
    }

    /** "LIC" selects the LIC sign-up form; the licence server's reply gives it. */
    public static String getShare_AppType(Context context) {
        return getText(context, "AppType");
    }

    public static void setShare_AppType(Context context, String value) {
        setText(context, "AppType", value);
    }

    public static String getFCMKey(Context context) {
        return getText(context, "FCMKey");
    }

    /**
     * This is the user's own reference code, stored from licence and sign-up replies and shared by
     * the referral screens.
     */
    public static String getRefCode(Context context) {
        return getText(context, "RefCode");
    }

    public static void setRefCode(Context context, String value) {
        setText(context, "RefCode", value);
    }

    /**
     * Holds the referrer's code, filled from the reply's RefParentCode key.
     */
    public static String getRefParentID(Context context) {
        return getText(context, "RefParentID");
    }

    public static void setRefParentID(Context context, String value) {
        setText(context, "RefParentID", value);
    }

    /**
     * Reward points are kept as text exactly as the server sent them, e.g. "50"; there is no
     * numeric check.
     */
    public static String getRewardPoint(Context context) {
        return getText(context, "RewardPoint");
    }

    public static void setRewardPoint(Context context, String value) {
        setText(context, "RewardPoint", value);
    }

    /**
     * The bank entries are plain texts with no format checks; each setter stores whatever it is
     * given, and each getter gives "" until then.
     */
    public static String getBankName(Context context) {
        return getText(context, "BankName");
    }

    public static void setBankName(Context context, String value) {
        setText(context, "BankName", value);
    }

    public static String getBankACName(Context context) {
        return getText(context, "BankACName");
    }

    public static void setBankACName(Context context, String value) {
        setText(context, "BankACName", value);
    }

    public static String getBankACType(Context context) {
        return getText(context, "BankACType");
    }

    public static void setBankACType(Context context, String value) {
        setText(context, "BankACType", value);
    }

    public static String getBankACNumber(Context context) {
        return getText(context, "BankACNumber");
    }

    public static void setBankACNumber(Context context, String value) {
        setText(context, "BankACNumber", value);
    }

    public static String getBankIFSC(Context context) {
        return getText(context, "BankIFSC");
    }

    public static void setBankIFSC(Context context, String value) {
        setText(context, "BankIFSC", value);
    }

    public static String getBankBranch(Context context) {
        return getText(context, "BankBranch");
    }

    public static void setBankBranch(Context context, String value) {
        setText(context, "BankBranch", value);
    }

    public static String getBankNotes(Context context) {
        return getText(context, "BankNotes");
    }

    public static void setBankNotes(Context context, String value) {
        setText(context, "BankNotes", value);
    }

    public static void setApplicationOpenCount(Context context, int count) {
        getPrefs(context).edit().putInt("ApplicationOpenCount", count).apply();
    }

    /**
     * Starts at 0. HomeActivity adds one per opening and shows the rating prompt from the fifth
     * opening on while IsRated is false.
     */
    public static int getRateScreenOpenCount(Context context) {
        return getPrefs(context).getInt("RateScreenOpenCount", 0);
    }

    public static void setRateScreenOpenCount(Context context, int count) {
        getPrefs(context).edit().putInt("RateScreenOpenCount", count).apply();
    }

    /**
     * False until setIsRated(true). Once it is true the rating prompt stays off, however high the
     * count.
     */
    public static boolean getIsRated(Context context) {
        return getPrefs(context).getBoolean("IsRated", false);
    }

    public static void setIsRated(Context context, boolean rated) {
        getPrefs(context).edit().putBoolean("IsRated", rated).apply();
    }

    /**
     * False until accepted. HomeActivity shows the privacy dialog on each opening while it stays
     * false.
     */
    public static boolean getShare_Privacy(Context context) {
        return getPrefs(context).getBoolean("Privacy", false);
    }

    public static void setShare_Privacy(Context context, boolean accepted) {
        getPrefs(context).edit().putBoolean("Privacy", accepted).apply();
    }
}
