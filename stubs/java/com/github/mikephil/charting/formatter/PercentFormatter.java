// Stand-in for MPAndroidChart (not served by any registry): only the members this app calls.
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

/** Shows a value as a percentage with one decimal, e.g. "12.5 %". */
public class PercentFormatter implements ValueFormatter {
    private final DecimalFormat format = new DecimalFormat("0.0");

    @Override
    public String getFormattedValue(float value) {
        return format.format(value) + " %";
    }
}
