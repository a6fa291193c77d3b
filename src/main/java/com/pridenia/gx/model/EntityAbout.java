/*
 * About page response: data carries the QR code, logo, name, memo text and WeChat value for that
 * page.
 */
package com.pridenia.gx.model;

import java.io.Serializable;

import zuo.biao.library.model.EntityBase;

/**
 * 关于我们
 */
public class EntityAbout extends EntityBase implements Serializable {

    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Non-static inner class, so every Data belongs to an enclosing EntityAbout instance.
     */
    public class Data implements Serializable {

        private String qrCode;
        private String logo;
        private String name;
        private String memo;
        private String wechat;

        public String getQrCode() {
            return qrCode;
        }

        public String getLogo() {
            return logo;
        }

        public String getName() {
            return name;
        }

        public String getMemo() {
            return memo;
        }

        public String getWechat() {
            return wechat;
        }
    }
}
