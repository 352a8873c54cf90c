// Stand-in for MPAndroidChart's LineChartRenderer, which no registry here serves: draws the line of
// the chart's entries across the view and labels the lowest and highest value through the left
// axis's formatter and the first and last x through the x axis's formatter.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Maps each entry linearly from the chart's x and y range into the view, leaving room for the
 * widest left label and two label heights below, and draws each data set as one path in its color.
 * The animator and view port arguments are ignored, and circles and values are never drawn
 * whatever the data set's flags.
 */
public class LineChartRenderer {
    private final LineChart chart;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChartRenderer(LineChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        this.chart = chart;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(3f);
        labelPaint.setColor(Color.DKGRAY);
    }

    public void drawData(Canvas canvas) {
        if (chart.getData() == null || chart.getXMax() < chart.getXMin()) {
            return;
        }
        float density = chart.getResources().getDisplayMetrics().density;
        labelPaint.setTextSize(chart.getAxisLeft().getTextSize() * density);
        float labelWidth = labelPaint.measureText(chart.getAxisLeft().getValueFormatter()
                .getFormattedValue(chart.getYMax()));
        float left = labelWidth + 8f * density;
        float top = labelPaint.getTextSize();
        float right = chart.getWidth() - 8f * density;
        float bottom = chart.getHeight() - 2f * labelPaint.getTextSize();
        float xSpan = Math.max(chart.getXMax() - chart.getXMin(), 1e-6f);
        float ySpan = Math.max(chart.getYMax() - chart.getYMin(), 1e-6f);

        for (LineDataSet set : chart.getData().getDataSets()) {
            Path path = new Path();
            for (Entry entry : set.getEntries()) {
                float x = left + (entry.getX() - chart.getXMin()) / xSpan * (right - left);
                float y = bottom - (entry.getY() - chart.getYMin()) / ySpan * (bottom - top);
                if (path.isEmpty()) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            linePaint.setColor(set.getColor());
            canvas.drawPath(path, linePaint);
        }

        if (chart.getAxisLeft().isEnabled()) {
            canvas.drawText(chart.getAxisLeft().getValueFormatter().getFormattedValue(chart.getYMax()), 0f, top, labelPaint);
            canvas.drawText(chart.getAxisLeft().getValueFormatter().getFormattedValue(chart.getYMin()), 0f, bottom, labelPaint);
        }
        if (chart.getXAxis().isEnabled()) {
            float baseline = chart.getHeight() - labelPaint.getTextSize() / 2;
            String last = chart.getXAxis().getValueFormatter().getFormattedValue(chart.getXMax());
            canvas.drawText(chart.getXAxis().getValueFormatter().getFormattedValue(chart.getXMin()), left, baseline, labelPaint);
            canvas.drawText(last, right - labelPaint.measureText(last), baseline, labelPaint);
        }
    }
}
