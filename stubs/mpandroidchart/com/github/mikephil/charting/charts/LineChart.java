// Stand-in for MPAndroidChart v3.1.0 (no registry here serves it; its renderer is not rebuilt).
// It keeps the data and draws the line, its fill, the points, the value labels and the x axis
// labels through the app's formatters.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class LineChart extends View {
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private Description description = new Description();
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;
    private LineData data;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public boolean isScaleXEnabled() {
        return scaleXEnabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        scaleXEnabled = enabled;
    }

    public boolean isScaleYEnabled() {
        return scaleYEnabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        scaleYEnabled = enabled;
    }

    public LineData getData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Legend, description, y axes and grid lines are never drawn, and the scale flags are only
        // stored; the library draws these and handles touch.
        if (data == null || data.getDataSets().isEmpty()) {
            return;
        }
        float textSize = 12 * getResources().getDisplayMetrics().scaledDensity;
        RectF content = viewPortHandler.getContentRect();
        content.set(textSize * 2, textSize * 2, getWidth() - textSize * 2, getHeight() - textSize * 2);
        for (LineDataSet set : data.getDataSets()) {
            List<Entry> entries = set.getEntries();
            if (entries.isEmpty()) {
                continue;
            }
            // Each set is scaled to its own range, not to shared axes as in the library; with one
            // point or flat values the span is 1, so points sit on the left or bottom edge.
            float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
            for (Entry e : entries) {
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
            }
            float spanX = maxX > minX ? maxX - minX : 1f;
            float spanY = maxY > minY ? maxY - minY : 1f;
            Path line = new Path();
            float[] px = new float[entries.size()];
            float[] py = new float[entries.size()];
            for (int i = 0; i < entries.size(); i++) {
                px[i] = content.left + (entries.get(i).getX() - minX) / spanX * content.width();
                py[i] = content.bottom - (entries.get(i).getY() - minY) / spanY * content.height();
                // The points are joined by straight segments whatever the set's line mode.
                if (i == 0) line.moveTo(px[i], py[i]); else line.lineTo(px[i], py[i]);
            }
            if (set.isDrawFilledEnabled() && set.getFillDrawable() != null) {
                Path fill = new Path(line);
                fill.lineTo(px[px.length - 1], content.bottom);
                fill.lineTo(px[0], content.bottom);
                fill.close();
                canvas.save();
                canvas.clipPath(fill);
                set.getFillDrawable().setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
                set.getFillDrawable().draw(canvas);
                canvas.restore();
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(set.getLineWidth());
            paint.setColor(set.getColor());
            canvas.drawPath(line, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(set.getValueTextSize());
            paint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < entries.size(); i++) {
                paint.setColor(set.getCircleColor());
                // The radius is a fixed 4 dp, not the set's circle radius.
                canvas.drawCircle(px[i], py[i], 4 * getResources().getDisplayMetrics().density, paint);
                paint.setColor(set.getColor());
                Entry e = entries.get(i);
                canvas.drawText(set.getValueFormatter().getFormattedValue(e.getY(), e, 0, viewPortHandler), px[i], py[i] - textSize / 2, paint);
            }
            if (xAxis.isEnabled() && xAxis.getLabelCount() > 0) {
                paint.setColor(xAxis.getTextColor());
                paint.setTextSize(textSize);
                int count = xAxis.getLabelCount();
                float y = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? getHeight() - textSize / 2 : textSize;
                for (int i = 0; i < count; i++) {
                    // Labels are spaced evenly by count: 3 over 0..10 gives 0, 5, 10. They are
                    // drawn again for each set, while the library places them by granularity.
                    float value = count == 1 ? minX : minX + spanX * i / (count - 1);
                    float x = content.left + (value - minX) / spanX * content.width();
                    canvas.drawText(xAxis.getValueFormatter().getFormattedValue(value), x, y, paint);
                }
            }
        }
    }
}
