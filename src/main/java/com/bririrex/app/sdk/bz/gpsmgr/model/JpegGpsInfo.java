/*
 * Holds one latitude/longitude pair as text together with a time; isValid checks that both strings
 * fit the coordinate pattern and that the time is positive.
 */
package com.bririrex.app.sdk.bz.gpsmgr.model;

import com.bririrex.app.sdk.utils.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JpegGpsInfo {
	
  public static final String TAG = "JpegGpsInfo";

  private static Pattern pattern;
  private static final String GPS_PATTERN = "(-{0,})([0-9]{4,5}).([0-9]{0,})";

  static {
    pattern = Pattern.compile(GPS_PATTERN);
  }

  /** 经纬度 */
  public String latitude = "0000.00000", longitude = "00000.00000";
  
  public int gpsType = 0;
  /** 时间 */
  public long time = 0;

  public JpegGpsInfo() {
    super();
  }
  
  public JpegGpsInfo(String latitude, String longitude, long time) {
    super();
    this.latitude = latitude;
    this.longitude = longitude;
    this.time = time;
  }

  public boolean isValid(){
    if (StringUtils.isEmpty(this.latitude)||StringUtils
        .isEmpty(this.longitude))
      return false;
    Matcher latMatcher = pattern.matcher(latitude);
    Matcher longMatcher = pattern.matcher(longitude);
    // The pattern needs any number of leading minus signs, 4 or 5 digits, one character and then
    // digits. The default 0000.00000 fits, yet a time of 0 still makes a new instance invalid.
    if (latMatcher.matches() == false || longMatcher.matches() == false||time<=0) {
      return false;
    }
    return true;
  }

  @Override
  public String toString() {
    return "JpegGpsInfo [latitude=" + latitude + ", longitude=" + longitude
        + ", time=" + time + "]";
  }
  
}
