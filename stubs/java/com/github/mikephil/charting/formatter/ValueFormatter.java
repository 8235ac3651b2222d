// Stand-in for MPAndroidChart (not served by any registry): only the members this app calls.
package com.github.mikephil.charting.formatter;

/** Turns a drawn value into its text. */
public interface ValueFormatter {
    String getFormattedValue(float value);
}
