/*
 * Extends EntityBase with a nested Data block holding one qrCodeUrl string, read through
 * getData().getQrCodeUrl(). Nothing here loads or checks the url.
 */
package com.pridenia.gx.model;

import java.io.Serializable;

import zuo.biao.library.model.EntityBase;

/**
 * 收款二维码
 */
public class EntityQrCode extends EntityBase implements Serializable {

    private Data data;

    public Data getData() {
        return data;
    }

    public class Data implements Serializable {

        private String qrCodeUrl;

        public String getQrCodeUrl() {
            return qrCodeUrl;
        }
    }
}
