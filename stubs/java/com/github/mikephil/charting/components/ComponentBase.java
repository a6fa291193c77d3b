// Stand-in for MPAndroidChart's ComponentBase: the on/off switch, typeface and text colour that axes and description share.
package com.github.mikephil.charting.components;

import android.graphics.Typeface;

/** 图表不画坐标轴和描述，这些设置不起作用 */
public abstract class ComponentBase {

    public void setEnabled(boolean enabled) {
    }

    public void setTypeface(Typeface tf) {
    }

    public void setTextColor(int color) {
    }
}
