/*
 * Two no-argument callbacks, positive and negative, for an implementer to supply.
 */
package com.QuateTia.interfaces;

public interface OnClickInterface {
    void positive();
    void negative();
}
