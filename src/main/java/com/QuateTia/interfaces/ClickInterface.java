package com.QuateTia.interfaces;

/**
 * OK delivers its whole result as one String.
 */
public interface ClickInterface {
    void OK(String text);
    void Cancel();
}
