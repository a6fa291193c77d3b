package com.pridenia.gx.activity.charts;

import com.pridenia.gx.R;

import org.junit.Test;

import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;

import static org.junit.Assert.assertEquals;

public class EcardIncomeChartsTest extends ChartsTestBase {

    @Test
    public void dayChartTotalAndCardSalesFromHome() throws Exception {
        EcardIncomeChartsActivity a = openFromHome(R.id.ll_ecard_income, EcardIncomeChartsActivity.class);
        checkDays(a, day(10, 200f, "合计：¥700.00", 2), day(20, 100f, "合计：¥100.00", 1));
        // a tapped point shows its hour and its amount as money
        LineChart chart = a.findViewById(R.id.line_chart);
        chart.highlightValue(18, 0);
        assertEquals("18:00\n¥500.00", ((TextView) ((View) field(a, "mv")).findViewById(R.id.tvContent)).getText().toString());
    }
}
