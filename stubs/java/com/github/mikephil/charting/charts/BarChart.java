// Stand-in for MPAndroidChart (not served by any registry): only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

/** Keeps its BarData and draws it plainly: one bar per entry at its x index, value above, x label below. */
public class BarChart extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private BarData data;
    private String description = "";

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public BarData getData() {
        return data;
    }

    public void setDescription(String description) {
        this.description = description;
        invalidate();
    }

    /** No animation in the stand-in: the chart is drawn at once. */
    public void animateY(int durationMillis) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float pad = 8 * density, labelH = 14 * density;
        paint.setTextAlign(Paint.Align.RIGHT);
        paint.setTextSize(10 * density);
        paint.setColor(Color.DKGRAY);
        canvas.drawText(description, getWidth() - pad, getHeight() - pad, paint);
        // With no data the library shows a no-data message, while this stub draws only the
        // description; it also draws no axes, grid lines or legend, which the library's BarChart
        // does.
        if (data == null || data.getXVals().isEmpty()) {
            return;
        }
        float max = 0;
        for (BarDataSet set : data.getDataSets()) {
            for (BarEntry e : set.getYVals()) {
                max = Math.max(max, e.getVal());
            }
        }
        int n = data.getXVals().size();
        float slot = (getWidth() - 2 * pad) / n;
        float base = getHeight() - pad - 2 * labelH;
        float top = pad + labelH;
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < n; i++) {
            paint.setColor(Color.DKGRAY);
            paint.setTextSize(10 * density);
            canvas.drawText(data.getXVals().get(i), pad + slot * (i + 0.5f), base + labelH, paint);
        }
        for (BarDataSet set : data.getDataSets()) {
            int i = 0;
            for (BarEntry e : set.getYVals()) {
                float left = pad + slot * e.getXIndex() + slot * 0.15f;
                float y = max > 0 ? base - (base - top) * e.getVal() / max : base;
                paint.setColor(set.getColor(i++));
                canvas.drawRect(left, y, left + slot * 0.7f, base, paint);
                paint.setColor(set.getValueTextColor());
                paint.setTextSize(set.getValueTextSize() * density);
                canvas.drawText(String.valueOf(e.getVal()), left + slot * 0.35f, y - 2 * density, paint);
            }
        }
    }
}
