// Stand-in for MPAndroidChart's YAxis: keeps its settings; the minimum set here is read back by the fill formatters.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class YAxis extends ComponentBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    private final AxisDependency mAxisDependency;
    private boolean mCustomAxisMin;
    private float mAxisMinimum;
    private ValueFormatter mValueFormatter;

    public YAxis(AxisDependency position) {
        mAxisDependency = position;
    }

    /** 旧名，等同于设置最小值 */
    public void setAxisMinValue(float min) {
        mCustomAxisMin = true;
        mAxisMinimum = min;
    }

    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    public boolean isAxisMinCustom() {
        return mCustomAxisMin;
    }

    public void setValueFormatter(ValueFormatter f) {
        mValueFormatter = f;
    }
}
