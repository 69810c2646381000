/*
 * Holds a car and its violation list as two separate JSON fields and joins them on demand in
 * getCarInfo.
 */
package com.bririrex.app.sdk.bz.report.model;

import com.bririrex.app.sdk.bz.paiyouq.model.CarInfo;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/** A car of the user as the violation server sends it: the car and its violations. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReportCarInfo {

    /** Kept under its name although getCarInfo (the car with its violations) is no JSON property. */
    @JsonProperty("carInfo")
    public CarInfo carInfo;
    public List<ViolationInfo> trafficInfo;

    /** The car with its violations. */
    @JsonIgnore
    public CarInfo getCarInfo() {
        // With no car, a new empty CarInfo is made on every call and not kept. Otherwise the
        // stored car itself is returned, so setting its list below also changes carInfo.
        CarInfo info = carInfo == null ? new CarInfo() : carInfo;
        // A null violation list leaves the car's own list as it was.
        if (trafficInfo != null) {
            info.violationInfoList = trafficInfo;
        }
        return info;
    }

    @Override
    public String toString() {
        return "ReportCarInfo{carInfo=" + carInfo + ", trafficInfo=" + trafficInfo + "}";
    }
}
