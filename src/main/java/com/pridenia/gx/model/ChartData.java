/*
 * Statistics chart response: data holds a list of points, each with an hours label, a count and an
 * amount.
 */
package com.pridenia.gx.model;

import java.io.Serializable;
import java.util.List;

import zuo.biao.library.model.EntityBase;

/**
 * 统计图表数据
 */
public class ChartData extends EntityBase implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private List<ChartDataBean> chartData;

        public List<ChartDataBean> getChartData() {
            return chartData;
        }

        public static class ChartDataBean implements Serializable {

            /**
             * All three arrive as strings, so callers must parse number and amount before plotting
             * or summing them.
             */
            private String hours;
            private String number;
            private String amount;

            public String getHours() {
                return hours;
            }

            public String getNumber() {
                return number;
            }

            public String getAmount() {
                return amount;
            }
        }
    }
}
