/*
 * Plain serializable bean for one store-data audit record: string ids for the audit, the base info
 * and the channel, merchant and settlement types, an int status and perfect value, plus name and
 * memo. Each getter returns its field as stored and each setter overwrites it with no checks, so
 * nulls pass straight through.
 */
package com.pridenia.gx.model;

import java.io.Serializable;

/**
 * 门店资料审核
 *
 */
public class Audit2 implements Serializable {
    private String auditId;
    private String merchantType;
    private String settlementType; //清算方式
    private String channelCode;
    private String baseInfoId;
    /**
     * Unset int fields read as 0, so a record never filled in cannot be told apart from one whose
     * status or perfect value is really 0.
     */
    private int status;
    private int perfect;
    private String name;
    private String memo;

    public String getAuditId() {
        return auditId;
    }

    public void setAuditId(String auditId) {
        this.auditId = auditId;
    }

    public String getSettlementType() {
        return settlementType;
    }

    public void setSettlementType(String settlementType) {
        this.settlementType = settlementType;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getBaseInfoId() {
        return baseInfoId;
    }

    public void setBaseInfoId(String baseInfoId) {
        this.baseInfoId = baseInfoId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPerfect() {
        return perfect;
    }

    public void setPerfect(int perfect) {
        this.perfect = perfect;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getMerchantType() {
        return merchantType;
    }

    public void setMerchantType(String merchantType) {
        this.merchantType = merchantType;
    }
}
