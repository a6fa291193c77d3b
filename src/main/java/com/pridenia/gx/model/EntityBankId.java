/*
 * Bank card recognition response: data carries only the recognized card number as a string, null
 * if absent.
 */
package com.pridenia.gx.model;

import java.io.Serializable;

import zuo.biao.library.model.EntityBase;

/**
 * 银行卡识别
 */
public class EntityBankId extends EntityBase implements Serializable {

    private Data data;

    public Data getData() {
        return data;
    }

    public class Data implements Serializable {

        private String cardNum;

        public String getCardNum() {
            return cardNum;
        }
    }
}
