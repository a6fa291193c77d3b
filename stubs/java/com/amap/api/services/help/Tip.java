// Stand-in for AMap search's Tip: an input tip (name, address, district, adcode, point); DataTransform.getTipSelect reads it.
package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;

public class Tip {
    private String poiID;
    private LatLonPoint point;
    private String name;
    private String adcode;
    private String address;
    private String district;
    private String typeCode;

    public String getPoiID() {
        return poiID;
    }

    public LatLonPoint getPoint() {
        return point;
    }

    public String getName() {
        return name;
    }

    public String getAdcode() {
        return adcode;
    }

    public String getAddress() {
        return address;
    }

    /** 省市区名连在一起，如"广东省深圳市南山区" */
    public String getDistrict() {
        return district;
    }

    public String getTypeCode() {
        return typeCode;
    }
}
