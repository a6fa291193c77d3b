/*
 * Response wrapper that extends the library EntityBase and carries one Data payload of audit
 * fields: audit, channel and base info ids, settlement type, int status and perfect values, name
 * and memo. The payload is reached only through getData and setData, and the wrapper adds no logic
 * of its own.
 */
package com.pridenia.gx.model;

import java.io.Serializable;

import zuo.biao.library.model.EntityBase;

public class ChartsModel extends EntityBase implements Serializable {

    /**
     * Stays null until setData is called, so callers of getData must handle a missing payload.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Data is a non-static inner class, so each instance keeps a hidden reference to its enclosing
     * ChartsModel. Code outside needs model.new Data() to create one, and serializing a Data also
     * serializes that enclosing model.
     */
    public class Data implements Serializable {

        private String auditId;
        private String settlementType;
        private String channelCode;
        private String baseInfoId;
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
    }
}
