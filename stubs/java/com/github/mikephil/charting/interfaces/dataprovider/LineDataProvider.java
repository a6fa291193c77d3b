// Stand-in for MPAndroidChart's LineDataProvider: the chart as the fill formatters see it.
package com.github.mikephil.charting.interfaces.dataprovider;

public interface LineDataProvider {
}
