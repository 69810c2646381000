/*
 * Holds one vehicle's plate, engine and frame numbers, queried cities and violation list, and
 * turns them into display values. Violation cities are kept as one comma-separated string; the
 * static helpers build that string from ReportCity objects, parse it back, and render the city
 * names for display. The counting getters walk violationInfoList and tally entries by each entry's
 * own status checks. Identity in equals and hashCode rests on the first non-empty key among
 * engineNum, frameNum and id, and the object passes between components through a Parcel whose
 * write and read order must match field for field.
 */
package com.bririrex.app.sdk.bz.paiyouq.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.bririrex.app.sdk.bz.report.model.CarSeries;
import com.bririrex.app.sdk.bz.report.model.ReportCity;
import com.bririrex.app.sdk.bz.report.model.ViolationInfo;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.sdk.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class CarInfo implements Parcelable,Serializable{

    /**
     * Changing this value makes CarInfo data serialized under the old value unreadable by Java
     * deserialization.
     */
    private static final long serialVersionUID = 5498189643612144457L;
    /** id，默认是-1 */
    public long id = -1;
    /** 车牌号 */
    public String plate;


    /** 车牌类型 */
    public int type = BLUE_PLATE;
    /** 车型码 */
    public int brandCode;
    /** 车型描述 */
    public String brandDes;

    /** 车主 */
    @JsonIgnore
    public User user;

    /** 车拥有的用户 */
    @JsonIgnore
    public Set<User> userSet;

    /** 发动机号 */
    public String engineNum;
    /** 车框架号 */
    public String frameNum;
    /** 车违章所在城市，多个城市以','分隔，每个城市以id-省份id-发动机号长度-车架号长度-名称的形式 */
    public String violationCitys;
    /** 车辆违章信息 */
    @JsonIgnore
    public List<ViolationInfo> violationInfoList;

    /** 车系列 */
    public CarSeries carSeries;

    /** 车辆信息状态：大于1表示无效 */
    @JsonIgnore
    public int status;
    /** 车信息描述 */
    @JsonIgnore
    public String msg;

    /**
     * Values for type; a new CarInfo starts as BLUE_PLATE.
     */
    public static final int BLUE_PLATE   = 0;
    public static final int YELLOW_PLATE  = 1;

    public CarInfo() {

    }

    //重写equals方法
    public boolean equals(Object obj){
        if (this == obj)
            return true;
        // instanceof rather than an exact class check, so a subclass instance can equal a CarInfo;
        // null also fails this test and returns false.
        if (!(obj instanceof CarInfo)){
            return false;
        }

        // The key comes from this object's fields: engineNum if non-empty, else frameNum, else id,
        // and the other car must hold the same key, non-empty and equal. Example: both engine
        // numbers empty and both frame numbers "F1" gives true even when the ids differ, while
        // this engineNum "E1" against an empty engineNum gives false whatever the frame numbers.
        CarInfo car = (CarInfo) obj;

        //判断是否是同一辆车
        if (StringUtils.isEmpty(engineNum)) {
            if (!StringUtils.isEmpty(car.engineNum)) {
                return false;
            }

            if (StringUtils.isEmpty(frameNum)) {
                if (!StringUtils.isEmpty(car.frameNum)) {
                    return false;
                }

                // Reached only when both sides lack engine and frame numbers, so the id alone
                // decides; two unsaved cars at the default -1 compare equal.
                if (id != car.id) {
                    return false;
                }
            } else {
                if (StringUtils.isEmpty(car.frameNum)) {
                    return false;
                }

                if (!frameNum.equals(car.frameNum)) {
                    return false;
                }
            }
        } else {
            if (StringUtils.isEmpty(car.engineNum)) {
                return false;
            }

            if (!engineNum.equals(car.engineNum)) {
                return false;
            }
        }

        return true;
    }

    @JsonIgnore
    public static String getViolationCityString(List<ReportCity> violationCitys) {
        // Builds the form documented on violationCitys, joining entries with commas and leaving
        // none trailing. Example: cities (1,2,6,17,"A") and (3,2,0,0,"B") give
        // "1-2-6-17-A,3-2-0-0-B"; null or empty input gives "".
        String cityString = "";
        if (violationCitys == null || violationCitys.isEmpty()) {
            return cityString;
        }

        for (int i = 0; i < violationCitys.size(); i++) {
            ReportCity city = violationCitys.get(i);
            cityString += String.format("%s-%s-%s-%s-%s", city.id, city.provinceid, city.enginenumlen, city.framenumlen, city.cityname);
            if(i< violationCitys.size()-1) {
                cityString += ",";
            }
        }
        return cityString;
    }

    @JsonIgnore
    public static String getViolationCityShowString(String citys) {
        // Parses the stored string first, so only the cityname of each parsed entry reaches the
        // display text.
        ArrayList<ReportCity> reportCityList = getViolationCitys(citys);

        return getViolationCityShowString(reportCityList);
    }

    @JsonIgnore
    public static String getViolationCityShowString(List<ReportCity> citys) {
        // Each name is preceded by a space, so the result starts with one: names "A" and "B" give
        // " A B". A null or empty list gives "".
        StringBuilder stringBuffer = new StringBuilder();

        if (citys == null || citys.isEmpty()) {
            return stringBuffer.toString();
        }

        for (ReportCity city : citys) {
            stringBuffer.append(" ");
            stringBuffer.append(city.cityname);
        }

        return stringBuffer.toString();
    }

    @JsonIgnore
    public static ArrayList<ReportCity> getViolationCitys(String citys) {
        // The result is a new list even for null or empty input, so callers can iterate it without
        // a null check.
        ArrayList<ReportCity> reportCityList = new ArrayList<>();

        if (StringUtils.isEmpty(citys)) {
            return reportCityList;
        }

        // Without a comma the whole string is one entry. With commas, String.split drops trailing
        // empty pieces and parserCity returns null for any other empty piece, so "a,,b" yields two
        // cities.
        if (citys.contains(",")) {
            String cityString[] = citys.split(",");
            ReportCity reportCity;
            for (int i = 0; i < cityString.length; i++) {
                reportCity = parserCity(cityString[i]);

                if (reportCity != null) {
                    reportCityList.add(reportCity);
                }
            }
        } else {
            ReportCity reportCity = parserCity(citys);

            if (reportCity != null) {
                reportCityList.add(reportCity);
            }
        }

        return reportCityList;
    }

    /**
     * Reads one entry of the comma list. With five or more '-'-separated parts, the first two
     * parse as id and provinceid and the fifth becomes cityname; enginenumlen and framenumlen are
     * not read back and stay as a new ReportCity has them. Fewer parts, or no '-', make the whole
     * text the name: "12-3" gives cityname "12-3". A non-numeric first or second part throws
     * NumberFormatException out to the caller.
     */
    private static ReportCity parserCity(String city) {
        if (StringUtils.isEmpty(city)) {
            return null;
        }

        ReportCity reportCity = new ReportCity();
        if (city.contains("-")) {
            String[] citys = city.split("-");
            if (citys.length >= 5) {
                reportCity.id = Integer.parseInt(citys[0]);
                reportCity.provinceid = Integer.valueOf(citys[1]);
                // Only the fifth part is taken, so a name holding its own '-' is cut there:
                // "1-2-6-17-A-B" gives "A".
                reportCity.cityname = citys[4];
            } else {
                reportCity.cityname = city;
            }
        } else {
            reportCity.cityname = city;
        }

        return reportCity;
    }

    /** 去掉首尾的回车、换行和空格 */
    private String removeNewline(String str) {
        if (StringUtils.isEmpty(str)) {
            return str;
        }

        int end;
        for (end = str.length() - 1; (str.charAt(end) == '\r' || str.charAt(end) == '\n' || str.charAt(end) == ' ') && end > 0; end--) {}
        int start;
        for (start = 0; (str.charAt(start) == '\r' || str.charAt(start) == '\n' || str.charAt(start) == ' ') && end > start; start++) {}
        end++;
        str = str.substring(start, end);
        return str;
    }

    @JsonIgnore
    public String getShowEngineNum() {
        if (StringUtils.isEmpty(engineNum)) {
            return "";
        }

        return engineNum;
    }

    @JsonIgnore
    public String getShowFrameNum() {
        if (StringUtils.isEmpty(frameNum)) {
            return "";
        }

        return frameNum;
    }

    @JsonIgnore
    public String getViolationCitysShowString() {
        return getViolationCityShowString(violationCitys);
    }

    @JsonIgnore
    public String getViolationCitysString() {
        if (StringUtils.isEmpty(violationCitys)) {
            return "";
        }

        return violationCitys;
    }

    @JsonIgnore
    public String getPlateNum() {
        if (StringUtils.isEmpty(plate)) {
            return "";
        }

        // Splits the plate after its first two characters, the part getPlateHead returns:
        // "AB12345" gives "12345". A plate of two characters or fewer comes back whole here while
        // getPlateHead gives "", so head plus number still rebuild the plate.
        if (plate.length() > 2) {
            return plate.substring(2, plate.length());
        }

        return plate;
    }

    @JsonIgnore
    public String getPlateHead() {
        if (StringUtils.isEmpty(plate)) {
            return "";
        }

        if (plate.length() > 2) {
            return plate.substring(0, 2);
        }

        return "";
    }

    @JsonIgnore
    public int getAllViolationNum() {
        if (violationInfoList == null) {
            return 0;
        }
        // Counts entries whose isException() is false; a null list counts as 0.
        int count = 0;
        for (ViolationInfo violationInfo : violationInfoList) {
            if (violationInfo.isException()) {
                continue;
            }
            count++;
        }
        return count;
    }

    @JsonIgnore
    public int getHandleNum() {
        if (violationInfoList == null) {
            return 0;
        }

        // Counts entries whose isHandled() is true.
        int count = 0;
        for (ViolationInfo violationInfo : violationInfoList) {
            if (violationInfo.isHandled()) {
                count++;
            }
        }
        return count;
    }

    @JsonIgnore
    public int getUnHandleNum() {
        if (violationInfoList == null) {
            return 0;
        }

        // Counts entries with hasOrder() false; getUnHandleFine and getUnHandlePoint skip by the
        // same test, so the three figures cover the same entries.
        int count = 0;
        for (ViolationInfo violationInfo : violationInfoList) {
            if (violationInfo.hasOrder()) {
                continue;
            }
            count++;
        }
        return count;
    }

    @JsonIgnore
    public int getUnHandleFine() {
        if (violationInfoList == null) {
            return 0;
        }

        int fine = 0;
        for (ViolationInfo violationInfo : violationInfoList) {
            if (violationInfo.hasOrder()) {
                continue;
            }
            // Adds fine and znj of each entry in int arithmetic, so a total past Integer.MAX_VALUE
            // wraps to a negative number.
            fine +=  (violationInfo.fine + violationInfo.znj);
        }
        return fine;
    }

    @JsonIgnore
    public int getUnHandlePoint() {
        if (violationInfoList == null) {
            return 0;
        }

        int point = 0;
        for (ViolationInfo violationInfo : violationInfoList) {
            if (violationInfo.hasOrder()) {
                continue;
            }
            point += violationInfo.violationPoints;
        }
        return point;
    }

    @JsonIgnore
    public List<ViolationInfo> getUnHandleList() {
        List<ViolationInfo> list = new ArrayList<>();
        if (violationInfoList == null) {
            return list;
        }
        for (ViolationInfo violationInfo : violationInfoList) {
            // Selects by payable == 1 and handleStatus == 0; the result is a new list, so adding
            // to or removing from it leaves violationInfoList unchanged.
            if (violationInfo.payable == 1 && violationInfo.handleStatus == 0) {
                list.add(violationInfo);
            }
        }

        return list;
    }

    @JsonIgnore
    public boolean isInfoValid() {
        // status 0, 1 and any negative value count as valid; 2 and above do not.
        if(status > 1){
            return false;
        }
        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** 从parcel中恢复数据 */
    public static final Creator<CarInfo> CREATOR = new Creator<CarInfo>() {

        @Override
        public CarInfo createFromParcel(Parcel source) {
            CarInfo ci = new CarInfo();
            // Reads in the order writeToParcel writes; user and userSet are not in the parcel, so
            // they come back null on the receiving side.
            ci.id = source.readLong();
            ci.plate = source.readString();
            ci.type = source.readInt();
            ci.brandCode = source.readInt();
            ci.brandDes = source.readString();
            ci.engineNum = source.readString();
            ci.frameNum = source.readString();
            ci.violationCitys = source.readString();
            // readArrayList pairs with writeList and uses ViolationInfo's class loader to rebuild
            // each element; a list written as null reads back as null.
            ci.violationInfoList = source.readArrayList(ViolationInfo.class.getClassLoader());
            // readParcelable returns null when writeParcelable was given null.
            ci.carSeries = source.readParcelable(CarSeries.class.getClassLoader());
            ci.status = source.readInt();
            ci.msg = source.readString();
            return ci;
        }

        @Override
        public CarInfo[] newArray(int size) {
            return new CarInfo[size];
        }
    };

    // 当前的parcel数据写入parcel实例中
    // 写入顺序要与读取顺序一致，
    // 顺序不可变动
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adding a field means adding it at the same position in createFromParcel, or every later
        // read takes the wrong value.
        dest.writeLong(this.id);
        dest.writeString(this.plate);
        dest.writeInt(this.type);
        dest.writeInt(this.brandCode);
        dest.writeString(this.brandDes);
        dest.writeString(this.engineNum);
        dest.writeString(this.frameNum);
        dest.writeString(this.violationCitys);
        dest.writeList(this.violationInfoList);
        dest.writeParcelable(carSeries, flags);
        dest.writeInt(this.status);
        dest.writeString(this.msg);
    }

    public int hashCode() {
        // Uses the same field that equals compares: engineNum, else frameNum, else id.
        if (!StringUtils.isEmpty(engineNum)) {
            return engineNum.hashCode();
        }
        if (!StringUtils.isEmpty(frameNum)) {
            return frameNum.hashCode();
        }
        // Folds the 64-bit id into an int the way Long.hashCode does; the default id -1 gives 0.
        return (int) (id ^ (id >>> 32));
    }

    @JsonIgnore
    public void update(CarInfo carInfo){
        if (carInfo == null) {
            return;
        }

        // References are assigned, so user, violationInfoList and carSeries are shared with the
        // source and later changes through either CarInfo show in both. A null argument leaves
        // this object as it is.
        this.id = carInfo.id;
        this.plate = carInfo.plate;
        this.type = carInfo.type;
        this.brandCode = carInfo.brandCode;
        this.brandDes = carInfo.brandDes;
        this.user = carInfo.user;
        this.engineNum = carInfo.engineNum;
        this.frameNum = carInfo.frameNum;
        this.violationCitys = carInfo.violationCitys;
        this.violationInfoList = carInfo.violationInfoList;
        this.carSeries = carInfo.carSeries;
        this.status = carInfo.status;
        this.msg = carInfo.msg;
    }
}
