// Stand-in for MPAndroidChart's LineChart: keeps its data and axes; a plain view that draws each line fitted to its size
// (no axis labels, zoom or drag), and a tap selects the nearest entry and shows the marker there.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends Chart implements LineDataProvider {
    private LineData data;
    private final XAxis xAxis = new XAxis();
    private final YAxis leftAxis = new YAxis();
    private final YAxis rightAxis = new YAxis();
    private Highlight selected;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float xMin, xMax, yMin, yMax;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(LineData data) {
        this.data = data;
        selected = null;
        invalidate();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return leftAxis;
    }

    public YAxis getAxisRight() {
        return rightAxis;
    }

    /** 不能缩放：线总是铺满整个图表 */
    public void setScaleEnabled(boolean enabled) {
    }

    /**
     * Does nothing here, whereas MPAndroidChart zooms the viewport so that the given minimum scale
     * applies.
     */
    public void setScaleMinima(float scaleX, float scaleY) {
    }

    /** 抬手时选中第一条线上横向最近的点：刷新 marker 并通知监听 */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data == null || data.getDataSets().isEmpty() || data.getDataSets().get(0).getEntryCount() == 0) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Only the first data set is searched, and only by horizontal distance, whereas
            // MPAndroidChart picks the closest highlight across all data sets.
            ILineDataSet set = data.getDataSets().get(0);
            computeBounds();
            Entry nearest = set.getEntryForIndex(0);
            for (int i = 1; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (Math.abs(toPx(e.getX()) - event.getX()) < Math.abs(toPx(nearest.getX()) - event.getX())) {
                    nearest = e;
                }
            }
            selected = new Highlight(nearest.getX(), nearest.getY());
            if (marker != null) {
                marker.refreshContent(nearest, selected);
            }
            // This stub never calls onNothingSelected, while MPAndroidChart calls it when a tap
            // clears the current highlight.
            if (selectionListener != null) {
                selectionListener.onValueSelected(nearest, selected);
            }
            invalidate();
        }
        return true;
    }

    /**
     * Only the lines and their fills are painted, while MPAndroidChart also draws axes, grid
     * lines, entry circles and value labels as configured.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!computeBounds()) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        for (ILineDataSet set : data.getDataSets()) {
            if (set.getEntryCount() == 0) {
                continue;
            }
            Path line = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (i == 0) {
                    line.moveTo(toPx(e.getX()), toPy(e.getY()));
                } else {
                    line.lineTo(toPx(e.getX()), toPy(e.getY()));
                }
            }
            if (set.isDrawFilledEnabled() && set.getFillFormatter() != null) {
                float fillY = toPy(set.getFillFormatter().getFillLinePosition(set, this));
                Path fill = new Path(line);
                fill.lineTo(toPx(set.getEntryForIndex(set.getEntryCount() - 1).getX()), fillY);
                fill.lineTo(toPx(set.getEntryForIndex(0).getX()), fillY);
                fill.close();
                Drawable drawable = set.getFillDrawable();
                if (drawable != null) {
                    int saveId = canvas.save();
                    canvas.clipPath(fill);
                    drawable.setBounds(0, 0, getWidth(), getHeight());
                    drawable.draw(canvas);
                    canvas.restoreToCount(saveId);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth() * density);
            canvas.drawPath(line, paint);
        }
        if (selected != null && marker != null) {
            marker.draw(canvas, toPx(selected.getX()), toPy(selected.getY()));
        }
    }

    /** 横向取所有点的范围，纵向从左轴最小值到最大的点；没有点时返回 false */
    private boolean computeBounds() {
        if (data == null) {
            return false;
        }
        boolean any = false;
        for (ILineDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (!any) {
                    xMin = xMax = e.getX();
                    yMax = e.getY();
                    any = true;
                }
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMax = Math.max(yMax, e.getY());
            }
        }
        yMin = leftAxis.getAxisMinimum();
        if (yMax <= yMin) {
            yMax = yMin + 1;
        }
        return any;
    }

    private float toPx(float x) {
        float left = getPaddingLeft();
        float width = getWidth() - left - getPaddingRight();
        return xMax == xMin ? left + width / 2 : left + (x - xMin) / (xMax - xMin) * width;
    }

    private float toPy(float y) {
        float top = getPaddingTop();
        float height = getHeight() - top - getPaddingBottom();
        return top + (1 - (y - yMin) / (yMax - yMin)) * height;
    }
}
