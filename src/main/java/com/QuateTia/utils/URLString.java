/*
 * Keeps the server base URL in one mutable static field shared app-wide.
 */
package com.QuateTia.utils;

public class URLString {
    /**
     * Base URL that every server method name is appended to, taken from MySession before each call.
     */
    public static String WebURL = "";
}
