/*
 * Extends EntityBase with a Data block that holds two references, order and origOrder, of the same
 * Order class and so with the same fields. An Order carries a profile (avatar, nickname, mobile,
 * sex), the order number, amount, discount and paid amount, pay time, source and pay type with
 * their display names, the cashier and an int status. Both references stay null unless filled, so
 * callers check each one before use.
 */
package com.pridenia.gx.model;

import java.io.Serializable;

import zuo.biao.library.model.EntityBase;

/**
 * 收款订单详情
 */
public class EntityPaymentDetail extends EntityBase implements Serializable {

    private Data data;

    public Data getData() {
        return data;
    }

    public class Data implements Serializable {

        private Order order;
        private Order origOrder; //退款的原订单

        public Order getOrder() {
            return order;
        }

        public Order getOrigOrder() {
            return origOrder;
        }

        /**
         * Order is nested two inner levels deep: each instance is bound to a Data, which is bound
         * to the outer entity. Java serialization of an Order therefore writes both.
         */
        public class Order implements Serializable {

            private String accountId;
            private String headImg;
            private String nickName;
            private String mobile;
            private String sex;
            private String orderSn;
            /**
             * amount, discount and payAmount are separate strings; nothing here computes or checks
             * one from the others.
             */
            private String amount;
            private String discount;
            private String payAmount;
            private long payTime;
            private String fromType;
            /**
             * fromType and payType each come paired with a ready name string, and the model keeps
             * both without mapping one to the other.
             */
            private String fromTypeName;
            private String payType;
            private String payTypeName;
            private String cashierName;
            private int orderStatus;

            public String getAccountId() {
                return accountId;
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

            public String getAmount() {
                return amount;
            }

            public String getDiscount() {
                return discount;
            }

            public String getPayAmount() {
                return payAmount;
            }

            public long getPayTime() {
                return payTime;
            }

            public String getFromType() {
                return fromType;
            }

            public String getFromTypeName() {
                return fromTypeName;
            }

            public String getPayType() {
                return payType;
            }

            public String getPayTypeName() {
                return payTypeName;
            }

            public String getCashierName() {
                return cashierName;
            }

            public int getOrderStatus() {
                return orderStatus;
            }
        }
    }
}
