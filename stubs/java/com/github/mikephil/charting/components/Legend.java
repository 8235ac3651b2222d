// Stand-in for MPAndroidChart (not served by any registry): only the members this app calls.
package com.github.mikephil.charting.components;

/** Where and how big the chart's legend (colour box + x label per slice) is drawn. */
public class Legend {
    public enum LegendPosition { RIGHT_OF_CHART }

    private LegendPosition position = LegendPosition.RIGHT_OF_CHART;
    private float xEntrySpace = 6f;
    private float yEntrySpace = 0f;
    private float textSize = 10f;

    public void setPosition(LegendPosition position) {
        this.position = position;
    }

    /** Space in dp between the colour box and the label. */
    public void setXEntrySpace(float space) {
        xEntrySpace = space;
    }

    public float getXEntrySpace() {
        return xEntrySpace;
    }

    /** Space in dp between two entries. */
    public void setYEntrySpace(float space) {
        yEntrySpace = space;
    }

    public float getYEntrySpace() {
        return yEntrySpace;
    }

    /** Size in dp. */
    public void setTextSize(float size) {
        textSize = size;
    }

    public float getTextSize() {
        return textSize;
    }
}
