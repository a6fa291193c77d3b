/*
 * Read-only serializable record with an id, month, bill date, amount string, an int num and an int
 * withdrawStatus. With no setters it is filled by reflection or deserialization, and the amount
 * needs parsing before arithmetic.
 */
package com.pridenia.gx.model;

import java.io.Serializable;

/**
 * 结算记录
 */
public class Settlement implements Serializable {

    private String id;
    private String month;
    private String billDate;
    private String amount;
    private int num;
    private int withdrawStatus;

    public String getId() {
        return id;
    }

    public String getMonth() {
        return month;
    }

    public String getBillDate() {
        return billDate;
    }

    public String getAmount() {
        return amount;
    }

    public int getNum() {
        return num;
    }

    public int getWithdrawStatus() {
        return withdrawStatus;
    }
}
