/*
 * Extends EntityBase with a nested Data block read through getData(). Data holds an account's
 * avatar, nickname, mobile, sex and ecardRemainSum, plus one order's number, amount, status, pay
 * time, source, pay type and cashier. Every field is private and has only a getter, so values can
 * be set only by reflection or deserialization. Nothing here checks or converts them.
 */
package com.pridenia.gx.model;

import java.io.Serializable;

import zuo.biao.library.model.EntityBase;

/**
 * 电子卡订单详情
 */
public class EntityEcardDetail extends EntityBase implements Serializable {

    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Data is a non-static inner class, so each instance is bound to an enclosing
     * EntityEcardDetail, and Java serialization of a Data also writes that outer object.
     */
    public class Data implements Serializable {

        private String accountId;
        /**
         * Amounts such as this one and payAmount stay strings, so callers parse them before doing
         * arithmetic.
         */
        private String ecardRemainSum;
        private String headImg;
        private String nickName;
        private String mobile;
        private String sex;
        private String orderSn;
        private String payAmount;
        private int orderStatus;
        /**
         * payTime is a raw long that is passed through unconverted.
         */
        private long payTime;
        private String fromType;
        private String payType;
        private String cashierName;

        public String getAccountId() {
            return accountId;
        }

        public String getEcardRemainSum() {
            return ecardRemainSum;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getNickName() {
            return nickName;
        }

        public String getMobile() {
            return mobile;
        }

        public String getSex() {
            return sex;
        }

        public String getOrderSn() {
            return orderSn;
        }

        public String getPayAmount() {
            return payAmount;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public long getPayTime() {
            return payTime;
        }

        public String getFromType() {
            return fromType;
        }

        public String getPayType() {
            return payType;
        }

        public String getCashierName() {
            return cashierName;
        }
    }
}
