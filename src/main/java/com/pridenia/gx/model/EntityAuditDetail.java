/*
 * Full cashier profile: the legal person, the business license, the ID card photos, and the
 * settlement bank account with its photos. All values are strings read through getters, including
 * dates and image references, so callers must parse or load them as needed.
 */
package com.pridenia.gx.model;

import java.io.Serializable;

import zuo.biao.library.model.EntityBase;

/**
 * 收银资料详情
 */
public class EntityAuditDetail extends EntityBase implements Serializable {

    private Data data;

    public Data getData() {
        return data;
    }

    public class Data implements Serializable {

        /**
         * Legal person name, ID number and ID validity dates, all as strings.
         */
        private String legalName;
        private String legalIdCard;
        private String legalStartDate;
        private String legalEndDate;
        /**
         * Business license name, number, validity dates and image.
         */
        private String businessLicenseName;
        private String businessLicenseNo;
        private String businessStartDate;
        private String businessEndDate;
        private String businessLicenseImg;
        /**
         * ID card images: face, back and hand.
         */
        private String idcardFaceImg;
        private String idcardBackImg;
        private String idcardHandImg;
        /**
         * Settlement account number and bank location; the bank fields share their names with the
         * Bank model, so the two can be copied field by field.
         */
        private String bankAccount;
        private String bankName;
        private String bankProvinceName;
        private String bankProvinceCode;
        private String bankCityName;
        private String bankCityCode;
        private String bankBranchName;
        private String bankBranchCode;
        private String preBankMobile;
        /**
         * Bank card images and the account license image.
         */
        private String bankcardImg;
        private String bankcardHandImg;
        private String bankAccountLicenseImg;

        public String getLegalName() {
            return legalName;
        }

        public String getLegalIdCard() {
            return legalIdCard;
        }

        public String getLegalStartDate() {
            return legalStartDate;
        }

        public String getLegalEndDate() {
            return legalEndDate;
        }

        public String getBusinessLicenseName() {
            return businessLicenseName;
        }

        public String getBusinessLicenseNo() {
            return businessLicenseNo;
        }

        public String getBusinessStartDate() {
            return businessStartDate;
        }

        public String getBusinessEndDate() {
            return businessEndDate;
        }

        public String getBusinessLicenseImg() {
            return businessLicenseImg;
        }

        public String getIdcardFaceImg() {
            return idcardFaceImg;
        }

        public String getIdcardBackImg() {
            return idcardBackImg;
        }

        public String getIdcardHandImg() {
            return idcardHandImg;
        }

        public String getBankAccount() {
            return bankAccount;
        }

        public String getBankName() {
            return bankName;
        }

        public String getBankProvinceName() {
            return bankProvinceName;
        }

        public String getBankProvinceCode() {
            return bankProvinceCode;
        }

        public String getBankCityName() {
            return bankCityName;
        }

        public String getBankCityCode() {
            return bankCityCode;
        }

        public String getBankBranchName() {
            return bankBranchName;
        }

        public String getBankBranchCode() {
            return bankBranchCode;
        }

        public String getPreBankMobile() {
            return preBankMobile;
        }

        public String getBankcardImg() {
            return bankcardImg;
        }

        public String getBankcardHandImg() {
            return bankcardHandImg;
        }

        public String getBankAccountLicenseImg() {
            return bankAccountLicenseImg;
        }
    }
}
