// Stand-in for MPAndroidChart's YAxis: keeps its minimum (the chart's lower bound), which the fill formatters read back.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class YAxis extends ComponentBase {

    public enum AxisDependency {
        LEFT
    }

    private float minimum;

    /** 旧名，等同于设置最小值 */
    public void setAxisMinValue(float min) {
        minimum = min;
    }

    public float getAxisMinimum() {
        return minimum;
    }

    public void setValueFormatter(ValueFormatter f) {
    }
}
