/*
 * Parses one $GSENSOR line into three axis readings and a time, and reports acceleration from the
 * x and y axes. build never returns null: a line that does not match, or whose numbers fail to
 * parse, gives an instance with isValid false and a null originalFlag.
 */
package com.bririrex.app.sdk.bz.gpsmgr.model;

import com.bririrex.app.sdk.utils.StringUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 传感器数据
 */
public class SensorDatas {

  public static final String PATTEN = "(\\$GSENSOR),([+-]?[0-9]*),([+-]?[0-9]*),([+-]?[0-9]*),([0-9]*)";
  private static final Pattern COMM_PPATTERN = makePattern();

  public final String originalFlag;
  /** 时间 */
  public final long time;

  /** 三轴数据 */
  public final int x, y, z;
  
  public final boolean isValid;

  private SensorDatas(String originalFlag, long time, int x, int y, int z, boolean isValid) {
    super();
    this.originalFlag = originalFlag;
    this.time = time;
    this.x = x;
    this.y = y;
    this.z = z;
    this.isValid = isValid;
  }

  public SensorDatas(String originalFlag, long time, int x, int y, int z) {
    this(originalFlag,time,x,y,z,true);
  }

  public synchronized static SensorDatas build(String measage) {
    return build(COMM_PPATTERN, measage);
  }

  public static Pattern makePattern() {
    return Pattern.compile(PATTEN);
  }

  /**
   * Fields in the line come in the order x, y, z, time. Any of them may be empty or too long for
   * its type, in which case parsing throws and the failure instance is returned.
   */
  public static SensorDatas build(Pattern pattern, String originalFlag) {
    Matcher matcher = pattern.matcher(originalFlag);
    if (matcher.matches()) {
      try {
        return new SensorDatas(originalFlag, Long.parseLong(matcher
            .group(5)), Integer.parseInt(matcher
            .group(2)), Integer.parseInt(matcher.group(3)), Integer.parseInt(matcher
            .group(4)));
      } catch (Exception e) {}
    }
    return new SensorDatas(null, 0, 0, 0, 0,false);
  }
  
  /**
   * Only x and y enter the magnitude, which is divided by 1000: x 600 and y 800 give 1000, shown
   * as 1.0G.
   */
  public String getDesc(){
    NumberFormat df = new DecimalFormat("0.0");
    return df.format( Math.sqrt(x*x+y*y)/1000.0) + "G" ; 
  }
  
  public float getDescValue(){
    return (float) Math.sqrt(x*x+y*y)/1000.0f;
  }
  
  public boolean isValidData(){
    return !StringUtils.isEmpty(originalFlag);
  }

  @Override
  public String toString() {
    return "[SensorDatas:time=" + time + " x=" + x + " y="
        + y + " z=" + z+"]";
  }
  
}
