/*
 * Serializable bean holding the fields of one push message: delivery fields (type, storeId, url,
 * jumpToH5, returnKey, pushTime, pushId), then audit-related ids and types, a status and an
 * objectId. Every field is a String, so values such as status are kept as text rather than as the
 * ints the audit models use. Accessors only store and return values, and toString prints the whole
 * set.
 */
package com.pridenia.gx.model;

import java.io.Serializable;

public class PushModel implements Serializable {

    private String type;
    private String storeId;
    private String url;
    private String jumpToH5;
    private String returnKey;
    private String pushTime;
    private String pushId;

    private String auditId;
    private String baseInfoId;
    private String channelCode;
    private String settlementType;
    private String merchantType;
    /**
     * Held as a String here, while Audit2 and the audit payloads hold status as an int, so moving
     * a value between them needs an explicit conversion.
     */
    private String status;
    private String objectId;


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getJumpToH5() {
        return jumpToH5;
    }

    public void setJumpToH5(String jumpToH5) {
        this.jumpToH5 = jumpToH5;
    }

    public String getReturnKey() {
        return returnKey;
    }

    public void setReturnKey(String returnKey) {
        this.returnKey = returnKey;
    }

    public String getPushTime() {
        return pushTime;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }

    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }


    public String getAuditId() {
        return auditId;
    }

    public void setAuditId(String auditId) {
        this.auditId = auditId;
    }

    public String getBaseInfoId() {
        return baseInfoId;
    }

    public void setBaseInfoId(String baseInfoId) {
        this.baseInfoId = baseInfoId;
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

    public String getMerchantType() {
        return merchantType;
    }

    public void setMerchantType(String merchantType) {
        this.merchantType = merchantType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    /**
     * Lists every field in declaration order, each wrapped in single quotes. A null field prints
     * as 'null', so a missing value and the literal text null look the same. For example, with
     * only type set to 1, the output begins PushModel{type='1', storeId='null', url='null'.
     */
    @Override
    public String toString() {
        return "PushModel{" +
                "type='" + type + '\'' +
                ", storeId='" + storeId + '\'' +
                ", url='" + url + '\'' +
                ", jumpToH5='" + jumpToH5 + '\'' +
                ", returnKey='" + returnKey + '\'' +
                ", pushTime='" + pushTime + '\'' +
                ", pushId='" + pushId + '\'' +
                ", auditId='" + auditId + '\'' +
                ", baseInfoId='" + baseInfoId + '\'' +
                ", channelCode='" + channelCode + '\'' +
                ", settlementType='" + settlementType + '\'' +
                ", merchantType='" + merchantType + '\'' +
                ", status='" + status + '\'' +
                ", objectId='" + objectId + '\'' +
                '}';
    }
}
