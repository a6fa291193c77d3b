/*
 * Extends EntityBase with a Data block of nineteen getter-only strings, filled by reflection or
 * deserialization. It holds category, province, city and district as id or code plus name pairs,
 * an address, and five image fields. It also holds a contact's name, phone and email, and opening
 * begin and end times.
 */
package com.pridenia.gx.model;

import java.io.Serializable;

import zuo.biao.library.model.EntityBase;

/**
 * 收银资料中的门店信息
 */
public class EntityShopInfoDetail extends EntityBase implements Serializable {

    private Data data;

    public Data getData() {
        return data;
    }

    public class Data implements Serializable {

        /**
         * Each level comes as an id or code together with its name; the model keeps both and never
         * checks that they match.
         */
        private String categoryId;
        private String categoryName;
        private String provinceCode;
        private String provinceName;
        private String cityCode;
        private String cityName;
        private String districtCode;
        private String districtName;
        private String address;
        /**
         * Image fields are plain strings; nothing here checks whether they hold a url or a path,
         * and nothing loads them.
         */
        private String doorImg;
        private String cashierImg;
        private String businessImg;
        private String foodSafetyImg;
        private String transactionInvoiceImg;
        /**
         * Contact fields are taken as received, and the phone and email formats are not validated.
         */
        private String linkMan;
        private String linkManPhone;
        private String linkManEmail;
        /**
         * Opening times are strings, with no format check and no check that begin comes before
         * end.
         */
        private String openingBegin;
        private String openingEnd;

        public String getCategoryId() {
            return categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public String getProvinceCode() {
            return provinceCode;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public String getCityCode() {
            return cityCode;
        }

        public String getCityName() {
            return cityName;
        }

        public String getDistrictCode() {
            return districtCode;
        }

        public String getDistrictName() {
            return districtName;
        }

        public String getAddress() {
            return address;
        }

        public String getDoorImg() {
            return doorImg;
        }

        public String getCashierImg() {
            return cashierImg;
        }

        public String getBusinessImg() {
            return businessImg;
        }

        public String getFoodSafetyImg() {
            return foodSafetyImg;
        }

        public String getTransactionInvoiceImg() {
            return transactionInvoiceImg;
        }

        public String getLinkMan() {
            return linkMan;
        }

        public String getLinkManPhone() {
            return linkManPhone;
        }

        public String getLinkManEmail() {
            return linkManEmail;
        }

        public String getOpeningBegin() {
            return openingBegin;
        }

        public String getOpeningEnd() {
            return openingEnd;
        }
    }
}
