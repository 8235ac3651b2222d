// Stand-in for MPAndroidChart (not served by any registry): only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;

import java.util.List;

/**
 * Keeps its PieData and draws it plainly: one arc per entry (value text in the middle of it), the
 * hole with the centre text, the legend (colour box + x label) at the right and the description.
 * Rotation by touch and the transparent circle are kept only.
 */
public class PieChart extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final Legend legend = new Legend();
    private PieData data;
    private int holeColor = Color.WHITE;
    private float holeRadius = 50f;
    private float transparentCircleRadius;
    private String description = "";
    private float descriptionTextSize;
    private boolean drawCenterText = true;
    private boolean drawHole = true;
    private float rotationAngle = 270f;
    private float centerTextSize;
    private boolean rotationEnabled = true;
    private boolean usePercentValues;
    private String centerText = "";

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        descriptionTextSize = 9 * density;
        centerTextSize = 12 * density;
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    /** Percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** Size in dp. */
    public void setDescriptionTextSize(float size) {
        descriptionTextSize = size * density;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    public void setCenterTextSizePixels(float size) {
        centerTextSize = size;
    }

    /** Size in dp. */
    public void setCenterTextSize(float size) {
        centerTextSize = size * density;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    /** Draw each value as its share of the total (in percent) instead of the value itself. */
    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setCenterText(String text) {
        centerText = text;
    }

    /** No animation in the stand-in: the chart is drawn at once. */
    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float pad = 8 * density;
        paint.setTextAlign(Paint.Align.RIGHT);
        paint.setTextSize(descriptionTextSize);
        paint.setColor(Color.DKGRAY);
        canvas.drawText(description, getWidth() - pad, getHeight() - pad, paint);
        // As in the bar chart, a missing PieData leaves only the description here, where the
        // library would show its no-data message.
        if (data == null) {
            return;
        }
        List<Entry> entries = data.getDataSet().getYVals();
        List<String> labels = data.getXVals();
        // Legend at the right: colour box and x label per entry.
        float legendW = getWidth() * 0.35f, ts = legend.getTextSize() * density;
        float lx = getWidth() - legendW, ly = pad + ts;
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(ts);
        for (int i = 0; i < entries.size(); i++) {
            int x = entries.get(i).getXIndex();
            paint.setColor(data.getDataSet().getColor(i));
            canvas.drawRect(lx, ly - ts, lx + ts, ly, paint);
            paint.setColor(Color.DKGRAY);
            String label = x < labels.size() ? labels.get(x).replace('\n', ' ') : "";
            canvas.drawText(label, lx + ts + legend.getXEntrySpace() * density, ly, paint);
            ly += ts + legend.getYEntrySpace() * density;
        }
        // The pie.
        float total = 0;
        for (Entry e : entries) {
            total += e.getVal();
        }
        float cx = (getWidth() - legendW) / 2, cy = getHeight() / 2f;
        float r = Math.min(cx, cy) - pad;
        if (r <= 0 || total <= 0) {
            return;
        }
        RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
        float angle = rotationAngle;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(data.getValueTextSize() * density);
        for (int i = 0; i < entries.size(); i++) {
            float val = entries.get(i).getVal();
            float sweep = 360f * val / total;
            paint.setColor(data.getDataSet().getColor(i));
            canvas.drawArc(oval, angle, sweep, true, paint);
            float shown = usePercentValues ? val / total * 100f : val;
            String text = data.getValueFormatter() != null
                    ? data.getValueFormatter().getFormattedValue(shown) : String.valueOf(shown);
            double mid = Math.toRadians(angle + sweep / 2);
            float tr = drawHole ? r * (1 + holeRadius / 100f) / 2 : r * 0.6f;
            paint.setColor(data.getValueTextColor());
            canvas.drawText(text, cx + tr * (float) Math.cos(mid), cy + tr * (float) Math.sin(mid), paint);
            angle += sweep;
        }
        if (drawHole) {
            paint.setColor(holeColor);
            canvas.drawCircle(cx, cy, r * holeRadius / 100f, paint);
        }
        if (drawCenterText) {
            paint.setColor(Color.DKGRAY);
            paint.setTextSize(centerTextSize);
            // Only one line is drawn, so a newline in centerText is not broken into lines, while
            // the library lays the centre text out over several lines.
            canvas.drawText(centerText, cx, cy + centerTextSize / 3, paint);
        }
    }
}
