/*
 * Business license recognition response: data carries the license number, name, person, and start
 * and end dates, all as strings.
 */
package com.pridenia.gx.model;

import java.io.Serializable;

import zuo.biao.library.model.EntityBase;

/**
 * 营业执照识别
 */
public class EntityBusinessCer extends EntityBase implements Serializable {

    private Data data;

    public Data getData() {
        return data;
    }

    public class Data implements Serializable {

        /**
         * Null when the response lacks them; nothing is validated or parsed here.
         */
        private String num;
        private String name;
        private String person;
        private String startDate;
        private String endDate;

        public String getNum() {
            return num;
        }

        public String getName() {
            return name;
        }

        public String getPerson() {
            return person;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getEndDate() {
            return endDate;
        }
    }
}
