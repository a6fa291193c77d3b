/*
 * Completion states of the four parts of a cashier profile: person, business info, store and bank
 * card info.
 */
package com.pridenia.gx.model;

import java.io.Serializable;

import zuo.biao.library.model.EntityBase;

/**
 * 收银资料各项完成状态
 */
public class EntityCashLegalize extends EntityBase implements Serializable {

    private Data data;

    public Data getData() {
        return data;
    }

    public class Data implements Serializable {

        /**
         * Each status is a raw string; nothing here maps it to done or pending, so callers compare
         * the values themselves.
         */
        private String personStatus;
        private String businessInfoStatus;
        private String storeStatus;
        private String bankcardInfoStatus;

        public String getPersonStatus() {
            return personStatus;
        }

        public String getBusinessInfoStatus() {
            return businessInfoStatus;
        }

        public String getStoreStatus() {
            return storeStatus;
        }

        public String getBankcardInfoStatus() {
            return bankcardInfoStatus;
        }
    }
}
