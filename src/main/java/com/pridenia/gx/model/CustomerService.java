/*
 * Customer service contact: a name, a mobile number and a QR code value, read only through
 * getters.
 */
package com.pridenia.gx.model;

import java.io.Serializable;

/**
 * 客服联系方式
 */
public class CustomerService implements Serializable {

    private String name;
    private String mobile;
    private String qrCode;

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getQrCode() {
        return qrCode;
    }
}
