/*
 * Read-only serializable record with an id, name, logo, role, admin flag and merchant level.
 * EntityPersonal's Data carries the same fields except id, plus mobile and headImg.
 */
package com.pridenia.gx.model;

import java.io.Serializable;

/**
 * 门店
 */
public class Shop implements Serializable {

    private String id;
    private String name;
    private String logo;
    private String role;
    private boolean ifAdmin;
    private String merchantLevel;

    public String getId() {
        return id;
    }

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
}
