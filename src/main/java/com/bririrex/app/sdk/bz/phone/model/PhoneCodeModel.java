/*
 * Plain holder for one country's dialing-code entry: the name, its pinyin, the phone code, a
 * country code and a section value. toString prints every field except section.
 */
package com.bririrex.app.sdk.bz.phone.model;

/**
 * 电话区号模型
 * 
 */
public class PhoneCodeModel {
    public String countryName;//国家名称
    public String countryPinyin;
    public String phoneCode;
    public String countryCode;
    public String section;
    @Override
    public String toString() {
        return "PhoneCodeModel{" +
                "countryName='" + countryName + '\'' +
                ", countryPinyin='" + countryPinyin + '\'' +
                ", phoneCode='" + phoneCode + '\'' +
                ", countryCode='" + countryCode + '\'' +
                '}';
    }
}
