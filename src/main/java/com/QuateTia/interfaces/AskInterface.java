/*
 * Two no-argument callbacks, OK and Cancel, for an implementer to supply.
 */
package com.QuateTia.interfaces;

public interface AskInterface {
    void OK();
    void Cancel();
}
