// Stand-in for MPAndroidChart's LineDataSet: keeps its own entry list (the same reference) and the style settings the plain
// chart draws with (line colour and width, fill); circles, values and curve modes are not drawn.
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet implements ILineDataSet {

    public enum Mode {
        LINEAR
    }

    private final List<Entry> entries;
    /**
     * Color and lineWidth start at 0 here, while MPAndroidChart gives a data set a default colour
     * and line width.
     */
    private int color;
    private float lineWidth;
    private boolean filled;
    private IFillFormatter fillFormatter;
    private Drawable fillDrawable;

    /** 不画图例，label 不用 */
    public LineDataSet(List<Entry> yVals, String label) {
        entries = yVals;
    }

    @Override
    public int getEntryCount() {
        return entries.size();
    }

    @Override
    public Entry getEntryForIndex(int index) {
        return entries.get(index);
    }

    /** 只有左轴 */
    public void setAxisDependency(YAxis.AxisDependency dependency) {
    }

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public int getColor() {
        return color;
    }

    /** 只画折线 */
    public void setMode(Mode mode) {
    }

    /**
     * The circle and value settings here are ignored, while MPAndroidChart uses them to draw entry
     * circles and value labels.
     */
    public void setCircleColor(int color) {
    }

    public void setCircleRadius(float radius) {
    }

    public void setCircleHoleColor(int color) {
    }

    public void setCircleHoleRadius(float holeRadius) {
    }

    public void setDrawValues(boolean enabled) {
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    @Override
    public float getLineWidth() {
        return lineWidth;
    }

    public void setDrawFilled(boolean filled) {
        this.filled = filled;
    }

    @Override
    public boolean isDrawFilledEnabled() {
        return filled;
    }

    public void setFillFormatter(IFillFormatter formatter) {
        fillFormatter = formatter;
    }

    @Override
    public IFillFormatter getFillFormatter() {
        return fillFormatter;
    }

    public void setFillDrawable(Drawable drawable) {
        fillDrawable = drawable;
    }

    @Override
    public Drawable getFillDrawable() {
        return fillDrawable;
    }
}
