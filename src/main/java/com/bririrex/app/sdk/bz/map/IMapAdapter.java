package com.bririrex.app.sdk.bz.map;

import android.graphics.Bitmap;
import android.view.View;

import com.bririrex.app.sdk.bz.map.modle.OverlayMarker;
import com.bririrex.app.sdk.bz.map.modle.VLatLng;
import com.bririrex.app.sdk.bz.map.modle.VMapMarker;
import com.bririrex.app.sdk.bz.map.modle.VMapStatus;

/**
 * Common contract over the underlying map library; the type parameters are the library's view, map
 * and UI settings types.
 */
public interface IMapAdapter<VMapView extends View,VMap,VUiSettings> { 
    
    public interface VMapClickListener {
        /**
         * 地图单击事件回调函数
         * 
         * @param latLng 点击的地理坐标
         */
        void onMapClick(VLatLng latLng);
        
        /**
         * 地图内 Poi 单击事件回调函数
         * 
         * @param poi 点击的 poi 信息
         */
        boolean onMapPoiClick(Object poi);
    }
    
    public interface VMapDoubleClickListener {
        /**
         * 地图双击事件回调函数
         * 
         * @param latLng 点击的地理坐标
         */
        void onMapDoubleClick(VLatLng latLng);
    }
    
    public interface VMapLongClickListener {
        /**
         * 地图长按事件回调函数
         * 
         * @param point 长按的地理坐标
         */
        void onMapLongClick(VLatLng point);
    }
    
    /** 
     * 地图加载完成
     */
    public interface OnVMapLoadedCallback{
        void onMapLoaded();
    }
    
    /**
     * 初始化成功
     */
    public interface OnVMapInitedCallback{
        void onMapInited();
    }
    
    /**
     * 地图内 Marker 点击事件监听函数
     */
    public interface VMarkerClickListener{
        /**
         * 地图 Marker 覆盖物点击事件监听函数
         * 
         * @param mapMarker
         *            被点击的 marker
         */
        boolean onMarkerClick(VMapMarker mapMarker);
    }
    
    /**
     * 地图 Marker 覆盖物拖拽事件监听函数
     */
    public interface VMarkerDragListener{
        /**
         * 当拖拽开始时，调用此方法
         * 
         * @param marker
         *            被拖拽的 marker
         */
        void onMarkerDragStart(OverlayMarker marker);
        
        /**
         * 拖拽过程中，多次调用此方法
         * 
         * @param marker
         *            被拖拽的 marker
         */
        void onMarkerDrag(OverlayMarker marker);
        
        /**
         * 结束拖拽时，调用此方法
         * 
         * @param marker
         *            被拖拽的 marker
         */
        void onMarkerDragEnd(OverlayMarker marker);
    }
    
    /**
     * 地图状态发生变化时的监听
     */
    public interface VMapStatusChangeListener{
        /**
         * 地图状态开始改变
         * 
         * @param mapStatus
         *            地图状态，包括地理坐标，比例尺等
         */
        void onMapStatusChangeStart(VMapStatus mapStatus);
        
        /**
         * 地图状态变化中
         * 
         * @param mapStatus
         *            地图状态，包括地理坐标，比例尺等
         */
        void onMapStatusChange(VMapStatus mapStatus);
        
        /**
         * 地图状态改变结束
         * 
         * @param mapStatus
         *            地图状态，包括地理坐标，比例尺等
         */
        void onMapStatusChangeFinish(VMapStatus mapStatus);
    }
    
    /**
     * 截屏完成
     */
    public interface VSnapshotReadyCallback{
        /**
         * 截屏成功
         * 
         * @param bitmap
         *            地图的截图
         */
        void onSnapshotReady(Bitmap bitmap);
        /**
         * 截屏之前
         */
        void onSnapshotPre();
    }
    
    /**
     * Called with the new mode whenever setLocationMode runs.
     */
    public interface VlocationModeChangeLisenter{
        void onLocationModeChange(MapConsts.VlocationMode mode);
    }
    
    /**
     * 获取托管地图的实例对象
     *
     * @return 底层地图对象
     */
    VMap getMap();
    
    /**
     * 获取托管地图视图
     *
     * @return 底层地图视图
     */
    VMapView getMapView();

    /**
     * 获取对地图操作的控制器
     * 
     * @return 底层 ui 设置对象
     */
    VUiSettings getUiSettings();
    
    /**
     * 检测地图状态，若为非法状态返回 false
     */
    boolean checkStatus();
    
    public  abstract void onResume();
    
    public  abstract void onPause();

    public  abstract void onDestroy();
    
}
