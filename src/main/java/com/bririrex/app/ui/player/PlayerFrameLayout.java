/*
 * Hosts the player's stacked child views (video surface, snapshot, map, horizontal and vertical
 * info views, status and control views) and arranges them by frame mode, screen orientation and
 * GPS state. The child views are looked up on the first onLayout. That step also registers the
 * surface and map as swap listeners and replays the stored frame mode and GPS info, so calls made
 * earlier only store values. updateFrameView is the central refresh: it keeps GPS info only in GPS
 * mode, picks the child that fits system windows, shows or hides the map, and sizes the surface,
 * snapshot and control views to 16:9 in portrait. frameSwap reorders two children and notifies
 * listeners before and after.
 */
package com.bririrex.app.ui.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.fennera.geely.R;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalConfig;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.gpsmgr.model.GpsStateInfo;
import com.bririrex.app.sdk.contast.VerConstant;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.widget.WeakHandler;
import com.bririrex.app.ui.handlerview.ddsport.SportHandlerView;

import java.util.HashSet;

import org.videolan.libvlc.Util;

public class PlayerFrameLayout extends FrameLayout{
    private final static String TAG = "PlayerFrameLayout";
    public static final int FRAME_MODE_LOCAL = 0;
    public static final int FRAME_MODE_BASE = 1;
    public static final int FRAME_MODE_GPS = 2;
    /**
     * Starts as LOCAL and may be changed by setFrameMode before init; init then applies the stored
     * value.
     */
    private int frameMode = FRAME_MODE_LOCAL;
    /**
     * Last GPS state kept by updateFrameView; it stays null unless frameMode is FRAME_MODE_GPS.
     */
    private GpsStateInfo gpsStateInfo;
    private VMediaController mediaCtrl;
    private MediaCtrlLineLayouter frameMediaCtrl;
    private FrameMapView frameMap;
    public FrameSurfaceView frameSurface;
    public View surfaceSnapshotView;
    public FrameVerticalShowView frameVerShow;
    private FrameHorizontalShowView frameHorShow;
    private PlayerStatusRelativeLayout frameMediaStats;
    protected SportHandlerView sportHandlerView;
    private Device mdev;
    /**
     * Being a set, adding the same listener twice still gives one notification per swap; the
     * iteration order is not defined.
     */
    private HashSet<OnFrameSwapListener> listeners = new HashSet<OnFrameSwapListener>();
    protected boolean sportViewEnabled = true;
    /**
     * Recomputed from the resources in init, then kept current by updateByFigurationChanged.
     */
    private boolean isLandscape = true;
    private boolean isFrameOsdShow=false;
    /**
     * Until this is true the child view fields are null, so most methods return early.
     */
    private boolean isInited = false;
    /**[S]------------------------------------内部类---------------------------------------**/
    public interface OnFrameSwapListener {
        /**
         * status_pre is sent before any child is moved and status_done after the swap is complete.
         */
        static final int status_pre = 0;
        static final int status_done = 1;
        void onFrameSwap(int index1, int index2, int status);
    }

    /**[E]------------------------------------内部类---------------------------------------**/
    public PlayerFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    public PlayerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public PlayerFrameLayout(Context context) {
        super(context);
    }
    
    @SuppressLint("NewApi")
    private void init(Context cx){
        // onLayout calls this on every layout pass, so the flag limits the lookups and
        // registration to the first pass.
        if(isInited) {
            return;
        }
        
        isLandscape = cx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        frameSurface = findViewById(R.id.surface_view_lay);
        surfaceSnapshotView = findViewById(R.id.surface_snapshot_lay);
        frameMap = findViewById(R.id.map_view_lay);
        frameHorShow = findViewById(R.id.horizontal_show_view);
        frameVerShow = findViewById(R.id.vertical_show_view);
        frameMediaStats = findViewById(R.id.status_view);
        frameMediaCtrl = findViewById(R.id.control_surface_view);
        // The surface and map are told about every frameSwap, in addition to any listeners added
        // through addOnFrameSwapListener.
        listeners.add(frameSurface);
        listeners.add(frameMap);
        isInited = true;
        // Replays the mode and GPS state that were stored while the layout was not yet
        // initialised.
        setFrameMode(frameMode);
        updateFrameView(gpsStateInfo);
    }


    /** 设置是否适配/避开系统窗口 */
    private void updateFitsSystemWindows() {
        // Before init the control and vertical views are still null, and the per-child
        // fitsSystemWindows setting is only applied on ICS or later.
        if (!Util.isICSOrLater() || !isInited) {
            return;
        }

        // The control view gets the window insets by default; in portrait with GPS state 1 or 2
        // the vertical show view gets them instead.
        ViewGroup showCtrlView = frameMediaCtrl;
        if (gpsStateInfo != null) {
            switch (gpsStateInfo.state) {
            case 1:
            case 2:
                if (!isLandscape) {
                    showCtrlView = frameVerShow;
                }
                break;
            default:
                break;
            }
        }
        // Only the chosen child fits system windows. The others have their padding reset so that
        // insets applied to them earlier do not linger.
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            if (childView.equals(showCtrlView)) {
                childView.setFitsSystemWindows(true);
            } else {
                childView.setFitsSystemWindows(false);
                childView.setPadding(0, 0, 0, 0);
            }
        }
    }

    public void addOnFrameSwapListener(OnFrameSwapListener oProvider) {
        listeners.add(oProvider);
    }

    public void destroy() {
        // Nothing was looked up before init, so the child fields would still be null.
        if(!isInited) {
            return;
        }
        uiHandler.destroy();
        frameSurface.destroy();
        frameMap.destroy();
        frameHorShow.destroy();
        frameVerShow.destroy();
    }

    public boolean frameSwap(int from, int to) {
        boolean ret = false;
        int viewCount = getChildCount();
        // An index out of range, a negative index or from equal to to returns false, and no
        // listener is notified.
        if (from < viewCount && to < viewCount && from != to && from >= 0 && to >= 0) {
            for (OnFrameSwapListener oProvider : listeners) {
                oProvider.onFrameSwap(from, to, OnFrameSwapListener.status_pre);
            }
            ret = true;
            int delta = Math.abs(from - to);
            // For neighbours, moving the higher child down to the lower index is enough: with from
            // 2 and to 3, the child at 3 is reinserted at 2 and the old child at 2 shifts to 3.
            if(delta == 1) {
                View fromView = getChildAt(Math.max(from, to));
                removeView(fromView);
                addView(fromView, Math.min(from, to));
            }else{
                // Otherwise both children are removed, then reinserted lower index first so each
                // addView index is valid. With children [a,b,c,d,e,f], from 1 and to 4, the
                // removals leave [a,c,d,f]; inserting e at 1 and then b at 4 gives [a,e,c,d,b,f].
                View fromView = getChildAt(from);
                View toView = getChildAt(to);
                removeView(fromView);
                removeView(toView);
                if(from < to) {
                    addView(toView, from);
                    addView(fromView, to);
                }else{
                    addView(fromView, to);
                    addView(toView, from);
                }
            }
            for (OnFrameSwapListener oProvider : listeners) {
                oProvider.onFrameSwap(from, to, OnFrameSwapListener.status_done);
            }
        }
        return ret;
    }
    
    public void initWater() {
        // A ViewStub can only be inflated once, so the stub is used only while no sport view is
        // set; the inflated layout is then found by its own id.
        if (sportHandlerView == null) {
            ViewStub viewStub = findViewById(R.id.sport_view_lay_stub);
            viewStub.inflate();
            sportHandlerView = findViewById(R.id.sport_view_lay);
        }
    }
    
    
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mediaCtrl != null) {
            mediaCtrl.onConfigurationChanged(newConfig);
        }
    }
    
    
    /**
     * Children from the layout file exist by the time of layout, so the one-time lookup is done
     * here.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        init(getContext());
    }
    
    public void onDoubleClick(View v) {
    }
    
    public void onLowMemory() {
        if (frameMap != null) {
            frameMap.onLowMemory();
        }
    }

    public void onPause() {
        if (frameMap != null) {
            // The map is hidden on pause; onResume calls updateFrameView, which sets its
            // visibility again from the GPS state and orientation.
            frameMap.setVisibility(View.GONE);
            frameMap.pause();
        }
    }

    public void onResume() {
        updateFrameView(gpsStateInfo);
        if (frameMap != null) {
            frameMap.resume();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (frameMap != null) {
            frameMap.onSaveInstanceState(outState);
        }
    }

    public void setCurOprDevice(Device mdev) {
        this.mdev = mdev;
    }

    public void setFrameMode(int mode) {
        frameMode = mode;
        // Before init only the mode is stored; init calls this again to apply it.
        if(!isInited) {
            return;
        }
        // 为LOCAL模式时,隐藏GPS时间/速度显示
        if (frameMode == FRAME_MODE_LOCAL) {
            frameHorShow.setGpsInfoVisibility(false);
            frameSurface.setGpsInfoVisibility(false);
        } else if (frameMode == FRAME_MODE_BASE) {
            frameHorShow.setGpsInfoVisibility(false);
            frameSurface.setGpsInfoVisibility(false);
        } else if (frameMode == FRAME_MODE_GPS) {
            // Devices with sport type 1 never show the GPS time and speed overlay here, because
            // updateFrameOsdShow shows the sport handler view for them instead.
            if (mdev != null && VerConstant.supportSportType(mdev.model) == 1) {
                frameHorShow.setGpsInfoVisibility(false);
                frameSurface.setGpsInfoVisibility(false);
            } else {
                // Other devices in GPS mode follow the dial setting from the app config.
                boolean isShwoPlayerDial = AppLib.getInstance().configMgr.config.isShwoPlayerDial;
                frameHorShow.setGpsInfoVisibility(isShwoPlayerDial);
                frameSurface.setGpsInfoVisibility(isShwoPlayerDial);
            }
        }
    }
    
    public void setMediaCtrl(VMediaController controller) {
        mediaCtrl = controller;
        if(mediaCtrl != null) {
            mediaCtrl.setPlayerFrameLayout(this);
        }
    }
    
    public void setSportHandlerView(SportHandlerView sportHandlerView) {
        this.sportHandlerView = sportHandlerView;
    }

    public void updateByFigurationChanged(Configuration newConfig) {
        boolean landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        // The frame views are rebuilt only when the orientation really changed.
        if (isLandscape != landscape) {
            isLandscape = landscape;
            updateFrameView(gpsStateInfo);
        }
    }
    
    public void updateFrameOsdShow(boolean show) {
        isFrameOsdShow = show;
        VLog.v(TAG, "updateFrameOsdShow:" + isFrameOsdShow+" "+this.mdev);
        // For sport type 1 the sport view is shown only when it is enabled, the OSD is off, the
        // screen is landscape and the player is not in preview mode. Without a media controller
        // the player counts as preview, so the sport view stays hidden.
        if (this.mdev != null && VerConstant.supportSportType(this.mdev.getCurOprDev().model) == 1) {
            if (sportHandlerView != null) {
                boolean isShwoPlayerDial = AppLib.getInstance().configMgr.config.isShwoPlayerDial;
                if (isShwoPlayerDial) {
                    boolean isPreview = true;
                    if (mediaCtrl != null) {
                        isPreview = mediaCtrl.isPreviewMode();
                    }
                    sportHandlerView.setSportType(1);
                    sportHandlerView.setVisibility((sportViewEnabled&&!isFrameOsdShow&&isLandscape&&!isPreview)?View.VISIBLE:View.GONE);
                    // The OSD flag is kept on the view as its tag.
                    sportHandlerView.setTag(isFrameOsdShow);
                } else {
                    sportHandlerView.setVisibility(View.GONE);
                }
            }

           // These devices always turn off the OSD of the horizontal and surface views.
           if (frameHorShow != null) {
               frameHorShow.updateOsdShow(false);
            }

            if (frameSurface != null) {
               frameSurface.updateOsdShow(false);
            }
        } else {
            if (frameHorShow != null) {
                frameHorShow.updateOsdShow(isFrameOsdShow);
            }

            if (frameSurface != null) {
                frameSurface.updateOsdShow(isFrameOsdShow);
            }
        }
    }

    public void updateFrameView(final GpsStateInfo stateInfo, boolean runOnUiThread) {
        if (runOnUiThread) {
            // When true, the update is posted to uiHandler and runs later on that handler's
            // thread; when false, it runs at once on the caller's thread.
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    updateFrameView(stateInfo);
                }
            });
        } else {
            updateFrameView(stateInfo);
        }
    }

    public void updateFrameView(GpsStateInfo stateInfo) {
        if (stateInfo != null) {
            VLog.v(TAG, "updateFrameView " + frameMode + " " + isInited+" "+ stateInfo.state);
        }
        // 只针对回放模式做Map显示
        gpsStateInfo = frameMode == FRAME_MODE_GPS ? stateInfo : null;
        // Runs before the init check because it returns on its own when not initialised; the
        // stored state is applied by init later.
        updateFitsSystemWindows();
        // 未完成初始化
        if (!isInited) {
            return;
        }
        // 设置Map布局
        if (gpsStateInfo == null || gpsStateInfo.state == 0
                || gpsStateInfo.state == 3) {
            if (GlobalConfig.isCarVersion()) {
                frameMap.setVisibility(View.GONE);
                frameSurface.setContentMode(AbsFrameView.MODE.full);
            } else {
                frameMap.setVisibility(isLandscape ? View.GONE : View.INVISIBLE);
                frameSurface.setContentMode(isLandscape ? AbsFrameView.MODE.full : AbsFrameView.MODE.half_top);
            }
        } else if (gpsStateInfo.state == 1
                || gpsStateInfo.state == 2) {
            if (isLandscape) {
                frameMap.setVisibility(View.GONE);
                frameSurface.setContentMode(AbsFrameView.MODE.full);
            } else {
                frameMap.setVisibility(View.VISIBLE);
                frameSurface.setContentMode(AbsFrameView.MODE.half_top);
                frameMap.setContentMode(AbsFrameView.MODE.half_bottom);
            }
        }

        // 更新Map界面
        frameMap.updateLocationBtn();
        frameMap.updateGpsInfo(gpsStateInfo);
        // 更新速度信息
        frameHorShow.updateGpsInfo(gpsStateInfo);

        // 更新自定义面板(如经纬度、速度等)的显示状态
        if (mediaCtrl != null) {
            mediaCtrl.onGpsStatusChange(gpsStateInfo, isLandscape);
        }
       // Every panel gets the same state and orientation, so their custom GPS panels stay
       // consistent.
       frameVerShow.onGpsStatusChange(gpsStateInfo, isLandscape);
       frameHorShow.onGpsStatusChange(gpsStateInfo, isLandscape);
       frameSurface.onGpsStatusChange(gpsStateInfo, isLandscape);

        updateFrameViewsParams(isLandscape ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT);
    }

    /**
     * 计算16:9 height/width
     * @param orientation 屏幕方向
     */
    public void updateFrameViewsParams(int orientation) {
        // In landscape the control, surface and snapshot views are all set to MATCH_PARENT. In
        // portrait they get the shorter screen side as width and 9/16 of it as height: a 1080x2340
        // screen gives 1080x607.
        DisplayMetrics dm = getResources().getDisplayMetrics();

        int newHeight = LayoutParams.MATCH_PARENT;
        int newWidth = LayoutParams.MATCH_PARENT;

        // Live playback uses the live title bar heights instead of the local title height.
        boolean isLive = (mediaCtrl != null && mediaCtrl instanceof LiveMediaCtrller);
        int top_bottom_height = (int)getResources().getDimension(R.dimen.local_surface_title_height);
        // 直播View
        int live_title_height = (int)(getResources().getDimension(R.dimen.live_title_top_height)+getResources().getDimension(R.dimen.live_title_bottom_height));
        /** 顶部、底部按钮的高度 */
        int button_height = (int)(getResources().getDimension(R.dimen.live_top_button_height)
                + getResources().getDimension(R.dimen.live_bottom_button_height));
        if (isLive) {
            top_bottom_height = live_title_height;
        }

        if (orientation != Configuration.ORIENTATION_LANDSCAPE) {// 竖屏
            // Taking the smaller side keeps the width correct even when the metrics report
            // landscape dimensions.
            newWidth = Math.min(dm.widthPixels, dm.heightPixels);
            newHeight = newWidth * 9 / 16;
            // This is half of what remains after the title and button bars. With 2340 px and 300
            // px of bars it is 1020, which exceeds 607, so the vertical view and map are moved up
            // by 413.
            int calculateSurfaceHeight = (dm.heightPixels - top_bottom_height - button_height)/2;
            VLog.v(TAG,"calculateSurfaceHeight = "+calculateSurfaceHeight+", 16:9 Height = "+newHeight);
            if (calculateSurfaceHeight > newHeight) {// 屏幕大时才有需要
                int moveup = calculateSurfaceHeight-newHeight;
                if(isLive) {
                    frameVerShow.moveUpButtonView(moveup);
                    frameMap.moveUpMapView(moveup);
                }else {
                    frameVerShow.moveUpButtonView(moveup);
                    frameMap.moveUpMapView(moveup);
                }
            }
        }
        
        if(frameMediaCtrl != null) {
            // The cast relies on the control view's parent being this FrameLayout.
            LayoutParams ctrlLayoutParams = (LayoutParams) frameMediaCtrl.getLayoutParams();
            ctrlLayoutParams.width = newWidth;
            ctrlLayoutParams.height = newHeight;
            frameMediaCtrl.setLayoutParams(ctrlLayoutParams);
        }
        
        if (frameSurface != null) {
            ViewGroup.LayoutParams surfaceLayoutParams = frameSurface.getLayoutParams();
            surfaceLayoutParams.width = newWidth;
            surfaceLayoutParams.height = newHeight;
            frameSurface.setLayoutParams(surfaceLayoutParams);
        }
        
        if (surfaceSnapshotView != null) {
            ViewGroup.LayoutParams snapshotLayoutParams = surfaceSnapshotView.getLayoutParams();
            snapshotLayoutParams.width = newWidth;
            snapshotLayoutParams.height = newHeight;
            surfaceSnapshotView.setLayoutParams(snapshotLayoutParams);
        }
    }
    /**
     * Runs updates posted by updateFrameView and is destroyed in destroy.
     */
    public WeakHandler<PlayerFrameLayout> uiHandler = new WeakHandler<PlayerFrameLayout>(this) {
    };
}
