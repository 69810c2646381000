/*
 * Shows the player's SurfaceView as a frame, with overlays for the time, the GPS layout, SD card
 * and battery warnings, the reference line, the H.265 warning and popup, a child camera layout and
 * the live share time. Touches on the surface go to a GestureDetector. A single tap calls the
 * registered click listener. A vertical scroll, when gestureEnable is set and a VMediaController
 * is attached, becomes whole-percent steps of brightness on the left half or volume on the right.
 * Popups are made on demand and dismissed in destroy, and the other lifecycle overrides do
 * nothing.
 */
package com.bririrex.app.ui.player;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fennera.geely.R;
import com.fennera.geely.databinding.PlayerLocalMoreMenuLayoutBinding;
import com.fennera.geely.databinding.ViewH265WarnLayoutBinding;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.gpsmgr.model.GpsRmcInfo;
import com.bririrex.app.sdk.bz.gpsmgr.model.GpsTrack;
import com.bririrex.app.sdk.player.AbsMediaPlayerLib;
import com.bririrex.app.sdk.utils.TimeUtils;

/**
 * The camera's picture in the player: the surface the player draws on, with over it the time of
 * the picture, the camera's SD card and battery warnings, the reference line, the H.265 warning
 * and the second camera's small picture. A tap goes to the single-click listener; with
 * gestureEnable a vertical drag on the left half sets the brightness, on the right half the
 * volume (through the controls).
 */
public class FrameSurfaceView extends AbsFrameView<SurfaceView> {
    public SurfaceView mSurfaceView;
    public ImageView mIvH265Warn;
    /** A still picture shown over the surface (the last frame, while the player changes) */
    public ImageView videoCover;
    /**
     * Off by default, so scrolls are ignored until a caller sets it.
     */
    public boolean gestureEnable = false;

    private AbsMediaPlayerLib mediaPlayerLib;
    private VMediaController mediaCtrl;
    private OnClickListener singleClickListener;
    private GestureDetector gestureDetector;
    private PopupWindow h265Popup;
    private PopupWindow moreMenuPopup;
    private TextView timeText;
    private View gpsInfoLayout;
    private View sdCardLayout;
    private View batteryWarnLayout;
    private View referenceLayout;
    private View childSurfaceLayout;
    private View h265WarnLayout;
    private View vodLayout;
    private TextView vodTimeText;
    private Device childDevice;
    /**
     * The fraction of a percent left from earlier scroll events of the same gesture. It is reset
     * on each down.
     */
    private float scrollPercentRemainder;

    public FrameSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs, R.layout.frame_surface_view_lay);
        init(context);
    }

    public FrameSurfaceView(Context context) {
        super(context, R.layout.frame_surface_view_lay);
        init(context);
    }

    private void init(Context context) {
        mSurfaceView = getContentView();
        mIvH265Warn = findViewById(R.id.iv_h265_warn);
        videoCover = findViewById(R.id.cover_img);
        timeText = findViewById(R.id.tv_time);
        gpsInfoLayout = findViewById(R.id.sport_speed_elevation_ll);
        sdCardLayout = findViewById(R.id.sd_card_lay);
        batteryWarnLayout = findViewById(R.id.battery_warn_lay);
        referenceLayout = findViewById(R.id.reference_layout);
        childSurfaceLayout = findViewById(R.id.child_surface_layout);
        h265WarnLayout = findViewById(R.id.h265_warn_layout);
        vodLayout = findViewById(R.id.vod_time_flow_show);
        vodTimeText = findViewById(R.id.vod_time);
        // The close button only hides the line, and showReferenceLine shows it again.
        findViewById(R.id.iv_cancel_reference_line).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                referenceLayout.setVisibility(View.GONE);
            }
        });
        mIvH265Warn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showH265WarnPopup();
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true lets the touch listener claim the down, so the surface receives
                // the rest of the gesture.
                scrollPercentRemainder = 0f;
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (singleClickListener != null) {
                    singleClickListener.onClick(FrameSurfaceView.this);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // A scroll that is mostly horizontal or has no first event passes through, as does
                // any scroll with gestures off or no controls.
                if (!gestureEnable || mediaCtrl == null || e1 == null || Math.abs(distanceY) <= Math.abs(distanceX)) {
                    return false;
                }
                // distanceY is positive when the finger moves up, so an upward drag raises the
                // value. Math.max stops a zero height before layout from dividing by zero. On a
                // 1000 px view, a 25 px move with a 0.6 remainder gives 3.1: a step of 3, with 0.1
                // kept.
                float totalPercent = scrollPercentRemainder + distanceY * 100 / Math.max(1, getHeight());
                int percent = (int) totalPercent;
                scrollPercentRemainder = totalPercent - percent;
                // Moves of less than one percent only add to the remainder.
                if (percent == 0) {
                    return false;
                }
                // The side comes from where the gesture began, not where the finger is now.
                if (e1.getX() < getWidth() / 2f) {
                    mediaCtrl.setLightness(percent);
                } else {
                    mediaCtrl.setVolume(percent);
                }
                return true;
            }
        });
        mSurfaceView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The detector's result decides whether the surface consumes the touch.
                return gestureDetector.onTouchEvent(event);
            }
        });
    }

    public void setMediaPlayerLib(AbsMediaPlayerLib mediaPlayerLib) {
        this.mediaPlayerLib = mediaPlayerLib;
    }

    public void setMediaCtrl(VMediaController mediaCtrl) {
        this.mediaCtrl = mediaCtrl;
    }

    public void setOnSingleClickListener(OnClickListener listener) {
        this.singleClickListener = listener;
    }

    /** The time of the picture, in ms */
    public void setPlayTime(long time) {
        timeText.setText(TimeUtils.formatFull(time, false));
    }

    public void updateGpsRmcInfo(GpsRmcInfo info) {
        // A null fix leaves the last time on screen.
        if (info != null) {
            setPlayTime(info.time);
        }
    }

    public void updateGpsTrack(GpsTrack track) {
        gpsInfoLayout.setVisibility(track == null ? View.GONE : View.VISIBLE);
    }

    public void setGpsInfoVisibility(boolean visible) {
        gpsInfoLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** With the controls up, the time under them is not shown */
    public void updateOsdShow(boolean isOsdShow) {
        timeText.setVisibility(isOsdShow ? View.GONE : View.VISIBLE);
    }

    public void updateSdCardStatus(Device device) {
        // A null device hides the warning, as does one whose SD card state is OK.
        sdCardLayout.setVisibility(device == null || device.isSdcardStatsOK() ? View.GONE : View.VISIBLE);
    }

    public void updateBattery(Device device) {
        batteryWarnLayout.setVisibility(device == null || device.isButtonBatteryOK() ? View.GONE : View.VISIBLE);
    }

    /** The line that helps to aim the camera */
    public void showReferenceLine() {
        referenceLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The second camera's small picture, shown while there is one (and the screen is in
     * portrait, show true).
     */
    public void updateChildSurfaceShow(boolean show, Configuration config) {
        // A null config counts as portrait. The layout shows only when show is set, the screen is
        // not landscape and a child device is known.
        boolean portrait = config == null || config.orientation != Configuration.ORIENTATION_LANDSCAPE;
        childSurfaceLayout.setVisibility(show && portrait && childDevice != null ? View.VISIBLE : View.GONE);
    }

    /** The second camera, or null when there is none */
    public void updateChildMediaPlayer(Device device) {
        childDevice = device;
        // show follows whether there is a device, so passing null always hides the layout.
        updateChildSurfaceShow(device != null, getResources().getConfiguration());
    }

    public void showH265Warn() {
        h265WarnLayout.setVisibility(View.VISIBLE);
    }

    public void hideH265Warn() {
        h265WarnLayout.setVisibility(View.GONE);
    }

    public void showH265WarnPopup() {
        // Made once and reused, and not focusable.
        if (h265Popup == null) {
            ViewH265WarnLayoutBinding warn = ViewH265WarnLayoutBinding.inflate(
                    android.view.LayoutInflater.from(getContext()));
            h265Popup = new PopupWindow(warn.getRoot(), ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, false);
            h265Popup.setOutsideTouchable(true);
        }
        // Without a window token the anchor is not in a window yet, so nothing is shown.
        if (!h265Popup.isShowing() && mIvH265Warn.getWindowToken() != null) {
            h265Popup.showAsDropDown(mIvH265Warn);
        }
    }

    public void closeH265WarnPopup() {
        if (h265Popup != null && h265Popup.isShowing()) {
            h265Popup.dismiss();
        }
    }

    /**
     * The menu of a local video (delete, filter, report), whose items go to the controls.
     */
    public void showMoreMenuView(boolean showFilter, boolean showReport) {
        // A new menu is inflated on every call, so item visibility follows the latest flags.
        PlayerLocalMoreMenuLayoutBinding menu = PlayerLocalMoreMenuLayoutBinding.inflate(
                android.view.LayoutInflater.from(getContext()));
        menu.moreMenuFilterLayout.setVisibility(showFilter ? VISIBLE : GONE);
        menu.moreMenuReportLayout.setVisibility(showReport ? VISIBLE : GONE);
        OnClickListener itemClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time an item can be clicked, moreMenuPopup is the popup created later in
                // this call.
                moreMenuPopup.dismiss();
                if (mediaCtrl != null) {
                    mediaCtrl.onPerformClick(v, null);
                }
            }
        };
        menu.moreMenuDeleteLayout.setOnClickListener(itemClick);
        menu.moreMenuFilterLayout.setOnClickListener(itemClick);
        menu.moreMenuReportLayout.setOnClickListener(itemClick);
        // An open menu is dismissed before its reference is replaced, so no old popup is left on
        // screen.
        if (moreMenuPopup != null && moreMenuPopup.isShowing()) {
            moreMenuPopup.dismiss();
        }
        // Focusable, unlike the H.265 popup.
        moreMenuPopup = new PopupWindow(menu.getRoot(), ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        moreMenuPopup.setOutsideTouchable(true);
        // Placed at the top end corner of the window that holds this view.
        moreMenuPopup.showAtLocation(this, android.view.Gravity.END | android.view.Gravity.TOP, 0, 0);
    }

    public boolean isShowingMenuPop() {
        return (h265Popup != null && h265Popup.isShowing()) || (moreMenuPopup != null && moreMenuPopup.isShowing());
    }

    /** The time this camera's picture has been shared live */
    public void refreshVodTime() {
        // Reads the connected device each time it is called. With no device, or one that is not
        // sharing, the time row is hidden.
        Device device = AppLib.getInstance().devMgr.getCurConnectDev();
        boolean sharing = device != null && device.vodRelativeDev.isSharing();
        vodLayout.setVisibility(sharing ? View.VISIBLE : View.GONE);
        if (sharing) {
            vodTimeText.setText(device.vodRelativeDev.shareInfo.getShareDurationStr());
        }
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public void onFrameSwap(int index1, int index2, int status) {
    }

    @Override
    public void destroy() {
        // Both popups are dismissed so that neither outlives the frame.
        closeH265WarnPopup();
        if (moreMenuPopup != null && moreMenuPopup.isShowing()) {
            moreMenuPopup.dismiss();
        }
        super.destroy();
    }
}
