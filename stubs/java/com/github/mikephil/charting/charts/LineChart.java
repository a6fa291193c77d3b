// Stand-in for MPAndroidChart's LineChart: keeps its data, axes and settings; a plain view that draws each line fitted to its size
// (no axis labels, zoom or drag), and a tap selects the nearest entry and shows the marker there.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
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
    private LineData mData;
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private boolean mScaleEnabled = true;
    private float mScaleMinX = 1f;
    private float mScaleMinY = 1f;
    private Highlight mHighlight;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float xMin, xMax, yMin, yMax;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(LineData data) {
        mData = data;
        mHighlight = null;
        invalidate();
    }

    public LineData getData() {
        return mData;
    }

    @Override
    public LineData getLineData() {
        return mData;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setScaleMinima(float scaleX, float scaleY) {
        mScaleMinX = scaleX;
        mScaleMinY = scaleY;
    }

    /** 选中数据集中 x 值对应的点：刷新 marker 并通知监听；找不到时清除选中 */
    public void highlightValue(float x, int dataSetIndex) {
        Entry found = null;
        if (mData != null && dataSetIndex >= 0 && dataSetIndex < mData.getDataSetCount()) {
            ILineDataSet set = mData.getDataSetByIndex(dataSetIndex);
            for (int i = 0; i < set.getEntryCount(); i++) {
                if (set.getEntryForIndex(i).getX() == x) {
                    found = set.getEntryForIndex(i);
                    break;
                }
            }
        }
        if (found == null) {
            mHighlight = null;
            if (mSelectionListener != null) {
                mSelectionListener.onNothingSelected();
            }
        } else {
            mHighlight = new Highlight(found.getX(), found.getY(), dataSetIndex);
            if (mMarker != null) {
                mMarker.refreshContent(found, mHighlight);
            }
            if (mSelectionListener != null) {
                mSelectionListener.onValueSelected(found, mHighlight);
            }
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData == null || mData.getDataSetCount() == 0 || mData.getDataSetByIndex(0).getEntryCount() == 0) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            ILineDataSet set = mData.getDataSetByIndex(0);
            computeBounds();
            Entry nearest = set.getEntryForIndex(0);
            for (int i = 1; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (Math.abs(toPx(e.getX()) - event.getX()) < Math.abs(toPx(nearest.getX()) - event.getX())) {
                    nearest = e;
                }
            }
            highlightValue(nearest.getX(), 0);
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!computeBounds()) {
            if (mNoDataText != null && mNoDataText.length() > 0) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(Color.GRAY);
                mPaint.setTextAlign(Paint.Align.CENTER);
                mPaint.setTextSize(12 * getResources().getDisplayMetrics().density);
                canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mPaint);
            }
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        for (ILineDataSet set : mData.getDataSets()) {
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
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(set.getColor());
            mPaint.setStrokeWidth(set.getLineWidth() * density);
            canvas.drawPath(line, mPaint);
        }
        if (mHighlight != null && mMarker != null) {
            mMarker.draw(canvas, toPx(mHighlight.getX()), toPy(mHighlight.getY()));
        }
    }

    /** 计算所有点的取值范围；没有点时返回 false */
    private boolean computeBounds() {
        if (mData == null) {
            return false;
        }
        boolean any = false;
        for (ILineDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (!any) {
                    xMin = xMax = e.getX();
                    yMin = yMax = e.getY();
                    any = true;
                }
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        if (mAxisLeft.isAxisMinCustom()) {
            yMin = mAxisLeft.getAxisMinimum();
        }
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
