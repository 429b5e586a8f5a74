/*
 * A single callback, Click, receiving an int position from the caller.
 */
package com.QuateTia.interfaces;

public interface RecycleItemClick {
    void Click(int position);
}
