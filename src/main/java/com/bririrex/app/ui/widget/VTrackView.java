/*
 * Renders a recorded GPS track as a blurred polyline scaled to fit 80% of the view around its
 * centre, with a dot at the first point. updateTrack replaces the current TrackStatus, cancelling
 * the old one, and builds the Path on a VThreadPool worker via drawTrackToPath. onDraw only paints
 * the last published path. If the view has no size yet, the request is parked until onLayout
 * restarts it. The public computePoint maps further coordinates with the centre and scale of the
 * last finished build.
 */
package com.bririrex.app.ui.widget;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import com.fennera.geely.R;
import com.bririrex.app.VApplication;
import com.bririrex.app.sdk.bz.gpsmgr.model.GpsTrack;
import com.bririrex.app.sdk.bz.map.modle.VLatLng;
import com.bririrex.app.sdk.bz.map.modle.VLatLngBounds;
import com.bririrex.app.sdk.bz.map.util.MapUtils;
import com.bririrex.app.sdk.common.VCallBack;
import com.bririrex.app.sdk.utils.VRunnable;
import com.bririrex.app.sdk.utils.VThreadPool;

import java.io.File;
import java.util.List;

public class VTrackView extends View {
    
    private Paint                   linePaint = new Paint();
    private PaintFlagsDrawFilter    pfdFilter = new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG);
    private Paint                   startCirclePaint = new Paint();
    private Context                 mContext;
    private int                     width, height;
    
    private TrackStatus             status = new TrackStatus();
    private VCallBack               callBack;
    private Point                   startPoint;
    /**canvas中心点*/
    private Point                   centerPoint = new Point(0, 0);
    private VLatLng                 centerLg = new VLatLng();
    private double                  pixelSpan;

    /**
     * One build request. The old request is flagged cancelled when it is replaced, so a slow
     * worker cannot publish a stale path.
     */
    private static class TrackStatus{
        GpsTrack    track;
        /**取消标示*/
        boolean     cancelled = false;
        /**0:未开始，1:处理中，2:轨迹路径已就绪*/
        int         state = 0;
        Path          path = new Path();
        
        TrackStatus(){
        }
        
        boolean isReady(){
            return state == 2;
        }
    }
    
    public VTrackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        centerPoint = new Point(0, 0);
        centerLg = new VLatLng();
        
        int colorTrack = getResources().getColor(R.color.color_blue_20eefc);
        BlurMaskFilter  bmf = new BlurMaskFilter(10,BlurMaskFilter.Blur.OUTER);
        linePaint.setMaskFilter(bmf);
        linePaint.setColor(colorTrack);
        linePaint.setStrokeWidth(10);// 线宽
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        
        startCirclePaint.setMaskFilter(bmf);
        startCirclePaint.setColor(colorTrack);
        startCirclePaint.setStyle(Paint.Style.FILL);
    }
    
    public static void disableHardwareRendering(View view){
        view.setLayerType(LAYER_TYPE_SOFTWARE, null);
    }
    
    public void addCallback(VCallBack callback){
        this.callBack = callback;
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        // BlurMaskFilter is not applied under hardware acceleration, so a software layer is forced
        // before painting.
        disableHardwareRendering(this);
        canvas.setDrawFilter(pfdFilter);
        canvas.drawPath(status.path, linePaint);
        if(startPoint != null){
            canvas.drawCircle(startPoint.x, startPoint.y, 10, startCirclePaint);
        }
        super.onDraw(canvas);
    }
    
    @Override
    public void invalidate() {
        // Posting to the global UI handler lets the worker thread in updateTrack call invalidate
        // directly.
        VApplication.getApplication().globalUiHanlder.post(new Runnable() {
            @Override
            public void run() {
                VTrackView.super.invalidate();
            }
        });
    }
    
    @Override
    protected void onLayout(boolean isChange, int left, int top, int right, int bottom) {
        super.onLayout(isChange, left, top, right, bottom);
        if(width != getWidth() || height != getHeight()){
            if(getWidth() == 0 || getHeight() == 0){
                return;
            }
            this.width = getWidth();
            this.height = getHeight();
            centerPoint = new Point(width/2, height/2);
            // force is true only while the stored request is still pending (state 0). A build that
            // has already started keeps the path it computed for the old size.
            updateTrack(status.track, status.state==0?true:false);
        }
    }
    
    /**
     * 绘制轨迹
     */
    private void drawTrackToPath(TrackStatus pstatus) {
        // Runs on the worker thread. With fewer than two points, state stays 1 and isLineOk stays
        // false.
        List<VLatLng> latLngs = MapUtils.getLatlngs(new File(pstatus.track.getTrackFilePath()));
        if(latLngs.size() < 2)
            return;
        VLatLngBounds bounds = new VLatLngBounds();
        for(VLatLng lg : latLngs){
            bounds.putLagLng(lg);
        }
        VLatLng center = bounds.getCenter();
        int width2 = width*8/10;
        int height2 = height*8/10;
        // Degrees per pixel, taking the larger axis so both fit: a lat span of 0.01 over 800 px
        // gives 1.25e-5, and a lon span of 0.02 over 400 px gives 5e-5. The span is 5e-5, so
        // longitude fills 400 px and latitude 200 px.
        double span = Math.max(bounds.getLatitudeSpan()/height2, bounds.getLongitudeSpan()/width2);
        
        Path path = new Path();
        
        Point point = new Point();
        computePoint(latLngs.get(0), point, center, span);
        Point start = new Point(point.x, point.y);
        int pre_x = point.x;
        int pre_y = point.y;
        path.moveTo(pre_x, pre_y);
        for (int i = 1, len = latLngs.size(); i < len; i++) {
            computePoint(latLngs.get(i), point, center, span);
            // Points that round to the same pixel as the previous one add no segment.
            if(pre_x != point.x || pre_y != point.y){
                path.lineTo((pre_x = point.x), (pre_y = point.y));
            }
        }
        
        // Checked only after the path is built. A cancelled job never touches the shared fields or
        // the status.
        if (pstatus.cancelled) {
            return;
        }
        centerLg = center;
        pixelSpan = span;
        startPoint = start;
        pstatus.state = 2;
        pstatus.path = path;
    }
    
    private void computePoint(VLatLng latlng, Point point, VLatLng center, double span) {
        point.x = (int)(centerPoint.x + (latlng.longitude - center.longitude)/span);
        // y is subtracted because latitude grows northward while screen y grows downward.
        point.y = (int)(centerPoint.y - (latlng.latitude - center.latitude)/span);
    }
    
    /**
     * 经纬度坐标转化成视图中的像素坐标
     */
    public void computePoint(VLatLng latlng, Point point) {
       // Null arguments leave point unchanged.
       if(latlng == null || point == null){
           return;
       }
       point.x = (int)(centerPoint.x + (latlng.longitude - centerLg.longitude)/pixelSpan);
       point.y = (int)(centerPoint.y - (latlng.latitude - centerLg.latitude)/pixelSpan);
    }
    
    /**
     * 轨迹线就绪标示
     * */
    public boolean isLineOk(){
        return status.isReady();
    }
    
    /**
     * Synchronized so that concurrent callers replace status one at a time. For the same track
     * without force, a started or ready build is only redrawn.
     */
    public synchronized void updateTrack(GpsTrack track, boolean force){
        if(track == null){
            return;
        }
        // Without a size the track is only stored with state 0, and onLayout builds it later.
        if(this.width == 0 || this.height == 0){
            if(track.equals(status.track)){
                return;
            }
            status.cancelled = true;
            status = new TrackStatus();
            status.track = track;
            return;
        }
        if(!track.equals(status.track) || force){
            status.cancelled = true;
            status = new TrackStatus();
            status.track = track;
        } else{
            if(status.state != 0){
                invalidate();
                return;
            }
        }
        invalidate();
        
        status.state = 1;
        VThreadPool.start(new VRunnable("view_trace") {
            // Captured when the job is created, so a later replacement of status cannot redirect
            // this job.
            TrackStatus trackStatus = status;
            @Override
            public void vrun() {
                try {
                    drawTrackToPath(trackStatus);
                    // The callback fires once, on the first ready path, and is then cleared.
                    if(callBack != null && trackStatus.isReady()){
                        callBack.callBack(true);
                        callBack = null;
                    }
                } catch (Exception e) {
                    // A failed build is marked cancelled; the view is still redrawn below.
                    trackStatus.cancelled = true;
                }
                invalidate();
            }
        });
    }
}
