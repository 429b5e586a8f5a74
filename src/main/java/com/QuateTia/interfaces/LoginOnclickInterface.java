/*
 * Callback pair where positive receives two Strings, PinNo then MobileNo, and negative receives
 * nothing.
 */
package com.QuateTia.interfaces;

public interface LoginOnclickInterface {
    void positive(String PinNo, String MobileNo);
    void negative();
}
