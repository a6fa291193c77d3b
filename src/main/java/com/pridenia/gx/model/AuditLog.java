/*
 * Holds one entry in a review history: status, creation time, message content, channel code and
 * settlement type. Each field has a getter and a setter, so an entry can be built in code as well
 * as parsed.
 */
package com.pridenia.gx.model;

import java.io.Serializable;

/**
 * 审核记录
 */
public class AuditLog implements Serializable {

    private int status;
    /**
     * Kept as a raw long; nothing here converts it to a date.
     */
    private long createdAt;
    private String content;
    private String channelCode;
    private String settlementType;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getSettlementType() {
        return settlementType;
    }

    public void setSettlementType(String settlementType) {
        this.settlementType = settlementType;
    }
}
