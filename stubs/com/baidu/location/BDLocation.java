// Stand-in for the Baidu location SDK's BDLocation, which no registry serves: one fix as the stand-in
// LocationClient reports it. A new one holds the SDK's "no fix" values.
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkLocation = 161;

    private double latitude = Double.MIN_VALUE;
    private double longitude = Double.MIN_VALUE;
    private int locType = TypeCriteriaException;
    private String coorType = "gcj02";
    private String addrStr, province, city, district, street, streetNumber;
    private float direction = -1, radius, speed;
    private String time;

    public BDLocation() {}

    public double getLatitude() { return latitude; }
    public void setLatitude(double v) { latitude = v; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double v) { longitude = v; }
    public int getLocType() { return locType; }
    public void setLocType(int v) { locType = v; }
    public String getCoorType() { return coorType; }
    public void setCoorType(String v) { coorType = v; }
    public String getAddrStr() { return addrStr; }
    public void setAddrStr(String v) { addrStr = v; }
    public String getProvince() { return province; }
    public String getCity() { return city; }
    public String getDistrict() { return district; }
    public String getStreet() { return street; }
    public String getStreetNumber() { return streetNumber; }
    public float getDirection() { return direction; }
    public void setDirection(float v) { direction = v; }
    public float getRadius() { return radius; }
    public void setRadius(float v) { radius = v; }
    public float getSpeed() { return speed; }
    public void setSpeed(float v) { speed = v; }
    public String getTime() { return time; }
    public void setTime(String v) { time = v; }

    void setAddress(String province, String city, String district, String street, String streetNumber) {
        this.province = province;
        this.city = city;
        this.district = district;
        this.street = street;
        this.streetNumber = streetNumber;
        StringBuilder b = new StringBuilder();
        for (String s : new String[] { province, city, district, street, streetNumber }) if (s != null) b.append(s);
        this.addrStr = b.length() == 0 ? null : b.toString();
    }

    @Override
    public String toString() {
        return "BDLocation{" + latitude + "," + longitude + " type=" + locType + " coor=" + coorType + " addr=" + addrStr + "}";
    }
}
