// Stand-in for MPAndroidChart's Chart: the settings every chart keeps (description, marker, selection listener); a plain view.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * This is a plain View in this stub, while MPAndroidChart's Chart is a generic ViewGroup.
 */
public abstract class Chart extends View {
    private final Description description = new Description();
    protected IMarker marker;
    protected OnChartValueSelectedListener selectionListener;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return description;
    }

    /** 没有数据时图表留白，不写提示文字（调用方都传空串） */
    public void setNoDataText(String text) {
    }

    public void setMarker(IMarker marker) {
        this.marker = marker;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        selectionListener = l;
    }
}
