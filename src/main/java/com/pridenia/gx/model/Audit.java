/*
 * Holds one cashier profile review entry: ids, merchant and channel info, review status,
 * completion percent, memo, store image and last update time. It has only getters, so its values
 * can only arrive by reflective filling such as Gson parsing.
 */
package com.pridenia.gx.model;

import java.io.Serializable;

/**
 * 收银资料审核
 */
public class Audit implements Serializable {

    private String id;
    private String auditId;
    private String merchantType;
    private String settlementType; //清算方式
    private String channelCode;
    /**
     * Raw int code, not interpreted here.
     */
    private int status;
    private int perfect; //完成百分比
    private String memo;
    private String merchantName;
    private boolean ifUsing;
    /**
     * Kept as a raw long timestamp; no unit or date conversion is applied here.
     */
    private long updatedAt;
    private String doorImg;

    public String getId() {
        return id;
    }

    public String getAuditId() {
        return auditId;
    }

    public String getMerchantType() {
        return merchantType;
    }

    public String getSettlementType() {
        return settlementType;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public int getStatus() {
        return status;
    }

    public int getPerfect() {
        return perfect;
    }

    public String getMemo() {
        return memo;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public boolean isIfUsing() {
        return ifUsing;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public String getDoorImg() {
        return doorImg;
    }
}
