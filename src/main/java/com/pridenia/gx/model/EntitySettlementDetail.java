/*
 * Extends EntityBase with a Data block for one settlement: summed and single amounts, a fee, a
 * bank number and name, an int withdrawStatus, a serial number and a bill date. All are
 * getter-only and filled by reflection or deserialization.
 */
package com.pridenia.gx.model;

import java.io.Serializable;

import zuo.biao.library.model.EntityBase;

/**
 * 结算详情
 */
public class EntitySettlementDetail extends EntityBase implements Serializable {

    private Data data;

    public Data getData() {
        return data;
    }

    public class Data implements Serializable {

        /**
         * amountSum, amount and fee are independent strings, and no relation between them is
         * computed or checked here.
         */
        private String amountSum;
        private String amount;
        private String fee;
        private String bankNo;
        private String bankName;
        private int withdrawStatus;
        private String sn;
        private String billDate;

        public String getAmountSum() {
            return amountSum;
        }

        public String getAmount() {
            return amount;
        }

        public String getFee() {
            return fee;
        }

        public String getBankNo() {
            return bankNo;
        }

        public String getBankName() {
            return bankName;
        }

        public int getWithdrawStatus() {
            return withdrawStatus;
        }

        public String getSn() {
            return sn;
        }

        public String getBillDate() {
            return billDate;
        }
    }
}
