/*
 * Extends EntityBase with a Data block carrying two amounts, withdrawAmount and unwithdrawAmount,
 * both as strings. Callers must parse them before any sum or comparison.
 */
package com.pridenia.gx.model;

import java.io.Serializable;

import zuo.biao.library.model.EntityBase;

/**
 * 结算统计
 */
public class EntitySettlementCount extends EntityBase implements Serializable {

    private Data data;

    public Data getData() {
        return data;
    }

    public class Data implements Serializable {

        private String withdrawAmount;
        private String unwithdrawAmount;

        public String getWithdrawAmount() {
            return withdrawAmount;
        }

        public String getUnwithdrawAmount() {
            return unwithdrawAmount;
        }
    }
}
