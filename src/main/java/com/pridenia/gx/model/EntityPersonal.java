/*
 * Extends EntityBase with a Data block holding a name and logo, role, admin flag, merchant level,
 * mobile and avatar. It repeats Shop's fields except id and adds mobile and headImg. With getters
 * only, it is filled by reflection or deserialization, and unset values stay null or false.
 */
package com.pridenia.gx.model;

import java.io.Serializable;

import zuo.biao.library.model.EntityBase;

/**
 * 当前门店的个人信息
 */
public class EntityPersonal extends EntityBase implements Serializable {

    private Data data;

    public Data getData() {
        return data;
    }

    public class Data implements Serializable {

        private String name;
        private String logo;
        private String role;
        private boolean ifAdmin;
        private String merchantLevel;
        private String mobile;
        private String headImg;

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }

        public String getRole() {
            return role;
        }

        public boolean isIfAdmin() {
            return ifAdmin;
        }

        public String getMerchantLevel() {
            return merchantLevel;
        }

        public String getMobile() {
            return mobile;
        }

        public String getHeadImg() {
            return headImg;
        }
    }
}
