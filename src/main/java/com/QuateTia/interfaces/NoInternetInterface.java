/*
 * Callbacks ok and cancel each receive an Android DialogInterface argument.
 */
package com.QuateTia.interfaces;

import android.content.DialogInterface;

public interface NoInternetInterface {
    void ok(DialogInterface dialog);
    void cancel(DialogInterface dialog);
}
