// Stand-in for MPAndroidChart's Description: keeps its settings (the chart draws no description text).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
