/*
 * Response wrapper around one Data payload of summary figures. It holds payment, card purchase,
 * gift and total income as strings, and the adventStoreNum, newMemberNum, buyCardNum and totalNum
 * counts as ints. Getters and setters only store and return values.
 */
package com.pridenia.gx.model;

import java.io.Serializable;

import zuo.biao.library.model.EntityBase;

public class EntityCensus extends EntityBase implements Serializable {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Non-static inner class: it cannot exist without an enclosing EntityCensus instance, and it
     * is serialized together with that instance.
     */
    public class Data implements Serializable {

        /**
         * Incomes are held as text, so any sum or comparison needs parsing first; nothing here
         * parses or formats them.
         */
        private String paymentIncome;
        private String buyCardIncome;
        private String giftIncome;
        /**
         * totalIncome and totalNum are independent fields, not computed from the other figures, so
         * they match their parts only if whatever fills them makes them match.
         */
        private String totalIncome;
        private int adventStoreNum;
        private int newMemberNum;
        private int buyCardNum;
        private int totalNum;

        public String getTotalIncome() {
            return totalIncome;
        }

        public void setTotalIncome(String totalIncome) {
            this.totalIncome = totalIncome;
        }

        public String getPaymentIncome() {
            return paymentIncome;
        }

        public void setPaymentIncome(String paymentIncome) {
            this.paymentIncome = paymentIncome;
        }

        public String getBuyCardIncome() {
            return buyCardIncome;
        }

        public void setBuyCardIncome(String buyCardIncome) {
            this.buyCardIncome = buyCardIncome;
        }

        public int getAdventStoreNum() {
            return adventStoreNum;
        }

        public String getGiftIncome() {
            return giftIncome;
        }

        public void setGiftIncome(String giftIncome) {
            this.giftIncome = giftIncome;
        }

        public void setAdventStoreNum(int adventStoreNum) {
            this.adventStoreNum = adventStoreNum;
        }

        public int getNewMemberNum() {
            return newMemberNum;
        }

        public void setNewMemberNum(int newMemberNum) {
            this.newMemberNum = newMemberNum;
        }

        public int getBuyCardNum() {
            return buyCardNum;
        }

        public void setBuyCardNum(int buyCardNum) {
            this.buyCardNum = buyCardNum;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }
    }
}
