/*
 * Extends EntityBase with a nested Data block holding one configValue string, read through
 * getData().getConfigValue(). That value is not parsed here.
 */
package com.pridenia.gx.model;

import java.io.Serializable;

import zuo.biao.library.model.EntityBase;

/**
 * 收款设置
 */
public class EntityPayConfig extends EntityBase implements Serializable {

    private Data data;

    public Data getData() {
        return data;
    }

    public class Data implements Serializable {

        private String configValue;

        public String getConfigValue() {
            return configValue;
        }
    }
}
