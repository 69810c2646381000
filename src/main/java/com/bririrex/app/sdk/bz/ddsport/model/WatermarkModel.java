/*
 * Gathers one watermark template: a set of per-element info objects, an icon name and a local
 * folder. Each info object is created empty, so none of them starts out null. Paths are built as
 * localUrl + '/' + name. Because @JsonIgnore keeps localUrl out of JSON, it has to be set
 * separately before any template file can be found.
 */
package com.bririrex.app.sdk.bz.ddsport.model;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.bririrex.app.sdk.utils.FileUtils;

public class WatermarkModel {
  public final static String TAG = "WatermarkModel";
    
    public WLogoInfo logoInfo = new WLogoInfo();
    public WTrackInfo trackInfo = new WTrackInfo();
    public WSpeedInfo speedInfo = new WSpeedInfo();
    public WSpeedCurveInfo speedCurveInfo = new WSpeedCurveInfo();
    public WDirectionInfo directionInfo = new WDirectionInfo();
    public WDistanceInfo distanceInfo = new WDistanceInfo();
    public WElevationInfo elevationInfo = new WElevationInfo();
    public WElevationCurveInfo elevationCurveInfo = new WElevationCurveInfo();
    public WTotalElevationInfo totalElevationInfo = new WTotalElevationInfo();
    public WGSensorInfo gsensorInfo = new WGSensorInfo();
    public String iconName;
    
    @JsonIgnore 
    public String localUrl;
    
    public String getFilePath(String name){
      return  this.localUrl + "/" + name;
    }
    
    public Drawable getFilePathDrawable(String name){
      // The file is decoded again on every call. decodeFile yields null for a file it cannot
      // decode, and the drawable wraps whatever it returns.
      return new BitmapDrawable(BitmapFactory.decodeFile(this.localUrl + "/" + name));
    }
    
    /**
     * A null localUrl or iconName still produces a path string such as 'null/...', which then
     * fails the existence check.
     */
    public boolean isTemplateValid(){
        String path = this.localUrl + "/" + iconName;
        boolean isvalid = FileUtils.isFileExist(path);
        if(!isvalid){
            return false;
        }
        // The icon file has already been found at this point. Each element's isValid must also
        // pass; elevationInfo is not part of this check.
        isvalid = logoInfo.isValid() && trackInfo.isValid() && speedInfo.isValid() && speedCurveInfo.isValid()
                && directionInfo.isValid() && distanceInfo.isValid()
                && elevationCurveInfo.isValid() && totalElevationInfo.isValid() && gsensorInfo.isValid();
        if(isvalid){
            return true;
        }
        return false;
    }
}
