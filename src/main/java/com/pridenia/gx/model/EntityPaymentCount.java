/*
 * Response wrapper around one Data payload giving a payment sum amount, a sum count and the
 * storeId they belong to, all as strings.
 */
package com.pridenia.gx.model;

import java.io.Serializable;

import zuo.biao.library.model.EntityBase;

public class EntityPaymentCount extends EntityBase implements Serializable {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data implements Serializable{

        /**
         * Amount and count are text, not numbers, so callers must parse them before doing any
         * arithmetic.
         */
        private String sumAmount;
        private String sumNum;
        private String storeId;

        public String getSumAmount() {
            return sumAmount;
        }

        public void setSumAmount(String sumAmount) {
            this.sumAmount = sumAmount;
        }

        public String getSumNum() {
            return sumNum;
        }

        public void setSumNum(String sumNum) {
            this.sumNum = sumNum;
        }

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }
    }
}
