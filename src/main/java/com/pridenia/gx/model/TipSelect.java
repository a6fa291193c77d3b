/*
 * Mutable serializable record of one search result: ID, name, address, district, adcode, typeCode,
 * a LatLonPoint postion from the map services library, and a select flag. Every field has a
 * setter, but only name, address and select have getters. The other values can be stored but not
 * read back through this class.
 */
package com.pridenia.gx.model;

import java.io.Serializable;

import com.amap.api.services.core.LatLonPoint;

/**
 * 地址搜索结果
 */
public class TipSelect implements Serializable {

    private String ID;
    private String name;
    private String address;
    private String district;
    private String adcode;
    private String typeCode;
    private LatLonPoint postion;
    private boolean select;

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public void setPostion(LatLonPoint postion) {
        this.postion = postion;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
