/*
 * Response to creating a cashier profile: data carries the baseInfoId of the newly created record.
 */
package com.pridenia.gx.model;

import java.io.Serializable;

import zuo.biao.library.model.EntityBase;

/**
 * 新建收银资料
 */
public class EntityCashId extends EntityBase implements Serializable {

    private Data data;

    public Data getData() {
        return data;
    }

    public class Data implements Serializable {

        private String baseInfoId;

        public String getBaseInfoId() {
            return baseInfoId;
        }
    }
}
