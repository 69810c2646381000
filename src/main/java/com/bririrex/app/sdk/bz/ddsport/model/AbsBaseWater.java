/*
 * Base for watermark overlay elements. It splits '#'-separated strings from the template and maps
 * a template rectangle from a 1080x1920 reference screen onto the real screen. initData must run
 * before the layout fields are used, because it sets the screen size, the scale factors, and the
 * pixel margins and size taken from the rect string. Subclasses supply the validity check and the
 * file lookup.
 */
package com.bririrex.app.sdk.bz.ddsport.model;

import android.graphics.Color;

import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.VLog;

public abstract class AbsBaseWater {
    public WatermarkModel watermarkModel;
    /**背景图标的框架*/
    public String backgroundIconFrame;
    /**背景图标*/
    public String backgroundIconName;
    public int screenW = 0;
    public int screenH = 0;
    public float screenScaleX = 0f;
    public float screenScaleY = 0f;
    
    public int leftMargin = 0;
    public int topMargin = 0;
    public int viewWidth = 0;
    public int viewHeight= 0;
    /**
     * Starts as 10 reference pixels. initData rescales this field in place by screenScaleX, so
     * each further call multiplies it again.
     */
    public int SPACEWITH = 10;
    private final static String TAG = "AbsBaseWater";
    public static String[] getSpliteSpeed(String speedstr, boolean showTwo){
      if(showTwo){
          // Replacing the whole string with itself plus a prefix prepends '-100' as an empty first
          // entry. For example, '20#40' becomes '-100#20#40'.
          speedstr = speedstr.replace(speedstr, "-100#"+speedstr);//前面添加一个空项
      }
      String[] str = speedstr.split(WaterConstant.SPLITE);
      float[] speed_return = new float[str.length];
      for(int i = 0; i < str.length; i++){
          speed_return[i] = Float.valueOf(str[i]);
      }
      return str;
    }
    
    public String[] getCommSplite(String commstr){
      return commstr.split(WaterConstant.SPLITE);
    }
    
    public int[] getSpliteColor(String colorstr){
        String[] colorstrs = colorstr.split(WaterConstant.SPLITE);
        int[] color = new int[colorstrs.length];
        for(int i = 0; i < colorstrs.length; i++){
            // Entries written as 0x-prefixed hex are rewritten into '#' form for Color.parseColor,
            // so '0xFF00FF00' becomes '#FF00FF00'. Any entry without '0x' becomes green.
            if(colorstrs[i].contains("0x")){
              colorstrs[i] = colorstrs[i].replace("0x", "#");
              color[i] = Color.parseColor(colorstrs[i]);
            }else{
                VLog.v(TAG, "Color format is error");
                color[i] = Color.GREEN;
            }
        }
        return color;
    }
    
    public void initData(int width, int height, boolean isMainScreen, String rect){
      // On the main screen, the longer side becomes screenW and is scaled against SCREENH (1920).
      // Otherwise the shorter side is screenW and is scaled against SCREENW (1080). For example, a
      // 2400x1080 main screen gives scales of 1.25 and 1.0.
      if(isMainScreen){
        if(width > height){
          screenW = width;
          screenH = height;
        }else{
          screenW = height;
          screenH = width;
        }
        screenScaleX = ((float)screenW) / WaterConstant.SCREENH;
        screenScaleY = ((float)screenH) / WaterConstant.SCREENW;
      }else{
        if(width > height){
          screenW = height;
          screenH = width;
        }else{
          screenW = width;
          screenH = height;
        }
        screenScaleX = ((float)screenW) / WaterConstant.SCREENW;
        screenScaleY = ((float)screenH) / WaterConstant.SCREENH;
      }
      // rect is 'left#top#width#height' in reference pixels and needs at least four integer
      // entries. X values scale by screenScaleX and y values by screenScaleY, truncated to int.
      // For example, '100#50#200#80' at scales 1.25 and 1.0 gives 125, 50, 250 and 80.
      String[] spstrs = getCommSplite(rect);
      leftMargin = (int)(Integer.valueOf(spstrs[0]) * screenScaleX);
      topMargin = (int)(Integer.valueOf(spstrs[1]) * screenScaleY);
      viewWidth = (int)(Integer.valueOf(spstrs[2]) * screenScaleX);
      viewHeight = (int)(Integer.valueOf(spstrs[3]) * screenScaleY);
      SPACEWITH = (int)(SPACEWITH * screenScaleX); 
    }
    
    public boolean isNeedDraw(){
      // The element draws only when a background icon frame name is set.
      return !StringUtils.isEmpty(backgroundIconFrame);
    }
    public void setWatermarkModel(WatermarkModel watermarkModel){
            this.watermarkModel = watermarkModel;
        }

    public abstract boolean isValid();
    public abstract String getFilePath(String name);
}
