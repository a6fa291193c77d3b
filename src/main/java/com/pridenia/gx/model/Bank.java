/*
 * Holds a bank account location: the bank name, then province, city and branch, each kept as a
 * display name and code pair. The field names match the bank fields of EntityAuditDetail.Data, so
 * values from a saved profile can be copied across one by one.
 */
package com.pridenia.gx.model;

import java.io.Serializable;

/**
 * 开户银行及支行
 */
public class Bank implements Serializable {

    private String bankName;
    private String bankProvinceName;
    /**
     * Each name has a matching code field; set both of a pair together so they cannot disagree.
     */
    private String bankProvinceCode;
    private String bankCityName;
    private String bankCityCode;
    private String bankBranchName;
    private String bankBranchCode;

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankProvinceName() {
        return bankProvinceName;
    }

    public void setBankProvinceName(String bankProvinceName) {
        this.bankProvinceName = bankProvinceName;
    }

    public String getBankProvinceCode() {
        return bankProvinceCode;
    }

    public void setBankProvinceCode(String bankProvinceCode) {
        this.bankProvinceCode = bankProvinceCode;
    }

    public String getBankCityName() {
        return bankCityName;
    }

    public void setBankCityName(String bankCityName) {
        this.bankCityName = bankCityName;
    }

    public String getBankCityCode() {
        return bankCityCode;
    }

    public void setBankCityCode(String bankCityCode) {
        this.bankCityCode = bankCityCode;
    }

    public String getBankBranchName() {
        return bankBranchName;
    }

    public void setBankBranchName(String bankBranchName) {
        this.bankBranchName = bankBranchName;
    }

    public String getBankBranchCode() {
        return bankBranchCode;
    }

    public void setBankBranchCode(String bankBranchCode) {
        this.bankBranchCode = bankBranchCode;
    }
}
