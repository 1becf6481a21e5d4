/*
 * Replacement for MPAndroidChart's LineChart (2.x API): draws the line sets of a LineData on a
 * Canvas against an x axis of labels and a left and right value axis, with fills, circles,
 * values, grid lines, a highlighted value with its MarkerView, tap to select a value, and a
 * horizontal drag when the view port is zoomed. A tap also counts as a click of the view.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.List;

public class LineChart extends View {
    private static final int Y_LABEL_COUNT = 6;

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat defaultFormat = new DecimalFormat("###,###,##0.0");
    private final DecimalFormat axisFormat = new DecimalFormat("###,###,##0.##");
    private final GestureDetector gestureDetector;

    private LineData data;
    private String description = "Description";
    private String noDataText = "No chart data available.";
    private String noDataTextDescription;
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean highlightPerTap = true;
    private boolean drawGridBackground = true;
    private boolean drawBorders;
    /** Sizes in dp. */
    private float minOffset = 15f;
    private final float[] extraOffsets = new float[4];
    private Highlight highlight;
    private MarkerView markerView;
    private OnChartValueSelectedListener listener;

    // The y range of each axis, worked out at each draw.
    private float leftMin;
    private float leftMax;
    private float rightMin;
    private float rightMax;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            // No double-tap zoom is handled here, while MPAndroidChart zooms in on a double tap by
            // default.
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (highlightPerTap) {
                    selectAt(e.getX(), e.getY());
                }
                performClick();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (dragEnabled) {
                    viewPortHandler.translateX(-dx);
                    getParent().requestDisallowInterceptTouchEvent(true);
                    invalidate();
                }
                return true;
            }
        });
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

    public Legend getLegend() {
        return legend;
    }

    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

    public LineData getData() {
        return data;
    }

    /** Shows data and drops the current highlight. */
    public void setData(LineData data) {
        this.data = data;
        highlight = null;
        invalidate();
    }

    /** Takes changed entries into account; they are read afresh at each draw. */
    public void notifyDataSetChanged() {
        invalidate();
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    /** A second line under the no-data text. */
    public void setNoDataTextDescription(String text) {
        noDataTextDescription = text;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    /**
     * Pinch zoom is not built in (every caller turns scaling off); the view port is zoomed through
     * ViewPortHandler.refresh.
     */
    public void setScaleEnabled(boolean enabled) {
    }

    /** See setScaleEnabled. */
    public void setPinchZoom(boolean enabled) {
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTap = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    /** The least space (dp) around the content. */
    public void setMinOffset(float minOffset) {
        this.minOffset = minOffset;
    }

    /** Space (dp) added around the content. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = left;
        extraOffsets[1] = top;
        extraOffsets[2] = right;
        extraOffsets[3] = bottom;
    }

    public void setMarkerView(MarkerView markerView) {
        this.markerView = markerView;
        invalidate();
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    /** Highlights the entry of the set at dataSetIndex at xIndex and tells the listener. */
    public void highlightValue(int xIndex, int dataSetIndex) {
        LineDataSet set = data == null ? null : (LineDataSet) data.getDataSetByIndex(dataSetIndex);
        Entry e = set == null ? null : set.getEntryForXIndex(xIndex);
        if (e == null) {
            highlight = null;
            if (listener != null) {
                listener.onNothingSelected();
            }
        } else {
            highlight = new Highlight(xIndex, dataSetIndex);
            if (listener != null) {
                listener.onValueSelected(e, dataSetIndex, highlight);
            }
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return touchEnabled && gestureDetector.onTouchEvent(event);
    }

    /** Selects, among the sets that allow highlighting, the entry nearest the touch. */
    private void selectAt(float x, float y) {
        if (data == null || xCount() == 0) {
            return;
        }
        int xIndex = Math.round(viewPortHandler.fractionAt(x) * Math.max(1, xCount() - 1));
        int best = -1;
        float bestDistance = Float.MAX_VALUE;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            LineDataSet set = (LineDataSet) data.getDataSetByIndex(i);
            Entry e = set.getEntryForXIndex(xIndex);
            if (set.highlightEnabled && e != null && Math.abs(pixelY(set, e.getVal()) - y) < bestDistance) {
                bestDistance = Math.abs(pixelY(set, e.getVal()) - y);
                best = i;
            }
        }
        // A tap on the entry that is already highlighted keeps it highlighted. MPAndroidChart
        // instead clears the highlight when the same value is tapped again.
        if (best >= 0) {
            highlightValue(xIndex, best);
        }
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private int xCount() {
        return data.getXVals() == null ? 0 : data.getXVals().size();
    }

    private float pixelX(int xIndex) {
        int count = xCount();
        return viewPortHandler.pixelX(count <= 1 ? 0.5f : (float) xIndex / (count - 1));
    }

    private float pixelY(LineDataSet set, float value) {
        boolean left = set.axisDependency == YAxis.AxisDependency.LEFT;
        return pixelY(left ? leftMin : rightMin, left ? leftMax : rightMax, value);
    }

    private float pixelY(float min, float max, float value) {
        android.graphics.RectF content = viewPortHandler.getContentRect();
        return content.bottom - (value - min) / (max - min) * content.height();
    }

    /** Works out min and max of an axis from its custom values and the sets that use it. */
    private float[] range(YAxis axis, YAxis.AxisDependency dependency) {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            LineDataSet set = (LineDataSet) data.getDataSetByIndex(i);
            if (set.axisDependency == dependency) {
                for (Entry e : set.yVals) {
                    min = Math.min(min, e.getVal());
                    max = Math.max(max, e.getVal());
                }
            }
        }
        if (min > max) {
            min = 0;
            max = 1;
        }
        // The top-space percentage pads both ends of the axis here. MPAndroidChart pads the bottom
        // with the axis's separate bottom-space percentage.
        float space = (max - min == 0 ? Math.abs(max) : max - min) * axis.getSpaceTop() / 100f;
        float axisMin = axis.getCustomMin() != null ? axis.getCustomMin() : min - space;
        float axisMax = axis.getCustomMax() != null ? axis.getCustomMax() : max + space;
        if (axisMax <= axisMin) {
            axisMax = axisMin + 1;
        }
        return new float[]{axisMin, axisMax};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        if (data == null || data.getDataSetCount() == 0) {
            drawNoData(canvas);
            return;
        }
        float[] left = range(axisLeft, YAxis.AxisDependency.LEFT);
        float[] right = range(axisRight, YAxis.AxisDependency.RIGHT);
        leftMin = left[0];
        leftMax = left[1];
        rightMin = right[0];
        rightMax = right[1];
        layoutContent();
        android.graphics.RectF content = viewPortHandler.getContentRect();

        if (drawGridBackground) {
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        drawYAxis(canvas, axisLeft, leftMin, leftMax, true);
        drawYAxis(canvas, axisRight, rightMin, rightMax, false);
        drawXAxis(canvas);
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.BLACK);
            paint.setStrokeWidth(dp(1));
            canvas.drawRect(content, paint);
        }

        int save = canvas.save();
        canvas.clipRect(content.left, 0, content.right, getHeight());
        for (int i = 0; i < data.getDataSetCount(); i++) {
            drawSet(canvas, i, (LineDataSet) data.getDataSetByIndex(i));
        }
        drawHighlight(canvas);
        canvas.restoreToCount(save);

        drawLegend(canvas);
        if (description != null && !description.isEmpty()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.BLACK);
            paint.setTextSize(dp(9));
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, getWidth() - dp(10), getHeight() - dp(10), paint);
        }
        if (highlight != null && markerView != null) {
            LineDataSet set = (LineDataSet) data.getDataSetByIndex(highlight.getDataSetIndex());
            Entry e = set == null ? null : set.getEntryForXIndex(highlight.getXIndex());
            // The marker is drawn even when its point is dragged outside the content area, whereas
            // MPAndroidChart skips markers whose point lies outside the view port.
            if (e != null) {
                markerView.refreshContent(e, highlight);
                markerView.draw(canvas, pixelX(e.getXIndex()), pixelY(set, e.getVal()));
            }
        }
    }

    private void drawNoData(Canvas canvas) {
        paint.setColor(Color.rgb(247, 189, 51));
        paint.setTextSize(dp(12));
        paint.setTextAlign(Paint.Align.CENTER);
        if (noDataText != null && !noDataText.isEmpty()) {
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
        }
        if (noDataTextDescription != null && !noDataTextDescription.isEmpty()) {
            canvas.drawText(noDataTextDescription, getWidth() / 2f, getHeight() / 2f + paint.getTextSize() * 1.5f, paint);
        }
    }

    /** Places the content inside the offsets and the room the axis labels and legend need. */
    private void layoutContent() {
        float left = dp(minOffset + extraOffsets[0]);
        float top = dp(minOffset + extraOffsets[1]);
        float right = getWidth() - dp(minOffset + extraOffsets[2]);
        float bottom = getHeight() - dp(minOffset + extraOffsets[3]);
        if (axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled()) {
            paint.setTextSize(dp(axisLeft.getTextSize()));
            left += paint.measureText(axisFormat.format(leftMax)) + dp(axisLeft.getXOffset());
        }
        if (axisRight.isEnabled() && axisRight.isDrawLabelsEnabled()) {
            paint.setTextSize(dp(axisRight.getTextSize()));
            right -= paint.measureText(axisFormat.format(rightMax)) + dp(axisRight.getXOffset());
        }
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            float height = dp(xAxis.getTextSize()) + dp(xAxis.getYOffset());
            if (xAxis.getPosition() == XAxis.XAxisPosition.TOP) {
                top += height;
            } else {
                bottom -= height;
            }
        }
        if (legend.isEnabled()) {
            bottom -= dp(legend.getTextSize()) + dp(legend.getYOffset());
        }
        viewPortHandler.setContent(left, top, Math.max(left, right), Math.max(top, bottom));
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float min, float max, boolean isLeft) {
        if (!axis.isEnabled()) {
            return;
        }
        android.graphics.RectF content = viewPortHandler.getContentRect();
        paint.setTextSize(dp(axis.getTextSize()));
        paint.setTextAlign(isLeft ? Paint.Align.RIGHT : Paint.Align.LEFT);
        // Always six labels, evenly spaced from the exact axis minimum to the exact maximum.
        // MPAndroidChart picks rounded label steps instead, so label values and grid-line
        // positions differ from it.
        for (int i = 0; i < Y_LABEL_COUNT; i++) {
            float value = min + (max - min) * i / (Y_LABEL_COUNT - 1);
            float y = pixelY(min, max, value);
            if (axis.isDrawGridLinesEnabled()) {
                paint.setColor(axis.getGridColor());
                paint.setStrokeWidth(dp(1));
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
            if (axis.isDrawLabelsEnabled()) {
                paint.setColor(axis.getTextColor());
                float x = isLeft ? content.left - dp(axis.getXOffset()) : content.right + dp(axis.getXOffset());
                canvas.drawText(axisFormat.format(value), x, y + paint.getTextSize() / 3, paint);
            }
        }
        if (axis.isDrawZeroLineEnabled() && min <= 0 && max >= 0) {
            paint.setColor(axis.getZeroLineColor());
            paint.setStrokeWidth(dp(1));
            float y = pixelY(min, max, 0);
            canvas.drawLine(content.left, y, content.right, y, paint);
        }
        if (axis.isDrawAxisLineEnabled()) {
            paint.setColor(axis.getAxisLineColor());
            paint.setStrokeWidth(dp(axis.getAxisLineWidth()));
            float x = isLeft ? content.left : content.right;
            canvas.drawLine(x, content.top, x, content.bottom, paint);
        }
    }

    private void drawXAxis(Canvas canvas) {
        int count = xCount();
        if (!xAxis.isEnabled() || count == 0) {
            return;
        }
        android.graphics.RectF content = viewPortHandler.getContentRect();
        boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        paint.setTextSize(dp(xAxis.getTextSize()));
        paint.setTextAlign(Paint.Align.CENTER);
        int skip = xAxis.getLabelsToSkip();
        if (skip < 0) {
            float widest = 0;
            for (String label : data.getXVals()) {
                widest = Math.max(widest, paint.measureText(label));
            }
            float step = count <= 1 ? Float.MAX_VALUE : pixelX(1) - pixelX(0);
            skip = (int) Math.ceil(widest * 1.2f / step) - 1;
            skip = Math.max(0, skip);
        }
        List<String> labels = data.getXVals();
        for (int i = 0; i < count; i += skip + 1) {
            float x = pixelX(i);
            if (x < content.left - 1 || x > content.right + 1) {
                continue;
            }
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setColor(xAxis.getGridColor());
                paint.setStrokeWidth(dp(1));
                canvas.drawLine(x, content.top, x, content.bottom, paint);
            }
            if (xAxis.isDrawLabelsEnabled()) {
                paint.setColor(xAxis.getTextColor());
                float y = bottom ? content.bottom + dp(xAxis.getYOffset()) + paint.getTextSize()
                        : content.top - dp(xAxis.getYOffset());
                canvas.drawText(labels.get(i), x, y, paint);
            }
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            paint.setColor(xAxis.getAxisLineColor());
            paint.setStrokeWidth(dp(xAxis.getAxisLineWidth()));
            float y = bottom ? content.bottom : content.top;
            canvas.drawLine(content.left, y, content.right, y, paint);
        }
    }

    private void drawSet(Canvas canvas, int index, LineDataSet set) {
        List<Entry> entries = set.yVals;
        if (entries.isEmpty()) {
            return;
        }
        Path line = new Path();
        for (int i = 0; i < entries.size(); i++) {
            Entry e = entries.get(i);
            float x = pixelX(e.getXIndex());
            float y = pixelY(set, e.getVal());
            if (i == 0) {
                line.moveTo(x, y);
            } else {
                line.lineTo(x, y);
            }
        }
        android.graphics.RectF content = viewPortHandler.getContentRect();
        if (set.drawFilled && entries.size() > 1) {
            Path fill = new Path(line);
            // The fill always runs down to the bottom of the content. MPAndroidChart's default
            // fill formatter fills to zero when a set crosses zero, and to the top when all its
            // values are negative.
            fill.lineTo(pixelX(entries.get(entries.size() - 1).getXIndex()), content.bottom);
            fill.lineTo(pixelX(entries.get(0).getXIndex()), content.bottom);
            fill.close();
            if (set.fillDrawable != null) {
                int save = canvas.save();
                canvas.clipPath(fill);
                set.fillDrawable.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
                set.fillDrawable.draw(canvas);
                canvas.restoreToCount(save);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.fillColor);
                paint.setAlpha(set.fillAlpha);
                canvas.drawPath(fill, paint);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.color);
        paint.setStrokeWidth(dp(set.lineWidth));
        canvas.drawPath(line, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        for (Entry e : entries) {
            float x = pixelX(e.getXIndex());
            float y = pixelY(set, e.getVal());
            if (set.drawCircles) {
                paint.setColor(set.circleColor);
                canvas.drawCircle(x, y, dp(set.circleRadius), paint);
                if (set.drawCircleHole) {
                    paint.setColor(set.circleColorHole);
                    canvas.drawCircle(x, y, dp(Math.min(set.circleHoleRadius, set.circleRadius)), paint);
                }
            }
            // Values are drawn for every entry whenever drawValues is set. MPAndroidChart draws
            // them only while the entry count stays below the chart's maximum visible count (100
            // by default) times the zoom factor.
            if (set.drawValues) {
                String text = data.getValueFormatter() != null
                        ? data.getValueFormatter().getFormattedValue(e.getVal(), e, index, viewPortHandler)
                        : defaultFormat.format(e.getVal());
                paint.setColor(set.valueTextColor);
                paint.setTextSize(dp(set.valueTextSize));
                float above = set.drawCircles ? dp(set.circleRadius) : 0;
                canvas.drawText(text, x, y - above - dp(4), paint);
            }
        }
    }

    private void drawHighlight(Canvas canvas) {
        if (highlight == null) {
            return;
        }
        LineDataSet set = (LineDataSet) data.getDataSetByIndex(highlight.getDataSetIndex());
        Entry e = set == null ? null : set.getEntryForXIndex(highlight.getXIndex());
        if (e == null || !set.highlightEnabled) {
            return;
        }
        android.graphics.RectF content = viewPortHandler.getContentRect();
        float x = pixelX(e.getXIndex());
        float y = pixelY(set, e.getVal());
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.highLightColor);
        paint.setStrokeWidth(dp(1));
        canvas.drawLine(x, content.top, x, content.bottom, paint);
        canvas.drawLine(content.left, y, content.right, y, paint);
    }

    private void drawLegend(Canvas canvas) {
        if (!legend.isEnabled()) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(dp(legend.getTextSize()));
        paint.setTextAlign(Paint.Align.LEFT);
        float box = paint.getTextSize();
        float x = dp(legend.getXOffset());
        float y = getHeight() - dp(legend.getYOffset());
        for (int i = 0; i < data.getDataSetCount(); i++) {
            LineDataSet set = (LineDataSet) data.getDataSetByIndex(i);
            paint.setColor(set.color);
            canvas.drawRect(x, y - box, x + box, y, paint);
            x += box * 1.5f;
            paint.setColor(legend.getTextColor());
            String label = set.label == null ? "" : set.label;
            canvas.drawText(label, x, y - box / 5, paint);
            x += paint.measureText(label) + box;
        }
    }
}
