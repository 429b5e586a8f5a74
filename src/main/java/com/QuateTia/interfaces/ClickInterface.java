package com.QuateTia.interfaces;

/**
 * OK delivers its whole result as one String named pointList.
 */
public interface ClickInterface {
    void OK(String pointList);
    void Cancel();
}
