/*
 * A single no-argument callback, onClick, for an implementer to supply.
 */
package com.QuateTia.interfaces;

public interface OnClickWIthOneButton {
    void onClick();
}
