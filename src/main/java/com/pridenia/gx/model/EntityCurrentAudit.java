/*
 * Response wrapper holding one Data payload for an audit record: audit, channel and base info ids,
 * settlement type, int status and perfect values, name and memo. It has the same fields as the
 * ChartsModel payload but is a separate type, so a change to one does not reach the other.
 */
package com.pridenia.gx.model;

import java.io.Serializable;

import zuo.biao.library.model.EntityBase;

public class EntityCurrentAudit extends EntityBase implements Serializable {
    /**
     * Null until setData runs; getData returns whatever was last set, including null.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * As a non-static inner class, each Data holds its enclosing EntityCurrentAudit, which must
     * exist before a Data can be built.
     */
    public class Data implements Serializable {

        private String auditId;
        private String settlementType; //清算方式
        private String channelCode;
        private String baseInfoId;
        /**
         * Both int fields default to 0 when never set.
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
    }
}
