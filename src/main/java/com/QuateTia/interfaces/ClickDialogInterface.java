/*
 * Callback pair where OK passes back one String and Cancel passes nothing.
 */
package com.QuateTia.interfaces;

public interface ClickDialogInterface {
    void OK(String text);
    void Cancel();
}
