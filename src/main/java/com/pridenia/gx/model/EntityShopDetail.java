/*
 * Extends EntityBase with a Data block holding a logo, name, category id and name, phone, opening
 * hours, region, address, coordinates, a list of detail image strings and a memo. Fields have
 * getters only and are set by reflection or deserialization. The getters hand back the held
 * objects themselves rather than copies.
 */
package com.pridenia.gx.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import zuo.biao.library.model.EntityBase;

/**
 * 门店详情
 */
public class EntityShopDetail extends EntityBase implements Serializable {

    private Data data;

    public Data getData() {
        return data;
    }

    public class Data implements Serializable {

        private String logo;
        private String name;
        private String category; //类目id
        private String categoryName;
        private String mobile;
        /**
         * Opening begin and end are plain strings, and no time format or ordering is enforced.
         */
        private String openingBegin;
        private String openingEnd;
        private String regionId;
        private String regionName;
        private String address;
        /**
         * Coordinates are BigDecimal, so the received decimal digits are kept exactly instead of
         * being rounded through double.
         */
        private BigDecimal longitude;
        private BigDecimal latitude;
        /**
         * This list stays null unless filled. The returned list is the model's own, so changes by
         * callers show up here.
         */
        private List<String> detailImgs;
        private String memo;

        public String getLogo() {
            return logo;
        }

        public String getName() {
            return name;
        }

        public String getCategory() {
            return category;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public String getMobile() {
            return mobile;
        }

        public String getOpeningBegin() {
            return openingBegin;
        }

        public String getOpeningEnd() {
            return openingEnd;
        }

        public String getRegionId() {
            return regionId;
        }

        public String getRegionName() {
            return regionName;
        }

        public String getAddress() {
            return address;
        }

        public BigDecimal getLongitude() {
            return longitude;
        }

        public BigDecimal getLatitude() {
            return latitude;
        }

        public List<String> getDetailImgs() {
            return detailImgs;
        }

        public String getMemo() {
            return memo;
        }
    }
}
