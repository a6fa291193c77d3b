// Stand-in for MPAndroidChart's Description: the chart draws no description text, so its settings change nothing.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
