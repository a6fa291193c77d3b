/*
 * Read-only serializable row holding an amount string, a raw long payTime and a fromType code, all
 * getter-only.
 */
package com.pridenia.gx.model;

import java.io.Serializable;

/**
 * 结算明细
 */
public class SettlementDetail implements Serializable {

    private String amount;
    private long payTime;
    private String fromType;

    public String getAmount() {
        return amount;
    }

    public long getPayTime() {
        return payTime;
    }

    public String getFromType() {
        return fromType;
    }
}
