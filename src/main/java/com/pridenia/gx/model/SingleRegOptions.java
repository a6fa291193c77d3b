/*
 * Read-only serializable record of a province, city and district, each given as an id and a name.
 * With no setters, values come from reflection or deserialization, and the id and name of a level
 * are never checked against each other.
 */
package com.pridenia.gx.model;

import java.io.Serializable;

/**
 * 注册地区选项
 */
public class SingleRegOptions implements Serializable {

    private String provinceId;
    private String provinceName;
    private String cityId;
    private String cityName;
    private String districtId;
    private String districtName;

    public String getProvinceId() {
        return provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getDistrictId() {
        return districtId;
    }

    public String getDistrictName() {
        return districtName;
    }
}
