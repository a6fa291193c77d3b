/*
 * Serializable record with a bill date, order number, source code and name, and an avatar,
 * nickname and mobile. It also holds amount, discount, paid amount, pay type name, agent name, a
 * privilegeCode, an ecard name and face value, and three long times (pay, created, write-off). No
 * setters exist, so entries are filled by reflection or deserialization.
 */
package com.pridenia.gx.model;

import java.io.Serializable;

/**
 * 流水记录
 */
public class Payment implements Serializable {

    private String billDate;
    private String orderSn;
    private String fromType;
    private String fromTypeName;
    private String headImg;
    private String nickName;
    private String mobile;
    /**
     * amount, discount and payAmount are strings, so callers parse them before any arithmetic.
     */
    private String amount;
    private String discount;
    private String payAmount;
    private String payTypeName;
    private String agentName;
    /**
     * The three times are raw longs with no unit stated here; each stays 0 unless set.
     */
    private long payTime;
    private long createdTime;
    private String privilegeCode;
    private long writeOffTime;
    private String ecardName;
    private String ecardFaceValue;

    public String getBillDate() {
        return billDate;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public String getFromType() {
        return fromType;
    }

    public String getFromTypeName() {
        return fromTypeName;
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

    public String getAmount() {
        return amount;
    }

    public String getDiscount() {
        return discount;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public String getPayTypeName() {
        return payTypeName;
    }

    public String getAgentName() {
        return agentName;
    }

    public long getPayTime() {
        return payTime;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public String getPrivilegeCode() {
        return privilegeCode;
    }

    public long getWriteOffTime() {
        return writeOffTime;
    }

    public String getEcardName() {
        return ecardName;
    }

    public String getEcardFaceValue() {
        return ecardFaceValue;
    }
}
