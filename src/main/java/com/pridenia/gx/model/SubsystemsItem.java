/*
 * Serializable entry with code, name, logo, url, an int badge, a mustEnablePayment flag, and
 * subCode, subName and subSortNum. Code, name and subName can be read and written. Logo, url,
 * badge and the flag are getter-only, and subCode and subSortNum have only setters, so those two
 * cannot be read back here.
 */
package com.pridenia.gx.model;

import java.io.Serializable;

/**
 * 首页工具
 */
public class SubsystemsItem implements Serializable {

    private String code;
    private String name;
    private String logo;
    private String url;
    private int badge;
    private boolean mustEnablePayment; //是否需要审核完成
    private String subCode;
    private String subName;
    private int subSortNum;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public String getUrl() {
        return url;
    }

    public int getBadge() {
        return badge;
    }

    public boolean isMustEnablePayment() {
        return mustEnablePayment;
    }

    public void setSubCode(String subCode) {
        this.subCode = subCode;
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public void setSubSortNum(int subSortNum) {
        this.subSortNum = subSortNum;
    }
}
