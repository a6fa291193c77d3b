/*
 * Chart marker that shows the highlighted entry's x as an hour label and its y as a price line,
 * drawn centred above the point. Subclasses change only getValueText.
 */
package com.pridenia.gx.utils;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.pridenia.gx.R;

import java.math.BigDecimal;

import zuo.biao.library.util.StringUtil;

/**
 * 折线图选中点的提示：时段和金额（x 为小时，y 为金额）
 */
public class MyMarkerView extends MarkerView {

    private final TextView tvContent;

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvContent = (TextView) findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // x is cast to int, so 9.7 shows as "09:00". The second line comes from getValueText,
        // which subclasses override.
        tvContent.setText(String.format("%02d:00", (int) e.getX()) + "\n" + getValueText(e.getY()));
        super.refreshContent(e, highlight);
    }

    protected String getValueText(float value) {
        // Going through Float.toString and toPlainString keeps the short decimal form. For
        // example, 12.3f gives "12.3", not a long binary expansion or exponent notation.
        return "¥" + StringUtil.getPrice(new BigDecimal(Float.toString(value)).toPlainString());
    }

    /**
     * 提示框居中显示在选中点上方
     */
    @Override
    public MPPointF getOffset() {
        return new MPPointF(-(getWidth() / 2f), -getHeight());
    }
}
