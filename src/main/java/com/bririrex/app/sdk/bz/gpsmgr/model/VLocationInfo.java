/*
 * Holds one geocoded position (latitude, longitude, coordinate type and administrative address
 * parts) and formats those parts into display strings of varying detail. Each formatter uses the
 * Chinese layout, largest unit first with no separator or a given token, when locale is null or
 * its language is zh. Otherwise it builds a comma-separated string from the smallest unit up.
 * Every formatter falls back to the raw address field when its built string is empty. toLocation
 * and the String constructor convert to and from a slash-separated
 * province/city/district/street/number form.
 */
package com.bririrex.app.sdk.bz.gpsmgr.model;

import com.baidu.location.BDLocation;
import com.bririrex.app.sdk.bz.map.modle.VLatLng;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.VLog;

import java.util.List;
import java.util.Locale;

public class VLocationInfo {
    /**
     * Separator put between the province and city part and the street or district in
     * getShortPosition's Chinese layout.
     */
    public static final String OMIT_TAG = "·";
    public static final String OMIT_BIG_TAG = "·";
    public double latitude;
    public double longitude;
    public List<String> poiname;
    public String address = "";
    public String trafficAddress = "";
    public String country = "";
    public String postal_code = "";
    public String province = "";
    public String city = "";
    public String district = "";
    public String street = "";
    public String street_number = "";
    public int gpsType = 0; // 0: WGS84， 2国测局GCJ-02
    /**
     * When null, every formatter uses the Chinese layout.
     */
    public Locale locale;

    public List<String> business; // 商圈
    public int cityCode;

    @Override
    public String toString() {
        String content = "VLocationInfo [lat=" + latitude + ", lng=" + longitude
                + ", address=" + address + ", province=" + province + ", city=" + city + ", cityCode="
                + cityCode + ", district=" + district + ", business=" + business + ", street=" + street
                + ", street_number=" + street_number + ", gpsType = " + gpsType + "]";
        return content;
    }

    /**
     * A null location leaves every field at its default: empty strings, zero coordinates and
     * gpsType 0.
     */
    public VLocationInfo(BDLocation location, int gpsType) {
        if (location == null) {
            return;
        }
        this.gpsType = gpsType;
        this.latitude = location.getLatitude();
        this.longitude = location.getLongitude();
        this.address = location.getAddrStr();
        this.province = location.getProvince();// 省份
        this.city = location.getCity(); // 城市
        this.district = location.getDistrict(); // 区县
        this.street = location.getStreet();// 街道信息
        this.street_number = location.getStreetNumber();
    }

    public VLocationInfo() {
    }

    /**
     * 省份城市->县区->街道
     */
    public String getAddress() {
        String str = "";
        // The condition is true when locale is null. Parts are joined with no separator, and city
        // is skipped when it equals province; e.g. province A, city A, district B gives AB.
        if(this.locale == null ? "zh".equals("zh") :this.locale.getLanguage().equals("zh")){
            if (this.province != null) str += this.province;
            if (!StringUtils.isEqual(city, province) && city != null) {
                if (StringUtils.isEmpty(str)) str += city;
                else str += city;
            }
            if (district != null) str += district;
            if (street != null) str += street;
            if (street_number != null) str += street_number;
        }else{
            // Non-Chinese layout: street number and street, then district, city, province when it
            // differs from city, and country, each after a comma; e.g. number 5, street Oak St,
            // city Leeds, country UK gives "5 Oak St, Leeds, UK".
            if (!StringUtils.isEmpty(street_number)) str += (street_number + " ");
            if (!StringUtils.isEmpty(street)) str += street;
            if (!StringUtils.isEmpty(district)) str += (", " + district);
            if (!StringUtils.isEmpty(city)) str += (", " + city);
            if (!StringUtils.isEqual(city, province) && !StringUtils.isEmpty(province)){
                if (StringUtils.isEmpty(str)) str += province;
                else str += (", " + province);
            }
            if (!StringUtils.isEmpty(country)) str += (", " + country);
        }
        // Falls back to address when no part produced text.
        if (!StringUtils.isEmpty(str)) return str;
        else return address;
    }

    /**
     * 返回带坐标类型（gpsType）的经纬度
     */
    public VLatLng getLatLng() {
        return new VLatLng(latitude, longitude, gpsType);
    }

    /**
     * Parses the slash form written by toLocation; e.g. "P/C/D" sets province P, city C, district
     * D and address PCD, and leaves street and street_number unchanged. Fewer than three parts, or
     * a null string, throws inside the try and is only logged, so fields assigned before the
     * failure keep their new values.
     */
    public VLocationInfo(String location) {
        try {
            String address = location;
            //格式："省/市/区县/街道/门牌号"
            String[] arr = address.split("/");
            this.address = location.replace("/", "");
            this.province = arr[0];
            this.city = arr[1];
            this.district = arr[2];
            if (arr.length > 3) this.street = arr[3];
            if (arr.length > 4) this.street_number = arr[4];
        } catch (Exception e) {
            VLog.v("VLocationInfo","create location exception: " + location);
        }
    }

    /**
     * Missing parts become empty, so the result always holds four slashes; all-empty fields give
     * "////".
     */
    public String toLocation() {
        String mode = "{province}/{city}/{district}/{street}/{street_number}";
        String province = this.province != null ? this.province : "";
        String city = this.city != null ? this.city : "";
        String district = this.district != null ? this.district : "";
        String street = this.street != null ? this.street : "";
        String streetNumber = this.street_number != null ? this.street_number : "";
        return mode.replace("{province}", province)
                .replace("{city}", city)
                .replace("{district}", district)
                .replace("{street}", street)
                .replace("{street_number}", streetNumber);
    }

    public boolean isAddressValid() {
        return !StringUtils.isEmpty(this.address);
    }

    /**
     * The four slashes take four characters, so this needs at least two characters of content
     * across all parts; e.g. province "AB" alone gives "AB////", length 6, which passes.
     */
    public boolean isLocationValid() {
        String loc = toLocation();
        return loc.length() > 5;
    }

    /**
     * 省份->城市
     */
    public String getProvinceAndCityAdress(String token) {
        String str = "";
        // The Chinese layout joins province and city with token and skips city when it is empty or
        // equal to province. Otherwise the string is built by prepending: country, then province
        // and token, then city and token; e.g. city X, province Y, country Z with token ", " gives
        // "X, Y, Z".
        if(this.locale == null ? "zh".equals("zh") :this.locale.getLanguage().equals("zh")){
            if (this.province != null) str += this.province;
            if (!StringUtils.isEqual(city, province) && !StringUtils.isEmpty(city)) str += (token + city);
        }else{
            if (!StringUtils.isEmpty(country)) str = country;
            if (!StringUtils.isEmpty(province)) str = province + token + str;
            if (!StringUtils.isEqual(city, province) && !StringUtils.isEmpty(city)) str = city + token + str;
        }
        if (!StringUtils.isEmpty(str)) return str;
        else return address;
    }

    /**
     * 省份城市->街道或县区
     */
    public String getShortPosition() {
        String str = "";
        if(this.locale == null ? "zh".equals("zh") : this.locale.getLanguage().equals("zh")){
            if (this.province != null) str += this.province;
            if (!StringUtils.isEqual(city, province) && city != null) str += city;
            // Only one detail part follows the separator: street if present, else district.
            if (!StringUtils.isEmpty(street)) str += (OMIT_TAG + street);
            else if (!StringUtils.isEmpty(district)) str += (OMIT_TAG + district);
        }else{
            // The non-Chinese layout starts from street or district, then appends city, province
            // when it differs from city, and country, comma-separated.
            if (!StringUtils.isEmpty(street)) str = street;
            else if (!StringUtils.isEmpty(district)) str = district;
            if (!StringUtils.isEmpty(city)) str += (", " + city);
            if (!StringUtils.isEqual(city, province) && !StringUtils.isEmpty(province)){
                if (StringUtils.isEmpty(str)) str += province;
                else str += (", " + province);
            }
            if (!StringUtils.isEmpty(country)) str += (", " + country);
        }
        if (!StringUtils.isEmpty(str)) return str;
        else return address;
    }


    /**
     * @param detailLevel 返回的地址层级数，达到该层级即返回
     * @param token 中文地址各层级之间的连接字符
     */
    public String getShortAdress(int detailLevel, String token) {
        // level counts the parts added so far, and the method returns as soon as it reaches
        // detailLevel, so a detailLevel of 0 or less returns after the first part added. E.g. in
        // the Chinese layout, province P, city C, district D, token "-" and detailLevel 2 give
        // "P-C".
        int level = 0;
        String str = "";
        if(this.locale == null ? "zh".equals("zh") : this.locale.getLanguage().equals("zh")){
            if (this.province != null) {
                level++;
                str += this.province;
                if (detailLevel <= level) {
                    return str;
                }
            }
            if (!StringUtils.isEqual(city, province) && !StringUtils.isEmpty(city)) {
                str += (token + city);
                level++;
                if (detailLevel <= level) {
                    return str;
                }
            }
            if (!StringUtils.isEmpty(district)) {
                str += (token + district);
                level++;
                if (detailLevel <= level) {
                    return str;
                }
            }
            if (!StringUtils.isEmpty(street)) {
                str += (token + street);
                level++;
                if (detailLevel <= level) {
                    return str;
                }
            }
        }else{
            // The non-Chinese layout starts at country and prepends each smaller unit with ", ",
            // so the most detailed part ends up first; country Z, province Y and detailLevel 2
            // give "Y, Z".
            if (!StringUtils.isEmpty(country)){
                str = country;
                level++;
                if (detailLevel <= level) return str;
            }
            if (!StringUtils.isEmpty(province)){
                str = province + ", " + str;
                level++;
                if (detailLevel <= level) return str;
            }
            if (!StringUtils.isEqual(city, province) && !StringUtils.isEmpty(city)){
                str = city + ", " + str;
                level++;
                if (detailLevel <= level) return str;
            }
            if (!StringUtils.isEmpty(district)){
                str = district + ", " + str;
                level++;
                if (detailLevel <= level) return str;
            }
            if (!StringUtils.isEmpty(street)){
                str = street + ", " + str;
                level++;
                if (detailLevel <= level) return str;
            }
        }
        // Reached when detailLevel exceeds the number of parts present, returning all of them, or
        // address if none.
        if (!StringUtils.isEmpty(str)) return str;
        else return address;
    }


    /**
     * 省份->城市
     */
    public String getRoughDesc() {
        String str = "";
        // The Chinese layout gives province followed by city when they differ; otherwise the
        // result is city, province and country, comma-separated, with no district or street.
        if(this.locale == null ? "zh".equals("zh") : this.locale.getLanguage().equals("zh")){
            if (this.province != null) str += this.province;
            if (!StringUtils.isEqual(city, province) && city != null) {
                if (StringUtils.isEmpty(str)) str = city;
                else str += city;
            }
        }else{
            if (!StringUtils.isEmpty(city)) str = city;
            if (!StringUtils.isEqual(city, province) && !StringUtils.isEmpty(province)){
                if (StringUtils.isEmpty(str)) str = province;
                else str += (", " + province);
            }
            if (!StringUtils.isEmpty(country)) str += (", " + country);
        }
        if (!StringUtils.isEmpty(str)) return str;
        else return address;
    }
}
