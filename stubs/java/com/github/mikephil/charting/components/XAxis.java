// Stand-in for MPAndroidChart's XAxis: keeps its settings; the plain chart draws no axis.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class XAxis extends ComponentBase {

    public enum XAxisPosition {
        BOTTOM
    }

    private XAxisPosition mPosition = XAxisPosition.BOTTOM;
    private int mAxisLineColor = Color.GRAY;
    private boolean mDrawGridLines = true;
    private int mLabelCount = 6;
    private boolean mForceLabels;

    public void setPosition(XAxisPosition pos) {
        mPosition = pos;
    }

    public void setAxisLineColor(int color) {
        mAxisLineColor = color;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public void setLabelCount(int count, boolean force) {
        mLabelCount = count;
        mForceLabels = force;
    }
}
