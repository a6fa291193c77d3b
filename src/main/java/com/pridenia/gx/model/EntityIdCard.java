/*
 * Extends EntityBase with a Data block that carries a name, a number, and start and end dates, all
 * as strings reached through getData().
 */
package com.pridenia.gx.model;

import java.io.Serializable;

import zuo.biao.library.model.EntityBase;

/**
 * 身份证识别
 */
public class EntityIdCard extends EntityBase implements Serializable {

    private Data data;

    public Data getData() {
        return data;
    }

    public class Data implements Serializable {

        private String name;
        private String num;
        /**
         * Dates are kept as unparsed strings, and no format or start-before-end order is checked.
         */
        private String startDate;
        private String endDate;

        public String getName() {
            return name;
        }

        public String getNum() {
            return num;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getEndDate() {
            return endDate;
        }
    }
}
