package com.QuateTia;

import android.widget.AbsSpinner;
import android.widget.SpinnerAdapter;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAdapterView;

/**
 * Replaces Robolectric's spinner shadow, which calls the selection listener inside every
 * setSelection, with Android's own code, which calls it only when the selection changes.
 */
@Implements(AbsSpinner.class)
public class RealSpinnerSelection extends ShadowAdapterView<SpinnerAdapter> {
}
