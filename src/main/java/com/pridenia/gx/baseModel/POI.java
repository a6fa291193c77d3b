/*
 * Holds the result of picking a place on the map: a region group, a coordinate pair, the place
 * name and its address. Every field type is Serializable, so the whole object can travel in an
 * Intent Bundle. The address select activity fills it through the setters and the two nested value
 * classes, then returns it as an activity result.
 */
package com.pridenia.gx.baseModel;

import java.io.Serializable;
import java.math.BigDecimal;

import zuo.biao.library.model.EntityBase;

/**地图选点的结果：省市区、经纬度、名称和地址
 */
public class POI extends EntityBase implements Serializable {

    private Pcdt pcdt;
    private LngLat lngLat;
    private String poiName;
    private String poiAddress;

    public Pcdt getPcdt() {
        return pcdt;
    }

    public void setPcdt(Pcdt pcdt) {
        this.pcdt = pcdt;
    }

    public LngLat getLngLat() {
        return lngLat;
    }

    public void setLngLat(LngLat lngLat) {
        this.lngLat = lngLat;
    }

    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public String getPoiAddress() {
        return poiAddress;
    }

    public void setPoiAddress(String poiAddress) {
        this.poiAddress = poiAddress;
    }

    /**
     * Region of the place: province, city and district names plus the district code, fixed at
     * construction with no setters.
     */
    public static class Pcdt implements Serializable {
        private String province;
        private String city;
        private String district;
        private String districtCode;

        public Pcdt(String province, String city, String district, String districtCode) {
            this.province = province;
            this.city = city;
            this.district = district;
            this.districtCode = districtCode;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }

        public String getDistrictCode() {
            return districtCode;
        }
    }

    /**
     * Coordinates as BigDecimal; the select activity builds them as zero when the picked place had
     * no point.
     */
    public static class LngLat implements Serializable {
        private BigDecimal lng;
        private BigDecimal lat;

        public LngLat(BigDecimal lng, BigDecimal lat) {
            this.lng = lng;
            this.lat = lat;
        }

        public BigDecimal getLng() {
            return lng;
        }

        public BigDecimal getLat() {
            return lat;
        }
    }
}
