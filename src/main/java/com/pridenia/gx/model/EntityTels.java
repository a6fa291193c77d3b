/*
 * Extends EntityBase with a nested Data block holding one tel string, read through
 * getData().getTel(). The value is passed through as received.
 */
package com.pridenia.gx.model;

import java.io.Serializable;

import zuo.biao.library.model.EntityBase;

/**
 * 客服电话
 */
public class EntityTels extends EntityBase implements Serializable {

    private Data data;

    public Data getData() {
        return data;
    }

    public class Data implements Serializable {

        private String tel;

        public String getTel() {
            return tel;
        }
    }
}
