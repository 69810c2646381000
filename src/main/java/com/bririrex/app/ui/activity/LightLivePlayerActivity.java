/*
 * Runs the live and playback screen for one dashcam device. The device is looked up from the
 * intent's uuid and bssid, and the screen finishes at once if none is found. A main player and a
 * small picture-in-picture player feed a LightLivePlayerController, which switches between the
 * live preview and recorded segments. The seek ruler, thumbnail preview, crop flow, snapshots and
 * GPS map panel all act on that controller. Device, alarm, GPS and resource messages arrive
 * through msgArrival and are replayed on the handler thread. Each one then refreshes the views
 * that depend on it. Everything registered in initData is unregistered in onDestroy.
 */
package com.bririrex.app.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.TrafficStats;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.fennera.geely.R;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.GlobalConfig;
import com.bririrex.app.sdk.bz.albummgr.mode.VImage;
import com.bririrex.app.sdk.bz.albummgr.mode.VVideo;
import com.bririrex.app.sdk.bz.devmgr.service.DevapiSender;
import com.bririrex.app.sdk.bz.devmgr.service.DeviceRouterMgr;
import com.bririrex.app.sdk.bz.gpsmgr.model.GpsRmcInfo;
import com.bririrex.app.sdk.bz.gpsmgr.model.GpsStateInfo;
import com.bririrex.app.sdk.bz.gpsmgr.model.GpsTrack;
import com.bririrex.app.sdk.bz.gpsmgr.service.TrackService;
import com.bririrex.app.sdk.bz.livemgr.AbsLiveStateListerner;
import com.bririrex.app.sdk.bz.map.modle.OptionLine;
import com.bririrex.app.sdk.bz.map.modle.OverlayFactory;
import com.bririrex.app.sdk.bz.paiyouq.model.TrackPointData;
import com.bririrex.app.sdk.bz.phone.AbsNetworkConnectListener;
import com.bririrex.app.sdk.common.VCallBack;
import com.bririrex.app.sdk.contast.VerConstant;
import com.bririrex.app.sdk.framework.IMsgObserver;
import com.bririrex.app.sdk.player.AbsMediaPlayerLib;
import com.bririrex.app.sdk.player.MediaPlayerFactory;
import com.bririrex.app.sdk.player.RtspDecodAndExoPlayerLib;
import com.bririrex.app.sdk.player.RtspDecodAndIjkPlayerLib;
import com.bririrex.app.sdk.player.TcpAndExoPlayerLib;
import com.bririrex.app.sdk.player.TcpAndIjkPlayerLib;
import com.bririrex.app.sdk.player.TcpAndMediaPlayerLib;
import com.bririrex.app.sdk.player.TcpDirectMediaPlayer;
import com.bririrex.app.sdk.sharedata.VParams;
import com.bririrex.app.sdk.utils.FileUtils;
import com.bririrex.app.sdk.utils.ImgUtils;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VRunnable;
import com.bririrex.app.sdk.utils.bean.VOmitTask;
import com.bririrex.app.sdk.utils.bean.VTask;
import com.bririrex.app.sdk.utils.decoder.CacheBitmap;
import com.bririrex.app.sdk.utils.decoder.IDecoder;
import com.bririrex.app.ui.handlerbean.PlaybackCropCallback;
import com.bririrex.app.ui.handlerbean.PlaybackCropHandler;
import com.bririrex.app.ui.handlerbean.PlaybackGuideHandler;
import com.bririrex.app.ui.handlerbean.PlaybackH265Handler;
import com.bririrex.app.ui.handlerbean.PlaybackMapviewHandler;
import com.bririrex.app.ui.handlerbean.PlaybackPasswordHandler;
import com.bririrex.app.ui.handlerbean.PlaybackTrackHandler;
import com.bririrex.app.ui.player.AbsLightPlayerController;
import com.bririrex.app.ui.player.LightLivePlayerController;
import com.bririrex.app.ui.util.DisplayUtils;
import com.bririrex.app.ui.util.PermissionUtils;
import com.bririrex.app.ui.util.TouchUtils;
import com.bririrex.app.ui.util.VToast;
import com.bririrex.app.ui.util.widget.WAysnTask;
import com.bririrex.app.ui.widget.CircleProgressView;
import com.bririrex.app.ui.widget.VMapView;
import com.bririrex.app.ui.widget.VTrackPanelView;
import com.bririrex.app.ui.widget.dialog.CameraAlarmDlg;
import com.bririrex.app.ui.widget.dialog.DialogUitls;
import com.bririrex.app.ui.widget.dialog.SimpleDialog;
import com.bririrex.app.ui.widget.dialog.VDialog;
import com.bririrex.app.ui.widget.dialog.WaitingDialog;
import com.bririrex.app.ui.widget.seekbar.rulerseek.SeekInfo;
import com.bririrex.app.ui.widget.seekbar.rulerseek.TrackRulerSeekbar;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 小轻车隔空预览页面
 */
public class LightLivePlayerActivity extends AbsLightPlayerActivity implements IMsgObserver, View.OnClickListener {

    /**
     * The shared GPS track service. It supplies the current location and the GPS state that drives
     * the map-mode button; this screen registers for GPS_STATE_CHANGE on it.
     */
    private TrackService trackMgr = AppLib.getInstance().trackMgr;
    private AbsLiveStateListerner liveListener;
    private LinearLayout bigMediaLayout;
    private LinearLayout smallMediaLayout;
    private TcpDirectMediaPlayer smallPlayerLib;
    private View bufferText;
    private RelativeLayout statusLayout;
    private ImageView statusRecord;
    private TextView statusRecordStop;
    private TextView statusSdcard;
    private LinearLayout playbackThumbLayout;
    private TextView playbackThumbTitle;
    private ImageView playbackThumbImage;
    private TextView playbackThumbTime;
    private TrackRulerSeekbar rulerSeekbar;
    private TextView tvCropDuration;
    private ImageView ivSnapshotThumb;
    private View ivShoot;
    private ImageView ivAlbumBtn;
    private ImageView ivCropBtn;
    private ImageView ivCropMapmode;
    private TextView tvCropBtn;
    private ImageView recordAudioIv;
    private ImageView recordAudioLandscapeIv;
    private TextView tvSmallStream;
    private TextView tvSmallStreamLandScape;
    /**
     * Set in onStop so the first dispatchPlayLive after coming back waits 2 s before starting live
     * RTSP. dispatchPlayLive clears it again, so only that first call is delayed.
     */
    private boolean needPlayLiveDelay;
    /**
     * Starts true so the first player tries hardware decoding. onPlayEnded clears it to rebuild
     * the player with software decoding; once it is false, a second end finishes the screen.
     */
    private boolean isTryHardDecode = true;
    /**
     * Arms one device-cover snapshot per resume. startPlayback consumes it, and it is re-armed
     * when a save fails or when live play restarts through onPlayFile(null).
     */
    private boolean isNeedSnapshotUserDeviceCover = true;
    /**
     * Guards against overlapping snapshots. It is set before calling snapshoot and cleared only
     * when the capture fails or the thumbnail animation ends.
     */
    private boolean onActionSnapshotClick;
    /**
     * Read from the intent in onCreate. Only when it is true may checkHint offer the
     * modify-password dialog.
     */
    private boolean isFromeDeviceSearch = false;

    /**
     * Reacts to the network connect task that onResume starts. Both completion paths end in
     * dispatchPlayLive, but only while the screen is visible.
     */
    private AbsNetworkConnectListener connTask = new AbsNetworkConnectListener() {
        @Override
        public boolean onConnecting() {
            // Reports true while the screen is hidden, so the connect task is told about the
            // hidden state during connecting.
            return !isVisible();
        }

        @Override
        public boolean onPreConn(boolean result, boolean isTimeOut) {
            // Live play starts here only when the pre-connect check both succeeded and timed out,
            // and the screen is visible; the same combined flag is returned.
            if (result && isTimeOut && isVisible()) {
                dispatchPlayLive();
            }
            return result && isTimeOut;
        }

        @Override
        public void onConnectResult(boolean validDevice, boolean isTimeout) {
            if (isVisible()) {
                dispatchPlayLive();
            }
        }
    };


    /**
     * Hides the snapshot thumbnail. onActionSnapshot schedules it 5 s after a capture, or 2 s
     * while cropping.
     */
    private Runnable snapshootTask = new Runnable() {
        @Override
        public void run() {
            ivSnapshotThumb.setVisibility(View.INVISIBLE);
        }
    };

    /**
     * Drives the crop UI through the PlaybackCropHandler life cycle: onStart, repeated
     * onDurationCheck, onFinish, then onSaveResult. onCancel undoes the UI on any abort. The
     * waiting dialog is kept here so onCancel can dismiss the one onFinish opened.
     */
    private PlaybackCropCallback cropCallback = new PlaybackCropCallback() {
        WaitingDialog waitingDialog;
        SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss");

        @Override
        public void onStart(boolean isStart, final PlaybackCropHandler handler) {
            // A false start leaves the normal controls in place.
            if (!isStart) {
                return;
            }
            runOnUi(new Runnable() {
                @Override
                public void run() {
                    tvCropDuration.setVisibility(View.VISIBLE);
                    findViewById(R.id.iv_setting_action).setVisibility(View.GONE);
                    findViewById(R.id.media_bar_portrait).setVisibility(View.GONE);
                    tvSmallStream.setVisibility(View.GONE);
                    ((TextView) findViewById(R.id.tv_device_name)).setText(R.string.player_title_media_crop);
                    // The done button starts disabled; onDurationCheck enables it once the clip
                    // reaches PLAYBACK_CROP_DURATION_MIN.
                    tvCropBtn.setBackgroundResource(R.drawable.player_icon_light_done_disable);
                    findViewById(R.id.rl_ctrl_normal).setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_by_right_out_hide));
                    findViewById(R.id.rl_ctrl_crop).setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_by_right_into_show));
                    findViewById(R.id.rl_ctrl_normal).setVisibility(View.GONE);
                    findViewById(R.id.rl_ctrl_crop).setVisibility(View.VISIBLE);
                    // Asks the controller for an immediate length check, so the duration label
                    // fills in without waiting for playback progress.
                    mediaCtrl.checkCropTime();
                }
            });
        }

        @Override
        public void onCancel(PlaybackCropHandler handler) {
            // May be called from the save thread. It re-posts itself to the UI thread and returns,
            // because every step below touches views.
            if (!SystemUtils.isInMainThread()) {
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        onCancel(handler);
                    }
                });
                return;
            }
            updateSmallStreamView();
            tvCropDuration.setVisibility(View.GONE);
            findViewById(R.id.iv_setting_action).setVisibility(View.VISIBLE);
            findViewById(R.id.media_bar_portrait).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_device_name)).setText(device.getName());
            findViewById(R.id.rl_ctrl_normal).setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_by_left_into_show));
            findViewById(R.id.rl_ctrl_crop).setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_by_left_out_hide));
            findViewById(R.id.rl_ctrl_normal).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_ctrl_crop).setVisibility(View.GONE);
            // A start of -1 clears the highlighted crop range on the ruler.
            rulerSeekbar.updateCrop(-1, 0);
            tvCropDuration.setVisibility(View.GONE);
            if (waitingDialog != null)
                waitingDialog.dismiss();
        }

        @Override
        public void onDurationCheck(PlaybackCropHandler handler, long startTime, long duration) {
            // Checks arriving after the handler has stopped are ignored, so a late tick cannot
            // re-show crop state.
            if (handler.isStop()) {
                return;
            }
            // Example: duration 125000 ms gives 125 s, so the seconds part is 5 and the minutes
            // part is 2, and the label reads "2 <minute> 5<second>". Under a minute only the
            // seconds text is shown.
            String second = (duration / 1000) % 60 + getString(R.string.comm_second);
            String minute = (duration / 1000) / 60 > 0 ? (duration / 1000) / 60 + " " + getString(R.string.comm_minute) + " " + second : second;
            // The transfer-rate suffix is measured from the previous call, so each tick shows the
            // rate over the last check interval.
            tvCropDuration.setText(getString(R.string.about_update_downed) + " " + minute + " (" + getTransportRateText() + ")");
            rulerSeekbar.updateCrop(startTime, duration);
            if (duration >= PLAYBACK_CROP_DURATION_MIN) {
                tvCropBtn.setBackgroundResource(R.drawable.player_icon_light_done_enable);
            }
            // Reaching 180000 ms finishes the crop as if the user had pressed done, which leads to
            // onFinish.
            if (duration >= PLAYBACK_CROP_DURATION_MAX) {
                handler.completeByUser();
            }
        }

        @Override
        public void onFinish(final PlaybackCropHandler handler, boolean isFromUser) {
            long duration = handler.getDuration();
            VLog.v(logTag2, "PlaybackCrop onFinish duration = " + duration + " isFromUser = " + isFromUser);
            // Clips of at least 5000 ms are saved; the player is stopped first, and the result
            // comes back in onSaveResult. Shorter clips are dropped through onCancel with an error
            // toast.
            if (duration >= PLAYBACK_CROP_DURATION_MIN) {
                player.stop();
                waitingDialog = WaitingDialog.createGeneralDialog(LightLivePlayerActivity.this, getString(R.string.play_live_save_crop_video));
                waitingDialog.show(60);
                handler.saveFile(device);
            } else {
                onCancel(handler);
                VToast.makeLong(R.string.play_live_crop_down_video_error);
            }
        }

        @Override
        public void onSaveResult(final PlaybackCropHandler handler, final VVideo video) {
            // A failed save restores the crop UI and restarts live play on the UI thread. The
            // toast is shown from whichever thread delivered the result.
            if (video == null) {
                onCancel(handler);
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        dispatchPlayLive();
                    }
                });
                VToast.makeLong(R.string.play_live_crop_down_video_error);
                return;
            }

            if (!SystemUtils.isInMainThread()) {
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        onSaveResult(handler, video);
                    }
                });
                return;
            }

            // The crop UI is torn down 500 ms later, skipped if the screen is finishing, while the
            // saved clip opens at once in LocalPlayerActivity.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        onCancel(handler);

                    }
                }
            }, 500);
            Intent intent = new Intent(getContext(), LocalPlayerActivity.class);
            intent.putExtra("extra", new String[]{video.localUrl});
            intent.putExtra("position", 0);
            intent.putExtra("extra_bssid", device.bssid);
            intent.putExtra("extra_uuid", device.devUuid);
            startActivity(intent);
        }
    };

    /**
     * Starts live play right away, or after a 2 s MSG_INIT_PLAY_LIVE for live-RTSP devices coming
     * back from onStop. handlePlayerEvent turns that message into toPlaylive. Pending copies are
     * removed first so repeated calls leave only one.
     */
    private void dispatchPlayLive() {
        if (VerConstant.supportLiveRtsp(device) && needPlayLiveDelay) {
            handler.removeMessages(MSG_INIT_PLAY_LIVE);
            handler.sendEmptyMessageDelayed(MSG_INIT_PLAY_LIVE, 2000);
        } else {
            mediaCtrl.toPlaylive();
            updateSettingViews();
        }
        needPlayLiveDelay = false;
    }

    /**
     * Loads the thumbnail for a ruler position dragged by the user. Every seek restarts a 2 s
     * playTask timer, so playback begins 2 s after the last drag if the thumbnail panel is still
     * open.
     */
    private VOmitTask<SeekInfo, Bitmap> playbackThumbOmitTask = new VOmitTask<SeekInfo, Bitmap>(1) {
        private String lastTimeStr = "";
        private SeekInfo lastInfo;

        @Override
        protected Bitmap doInBackground(SeekInfo info) {
            try {
                this.lastInfo = info;
                handler.removeCallbacks(playTask);
                handler.postDelayed(playTask, 2000);
                // A time of -1 means the ruler is at live. The tag is cleared so
                // onActionPlaybackStart falls back to toPlaylive.
                if (info.timeMs == -1) {
                    lastTimeStr = "";
                    playbackThumbImage.setTag(playbackThumbImage.getId(), null);
                    return null;
                }
                lastTimeStr = TimeUtils.formatFull(info.timeMs, false);
                // The tag holds the target time in ms as a Long. onActionPlaybackStart and
                // onActionCrop read it back by the same view id.
                playbackThumbImage.setTag(playbackThumbImage.getId(), info.timeMs);
                String thumb = AppLib.getInstance().liveMgr.getDevPlaybackMgr(device.getCurOprDev()).getThumbImgByTime(info.timeMs);
                if (thumb != null) {
                    return BitmapFactory.decodeFile(thumb);
                }
            } catch (Exception ignored) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // After the screen is finished the decoded bitmap is recycled instead of shown.
            if (isFinished) {
                if (bitmap != null)
                    bitmap.recycle();
                return;
            }
            // Cropping is shown as unavailable only when the ruler is at live and the controller
            // is previewing; any chosen time enables it.
            if (StringUtils.isEmpty(lastTimeStr) && mediaCtrl.isPreview()) {
                setCropBtnBackgroundResource(R.drawable.player_icon_light_crop_disable);
                ivCropMapmode.setBackgroundResource(R.drawable.player_icon_mapmode_crop_disable);
            } else {
                setCropBtnBackgroundResource(R.drawable.player_sel_light_crop);
                ivCropMapmode.setBackgroundResource(R.drawable.player_sel_mapmode_crop);
            }
            if (lastInfo.isGevent) {
                playbackThumbTitle.setVisibility(View.VISIBLE);
                playbackThumbTitle.setText(R.string.attention_urgent);
                playbackThumbTitle.setBackgroundColor(getResources().getColor(R.color.color_red_ff0000));
                playbackThumbImage.setBackgroundResource(R.drawable.player_capture_img_round_event_bg);
            } else if (lastInfo.isTlms) {
                playbackThumbTitle.setVisibility(View.VISIBLE);
                playbackThumbTitle.setText(R.string.attention_parking);
                playbackThumbTitle.setBackgroundColor(getResources().getColor(R.color.color_f5c83d));
                playbackThumbImage.setBackgroundResource(R.drawable.player_capture_img_round_rlms_bg);
            } else {
                playbackThumbTitle.setVisibility(View.INVISIBLE);
                playbackThumbImage.setBackgroundResource(R.drawable.player_capture_img_round_bg);
            }
            playbackThumbTime.setText(lastTimeStr);
            // At live the image is hidden. A missing thumbnail for a real time keeps the previous
            // image instead of blanking it.
            if (lastInfo.timeMs == -1) {
                playbackThumbImage.setVisibility(View.INVISIBLE);
            } else if (bitmap != null) {
                playbackThumbImage.setVisibility(View.VISIBLE);
                playbackThumbImage.setImageBitmap(bitmap);
            }
        }
    };

    /**
     * Feeds the map and data panel from the track handler. Live location is drawn only in preview,
     * and recorded play time only outside preview.
     */
    private PlaybackTrackHandler.TrackCallback trackCallback = new PlaybackTrackHandler.TrackCallback() {
        @Override
        public boolean isPreview() {
            return mediaCtrl == null || mediaCtrl.isPreview();
        }

        @Override
        public void onCurrGprmcinfo(GpsRmcInfo gprmc) {
            if (isPreview()) {
                if (gprmc != null) {
                    mapviewHandler.updateLocation(gprmc.getLatLng(), 0);
                    panelView.refreshGpsRmcInfo(gprmc);
                }
            }
        }

        @Override
        public void onReinitPreviewTrack(GpsTrack track) {
            // The map is first moved to the last known live location, then, if a track exists,
            // redrawn with its line and events and centered on its first point.
            onCurrGprmcinfo(trackMgr.getCurrLastLocation());
            if (track == null) {
                return;
            }
            OptionLine ol = OverlayFactory.getOptionLine(track);
            List<TrackPointData> eventList = track.getEventDatas(device);
            panelView.refreshGpsTrack(track);
            mapviewHandler.setTrackByFile(ol, eventList, track.isLive());
            if (ol != null) {
                mapviewHandler.updateLocation(ol.getPoints().get(0), 0);
            }
        }

        @Override
        public void onUpdateTrack(GpsTrack track) {
            panelView.refreshGpsTrack(track);
        }

        @Override
        public void updatePlaytime(GpsTrack track, GpsRmcInfo gprmc, boolean isPreview, long playTime) {
            if (!isPreview) {
                panelView.updateTime(playTime);
            }
        }
    };

    private PlaybackGuideHandler.GuideCallback guideCallback = new PlaybackGuideHandler.GuideCallback() {
        @Override
        public boolean isPreview() {
            return false;
        }

        @Override
        public void onGuideHide(ViewGroup guide) {
            checkHint();
        }

        @Override
        public void onGuideShow(ViewGroup guide) {

        }
    };

    /**
     * Lets the H265 handler inspect the current playback URL. It returns null in preview or when
     * no segment is playing.
     */
    private PlaybackH265Handler.H265Callback h265Callback = new PlaybackH265Handler.H265Callback() {
        @Override
        public String getPlaybackUrl() {
            if (mediaCtrl != null) {
                LightLivePlayerController.PlaybackInfo info = mediaCtrl.getPlaybackInfo();
                if (info != null)
                    return info.url;
            }
            return null;
        }

        @Override
        public void onConfigH265(boolean clickOk) {
        }

        @Override
        public boolean isPreview() {
            return mediaCtrl == null || mediaCtrl.isPreview();
        }
    };

    private PlaybackPasswordHandler.PasswordCallback passwordCallback = new PlaybackPasswordHandler.PasswordCallback() {
        @Override
        public boolean isPreview() {
            return mediaCtrl == null || mediaCtrl.isPreview();
        }

        @Override
        public void onCancel() {
            checkHint();
        }
    };

    /**
     * Starts playback at the time tagged on the thumbnail if the panel is still open. While
     * cropping, the panel is closed first so nothing restarts.
     */
    private Runnable playTask = new Runnable() {
        @Override
        public void run() {
            if (mediaCtrl.isCroping()) {
                playbackThumbLayout.setVisibility(View.GONE);
            }
            if (playbackThumbLayout.getVisibility() == View.VISIBLE) {
                onActionPlaybackStart(playbackThumbImage);
            }
        }
    };

    private PlaybackMapviewHandler mapviewHandler;
    private PlaybackTrackHandler trackHandler;
    private PlaybackGuideHandler guideHandler;
    private PlaybackH265Handler h265Handler;
    private PlaybackPasswordHandler passwordHandler;
    private VTrackPanelView panelView;
    private LightLivePlayerController mediaCtrl;
    private RelativeLayout mediaLayout;
    private SurfaceView surfaceView;
    private SurfaceView surfaceViewSmall;


    /**
     * Asks before abandoning an active crop. Confirming cancels the crop through its handler, and
     * when triggered by back, also closes the screen.
     */
    private void cancelCropAndExit(final boolean isBack) {
        SimpleDialog simpleDialog = new SimpleDialog(this);
        simpleDialog.setSimpleDes(getString(R.string.video_crop_quit_download_dialog_content));
        simpleDialog.setSimpleConfirmTxt(getString(R.string.video_crop_quit));
        simpleDialog.setSimpleCancelTxt(getString(R.string.video_crop_continue_download));
        simpleDialog.setSimpleDialogClickListener(new SimpleDialog.OnSimpleDialogClickListenerAdapter() {
            public void onConfirm(SimpleDialog tipDialog) {
                super.onConfirm(tipDialog);
                cropCallback.getHandler().completeByCancle(isBack);
                if (isBack) {
                    finish();
                }
            }
        });
        simpleDialog.show();
    }

    /**
     * After 1 s, shows at most one prompt, in priority order: the guide, the password dialog (only
     * when opened from device search), then the H265 dialog. Both the guide-hide and
     * password-cancel callbacks call this again, so the prompts chain one after another.
     */
    private void checkHint() {
        runOnUiDelayed(new Runnable() {
            @Override
            public void run() {
                if (!guideHandler.isAlreadyShow()) {
                    guideHandler.checkAndShowGuide(-1);
                } else if (isFromeDeviceSearch && !passwordHandler.isAlreadyShow()) {
                    passwordHandler.showModifyDevicePassword();
                } else if (h265Handler.isNeedShow()) {
                    h265Handler.checkAndSettingH265Dialog(LightLivePlayerActivity.this);
                }
            }
        }, 1000);
    }

    /**
     * Runs after onCreate has resolved device. initView built the handlers before that lookup, so
     * each handler is given the device again here.
     */
    private void initData() {
        trackHandler.setDevice(device);
        guideHandler.setDevice(device);
        h265Handler.setDevice(device);
        passwordHandler.setDevice(device);
        ((TextView) findViewById(R.id.tv_device_name)).setText(device.getName());
        ((AnimationDrawable) statusRecord.getBackground()).start();
        rulerSeekbar.updateScale(device.getCurOprDev());
        rulerSeekbar.setRulerBarListener(new TrackRulerSeekbar.RulerBarListener() {
            @Override
            public void onSeek(TrackRulerSeekbar seekbar, SeekInfo seekInfo) {
                // Only user drags act; programmatic seekTo calls from playback progress come back
                // with isFromUser false.
                if (!seekInfo.isFromUser) {
                    return;
                }
                playbackThumbLayout.setVisibility(View.VISIBLE);
                // Picking a date plays the tagged time at once through playTask, without loading a
                // thumbnail.
                if (seekInfo.isFromeDate) {
                    playbackThumbImage.setTag(playbackThumbImage.getId(), seekInfo.timeMs == -1 ? null : seekInfo.timeMs);
                    playTask.run();
                } else {
                    playbackThumbOmitTask.start(seekInfo);
                }
            }
        });
        // The manual record button is shown only when the device parameter equals 1.
        ivShoot.setVisibility(device.params.supportManualGsensor == 1 ? View.VISIBLE : View.GONE);
        panelView.setDevice(device, new VTrackPanelView.PanelCallback() {
            @Override
            public boolean isPreview() {
                return mediaCtrl == null || mediaCtrl.isPreview();
            }
        }, false, false);
        liveListener = new AbsLiveStateListerner() {
            @Override
            public void playbackListUpdate(int notifyType, Object obj) {
                VLog.v(logTag2, "eventType:" + notifyType);
                // Only notify types 0 and 1 rebuild the ruler scale, and the rebuild is posted to
                // the UI thread.
                if (notifyType == 0 || notifyType == 1) {
                    post(new Runnable() {
                        public void run() {
                            rulerSeekbar.updateScale(device.getCurOprDev());
                        }
                    });
                }
            }
        };
        AppLib.getInstance().devMgr.register(GlobalMsgID.DEVICE_ASSOCIATION_DEV_CONNECT_STATUS_CHANGE, this);
        AppLib.getInstance().devMgr.register(GlobalMsgID.DEVICE_DISCONNECTED, this);
        AppLib.getInstance().devMgr.register(GlobalMsgID.DEVICE_POWEROFF_MSG, this);
        AppLib.getInstance().devMgr.register(GlobalMsgID.DEVICE_OPRATE_DEV_CHANGE, this);
        AppLib.getInstance().devMgr.register(GlobalMsgID.NVT_SPORTS_SENSE_MSG, this);
        AppLib.getInstance().alarmMgr.register(GlobalMsgID.SD_DEVICE_IS_OK, this);
        AppLib.getInstance().alarmMgr.register(GlobalMsgID.SD_DEVICE_NOTFOUND_ALARM, this);
        AppLib.getInstance().devnetMgr.register(GlobalMsgID.DEVNET_LIVE_CAPTURE_FHD, this);
        AppLib.getInstance().devMgr.register(GlobalMsgID.DEVICE_RECORD_STATUS_CHANGE, this);
        AppLib.getInstance().liveMgr.registeLiveListener(0, liveListener);
        AppLib.getInstance().localResMgr.register(GlobalMsgID.RESOURCE_WAIT_DOWNLOAD_FILE_CHANGE, this);
        trackMgr.register(GlobalMsgID.GPS_STATE_CHANGE, this);
        // For devApiType 1 the crop button always uses the enabled selector;
        // setCropBtnBackgroundResource keeps it that way afterwards.
        if (device != null && device.devApiType == 1) {
            setCropBtnBackgroundResource(R.drawable.player_sel_light_crop);
        }
        // In the custom build, device parameters are queried in the background so the microphone
        // control can be shown once they arrive.
        if (GlobalConfig.isGeelyCustom()) {
            SystemUtils.asyncTaskExec(new QueryDeviceParamTask(this));
        }
        // The first hint check waits for the storage-permission request to finish.
        PermissionUtils.requestStoragePermissionAction(this, () -> {
            checkHint();
            return null;
        });
    }

    private void initView() {
        mediaLayout = findViewById(R.id.rl_media_layout);
        bigMediaLayout = findViewById(R.id.big_surface_layout);
        surfaceView = findViewById(R.id.surface_view);
        smallMediaLayout = findViewById(R.id.small_surface_layout);
        surfaceViewSmall = findViewById(R.id.media_switch_surface);
        bufferText = findViewById(R.id.playback_buffer_text);
        statusLayout = findViewById(R.id.rl_status_layout);
        statusRecord = findViewById(R.id.iv_record_status);
        statusRecordStop = findViewById(R.id.iv_record_status_stop);
        statusSdcard = findViewById(R.id.iv_sdcard_status);
        playbackThumbLayout = findViewById(R.id.playback_thumb_layout);
        playbackThumbTitle = findViewById(R.id.playback_thumb_title);
        playbackThumbImage = findViewById(R.id.playback_thumb_image);
        playbackThumbTime = findViewById(R.id.playback_thumb_time);
        rulerSeekbar = findViewById(R.id.rl_playback_ruler);
        tvCropDuration = findViewById(R.id.tv_crop_duration);
        ivSnapshotThumb = findViewById(R.id.iv_snapshot_thumb);
        ivCropBtn = findViewById(R.id.iv_crop_btn);
        ivShoot = findViewById(R.id.iv_shoot_lay);
        ivAlbumBtn = findViewById(R.id.iv_album_lay);
        ivCropMapmode = findViewById(R.id.iv_crop_mapmode);
        tvCropBtn = findViewById(R.id.tv_crop_btn);
        tvSmallStream = findViewById(R.id.tv_small_stream);
        tvSmallStreamLandScape = findViewById(R.id.tv_small_stream_landscape);
        recordAudioIv = findViewById(R.id.media_record);
        recordAudioLandscapeIv = findViewById(R.id.landscape_ctrl_record_audio_iv);
        ImageView locationBtn = findViewById(R.id.location_mode_btn);
        View locOfflineView = findViewById(R.id.ll_offline);
        panelView = findViewById(R.id.track_data_layout);

        VMapView mapView = findViewById(R.id.track_data_mapview);
        mapAdapter = mapView.getAdapter();
        // The map, track, guide, H265 and password handlers are built here; onDestroy destroys
        // each of them.
        mapviewHandler = new PlaybackMapviewHandler(this, mapAdapter, locationBtn, locOfflineView, true);
        trackHandler = new PlaybackTrackHandler(device, mapviewHandler, trackCallback);
        guideHandler = new PlaybackGuideHandler(this, device, guideCallback);
        h265Handler = new PlaybackH265Handler(device, true, h265Callback);
        passwordHandler = new PlaybackPasswordHandler(this, device, passwordCallback);

        // Places the small picture-in-picture surface above the main video surface, with a
        // transparent format so the uncovered area shows through.
        surfaceViewSmall.setZOrderMediaOverlay(true);
        surfaceViewSmall.getHolder().setFormat(PixelFormat.TRANSPARENT);
        tvSmallStream.setOnClickListener(this);
        tvSmallStreamLandScape.setOnClickListener(this);
    }

    /**
     * Sends one parameter change to the device off the UI thread, then refreshes the settings
     * controls. Only ACTION_MICRO is handled; any other action yields null.
     */
    private void modifyDeviceParam(int action, Object param) {
        new VTask<Object, Integer>() {
            @Override
            protected Integer doBackground(Object o) {
                switch (action) {
                    case ACTION_MICRO:
                        return DevapiSender.setVoiceMicrophone(device, (Boolean) param).faultNo;
                    default:
                        return null;
                }
            }

            @Override
            protected void doPost(Integer faultNo) {
                // A nonzero fault shows a failure toast, but the controls are still refreshed
                // unless the screen is finishing.
                if (faultNo != 0) {
                    VToast.makeShort(R.string.comm_msg_save_failed);
                }
                if (isFinishing()) {
                    return;
                }
                updateSettingViews();
            }
        };
    }

    /**
     * Runs on the handler thread through msgArrival.
     */
    private void onMsgChange(int msgId, Object obj) {
        switch (msgId) {
            case GlobalMsgID.DEVICE_DISCONNECTED:
                // Only this device's disconnect closes the screen; other devices' events are
                // ignored here.
                if (device.equals(obj)) {
                    finish();
                }
                break;
            case GlobalMsgID.DEVICE_POWEROFF_MSG:
                if (device.equals(obj)) {
                    finish();
                } else {
                    VLog.v(logTag2, "后路断开3,正在切换前路  isVisible = " + isVisible() + device.getCurOprDev());
                    if (isVisible()) {
                        mediaCtrl.toPlaylive();
                    }
                }
                break;
            case GlobalMsgID.NVT_SPORTS_SENSE_MSG:
                if (isVisible()) {
                    mediaCtrl.toPlaylive();
                    updateRecrodStatusView();
                }
                break;
            case GlobalMsgID.DEVICE_ASSOCIATION_DEV_CONNECT_STATUS_CHANGE:
                updateMediaSwitchView();
                break;
            case GlobalMsgID.SD_DEVICE_NOTFOUND_ALARM:
            case GlobalMsgID.SD_DEVICE_IS_OK:
            case GlobalMsgID.DEVICE_RECORD_STATUS_CHANGE:
            case GlobalMsgID.DEVNET_LIVE_CAPTURE_FHD:
                updateRecrodStatusView();
                break;
            case GlobalMsgID.DEVICE_OPRATE_DEV_CHANGE:
                rulerSeekbar.updateScale(device.getCurOprDev());
                break;
            case GlobalMsgID.RESOURCE_WAIT_DOWNLOAD_FILE_CHANGE:
                // Only changes for the device currently being operated rebuild the ruler.
                if (device.getCurOprDev().equals(obj)) {
                    rulerSeekbar.updateScale(device.getCurOprDev());
                }
                break;
            case GlobalMsgID.GPS_STATE_CHANGE:
                updateMapmodelView();
                break;
        }
    }

    /**
     * For devApiType 1 the requested background is ignored and the enabled selector is kept.
     */
    private void setCropBtnBackgroundResource(int normalBg) {
        if (device != null && device.devApiType == 1) {
            ivCropBtn.setBackgroundResource(R.drawable.player_sel_light_crop);
        } else {
            ivCropBtn.setBackgroundResource(normalBg);
        }
    }

    /**
     * Pops the stream-quality chooser next to the tapped label, with the current choice in red.
     * Both entries dismiss it and call switchSmallStream, which flips the flag.
     */
    private void showSmallOrBigStreamPopWindow(View view) {
        View contentView = View.inflate(this, R.layout.popupwindow_camera_live_portrait, null);
        if (view.getId() == tvSmallStreamLandScape.getId()) {
            contentView.findViewById(R.id.ll_small_or_big_stream_popwindow).setBackground(getResources().getDrawable(R.drawable.bg_small_stream_popuwindow_landscape));
        }
        TextView tvBigStream = contentView.findViewById(R.id.tv_palyer_2k_palyback_qualit_of_hd);
        TextView tvSmallStream = contentView.findViewById(R.id.tv_palyer_2k_palyback_qualit_of_nd);
        if (device.isStartSmallStream) {
            tvSmallStream.setTextColor(getResources().getColor(R.color.color_e60a14));
        } else {
            tvBigStream.setTextColor(getResources().getColor(R.color.color_e60a14));
        }
        final PopupWindow popupWindow = new PopupWindow(contentView, DisplayUtils.dip2px(getContext(), 92), DisplayUtils.dip2px(getContext(), 80));
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // A background drawable lets outside touches dismiss the popup on older Android versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.update();
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int startX = location[0];
        int startY = location[1];
        if (view.getId() == tvSmallStreamLandScape.getId()) {
            // The landscape label sits low on screen, so the popup is raised 65 dp; in both
            // orientations it is placed 97 dp left of the label.
            startY = startY - DisplayUtils.dip2px(getContext(), 65);
        }
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, startX - DisplayUtils.dip2px(getContext(), 97), startY);
        tvBigStream.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                switchSmallStream();
            }
        });
        tvSmallStream.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                switchSmallStream();
            }
        });
    }

    /**
     * Flips the stream choice, relabels both quality texts, then restarts at the thumbnail's
     * tagged time, or live if none is tagged.
     */
    private void switchSmallStream() {
        device.isStartSmallStream = !device.isStartSmallStream;
        tvSmallStreamSetText();
        onActionPlaybackStart(playbackThumbImage);
    }

    private void tvSmallStreamSetText() {
        tvSmallStream.setText(device.isStartSmallStream ? getString(R.string.palyer_2k_palyback_qualit_of_nd) : getString(R.string.palyer_2k_palyback_qualit_of_hd));
        tvSmallStreamLandScape.setText(device.isStartSmallStream ? getString(R.string.palyer_2k_palyback_qualit_of_nd) : getString(R.string.palyer_2k_palyback_qualit_of_hd));
    }

    /**
     * Lays out the screen for the current orientation and pushes the new sizes to both players. It
     * runs from onResume and onConfigurationChanged.
     */
    private void updateLayoutByOrientation() {
        DisplayMetrics dmOld = DisplayUtils.getDisplaySize(this);
        ImageView btnBack = findViewById(R.id.iv_backaction);
        View topBar = findViewById(R.id.rl_actionbar);
        RelativeLayout.LayoutParams mediaLp = (RelativeLayout.LayoutParams) mediaLayout.getLayoutParams();
        RelativeLayout.LayoutParams mediaSwitchLp = (RelativeLayout.LayoutParams) smallMediaLayout.getLayoutParams();
        LinearLayout.LayoutParams bigSurfaceLp = (LinearLayout.LayoutParams) surfaceView.getLayoutParams();
        RelativeLayout.LayoutParams seekbarLp = (RelativeLayout.LayoutParams) rulerSeekbar.getLayoutParams();
        RelativeLayout.LayoutParams statusLp = (RelativeLayout.LayoutParams) statusLayout.getLayoutParams();
        if (isPortrait()) {
            // Passing null forces the OSD and ruler back on, since portrait offers no tap to
            // toggle them.
            onActionOsd(null);
            setStatusBarVsibility(true);
            topBar.setVisibility(View.VISIBLE);
            btnBack.setImageResource(R.drawable.player_icon_ligh_backaction);
            findViewById(R.id.media_bar_portrait).setVisibility(View.VISIBLE);
            findViewById(R.id.media_bar_landscape).setVisibility(View.GONE);
            mediaLp.topMargin = DisplayUtils.getViewdSize(topBar)[1];
            // Portrait uses the short screen side as width with a 16:9 height. Example: on
            // 1080x2340 the video area is 1080x607 and the small window is 202 high by 359 wide.
            mediaLp.width = Math.min(dmOld.widthPixels, dmOld.heightPixels);
            mediaLp.height = mediaLp.width * 9 / 16;
            //小窗画面区域（仅小轻车）
            mediaSwitchLp.height = mediaLp.height / 3;
            mediaSwitchLp.width = mediaSwitchLp.height * 16 / 9;
            mediaSwitchLp.topMargin = 0;
            mediaSwitchLp.rightMargin = 0;
            //回放进度视频素材栏
            seekbarLp.addRule(RelativeLayout.BELOW, mediaLayout.getId());
            seekbarLp.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rulerSeekbar.setBackgroundColor(getResources().getColor(R.color.white_full));
            rulerSeekbar.setAlpha(1f);
            //状态栏（仅小轻车）
            statusLp.leftMargin = 0;
        } else {
            setStatusBarVsibility(false);
            btnBack.setImageResource(R.drawable.player_icon_ligh_backaction_lan);
            topBar.setVisibility(View.GONE);
            findViewById(R.id.media_bar_portrait).setVisibility(View.GONE);
            findViewById(R.id.media_bar_landscape).setVisibility(View.VISIBLE);
            mediaLp.topMargin = 0;
            // Landscape fills the long side. Example: on 1080x2340 the video area is 2340x1080 and
            // the small window is 360x640, inset 20 dp from the top and 45 dp from the right.
            mediaLp.width = Math.max(dmOld.widthPixels, dmOld.heightPixels);
            mediaLp.height = Math.min(dmOld.widthPixels, dmOld.heightPixels);
            //小窗画面区域（仅小轻车）
            mediaSwitchLp.height = Math.min(dmOld.widthPixels, dmOld.heightPixels) / 3;
            mediaSwitchLp.width = mediaSwitchLp.height * 16 / 9;
            mediaSwitchLp.topMargin = DisplayUtils.dip2px(this, 20);
            mediaSwitchLp.rightMargin = DisplayUtils.dip2px(this, 45);
            //回放进度视频素材栏
            seekbarLp.removeRule(RelativeLayout.BELOW);
            seekbarLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rulerSeekbar.setBackgroundColor(getResources().getColor(R.color.black_full));
            rulerSeekbar.setAlpha(0.5f);
            //状态栏（仅小轻车）
            statusLp.leftMargin = DisplayUtils.dip2px(this, 40);
        }
        mediaLayout.setLayoutParams(mediaLp);
        // The players size their surfaces from these parent sizes, so they are updated right after
        // the layout params.
        player.setSurfaceParentWidth(mediaLp.width);
        player.setSurfaceParentHeight(mediaLp.height);
        smallMediaLayout.setLayoutParams(mediaSwitchLp);
        smallPlayerLib.setSurfaceParentWidth(mediaSwitchLp.width);
        smallPlayerLib.setSurfaceParentHeight(mediaSwitchLp.height);
        rulerSeekbar.setLayoutParams(seekbarLp);
        statusLayout.setLayoutParams(statusLp);
        findViewById(R.id.iv_setting_action).setVisibility(mediaCtrl.isCroping() ? View.GONE : View.VISIBLE);
        updateSmallStreamView();
        updateMediaSwitchView();
        updateRecrodStatusView();
        updateMapmodelView();
        updateSurfaceView();
        // Outside preview the main surface is stretched to the whole video area.
        if (!mediaCtrl.isPreview()) {
            bigSurfaceLp.topMargin = 0;
            bigSurfaceLp.width = mediaLp.width;
            bigSurfaceLp.height = mediaLp.height;
            surfaceView.setLayoutParams(bigSurfaceLp);
        }
    }

    private void updateMapmodelView() {
        GpsStateInfo stateInfo = trackMgr.gpsStateInfo;
        // A state above 0 shows the map button; state 2 uses the GPS-ok icon. At 0 or below, the
        // map panel is closed and the button and hint are hidden.
        if (stateInfo.state > 0) {
            findViewById(R.id.iv_mapmode_btn).setVisibility(View.VISIBLE);
            // The hint stays until onMapmodeHint stores this flag.
            boolean isHint = (Boolean) VParams.getParam("youmera_first_hint_gps_tagboolean", false);
            findViewById(R.id.tv_mapmode_hint).setVisibility(isHint ? View.GONE : View.VISIBLE);
            ImageView trackGpsStatus = findViewById(R.id.track_gps_status);
            if (stateInfo.state == 2) {
                trackGpsStatus.setImageResource(R.drawable.player_icon_mapmode_gpsok);
            } else {
                trackGpsStatus.setImageResource(R.drawable.player_icon_mapmode_gpsunok);
            }
        } else {
            onActionSwitchMapmode(null);
            findViewById(R.id.iv_mapmode_btn).setVisibility(View.GONE);
            findViewById(R.id.tv_mapmode_hint).setVisibility(View.GONE);
        }
    }

    private void updateMediaSwitchView() {
        VLog.v(logTag2, "updateMediaSwitchView;device.isSupportSwitch():" + device.isSupportSwitch());
        if (device.isSupportSwitch()) {
            // Picture-in-picture shows only in preview and when the device allows it. Otherwise
            // the two switch buttons are shown instead.
            if (mediaCtrl.isPreview() && !VerConstant.isNotSupportPictureInPicture(device)) {
                smallMediaLayout.setVisibility(View.VISIBLE);
                surfaceViewSmall.setVisibility(View.VISIBLE);
                findViewById(R.id.media_switch_btn2).setVisibility(View.GONE);
                findViewById(R.id.media_switch_btn1).setVisibility(View.GONE);
            } else {
                smallMediaLayout.setVisibility(View.GONE);
                surfaceViewSmall.setVisibility(View.GONE);
                findViewById(R.id.media_switch_btn2).setVisibility(View.VISIBLE);
                findViewById(R.id.media_switch_btn1).setVisibility(View.VISIBLE);
            }
        } else {
            smallMediaLayout.setVisibility(View.GONE);
            surfaceViewSmall.setVisibility(View.GONE);
            findViewById(R.id.media_switch_btn1).setVisibility(View.GONE);
            findViewById(R.id.media_switch_btn2).setVisibility(View.GONE);
        }
    }

    /**
     * Both indicators are hidden first; statusRecordStop is set only in the branches that decide
     * it. A storage fault takes priority over recording state, and recording state is shown only
     * in preview.
     */
    private void updateRecrodStatusView() {
        statusSdcard.setVisibility(View.GONE);
        statusRecord.setVisibility(View.GONE);
        if (!device.isSdcardStatsOK()) {
            statusRecordStop.setVisibility(View.GONE);
            statusSdcard.setVisibility(View.VISIBLE);
            statusSdcard.setText(device.getName() + getString(R.string.device_storage_exception));
        } else if (mediaCtrl.isPreview()) {
            if (device.devApiType == 1) {
                if (device.recordInfo.isStarted) {
                    statusRecordStop.setVisibility(View.GONE);
                    statusRecord.setVisibility(View.VISIBLE);
                } else {
                    statusRecordStop.setVisibility(View.VISIBLE);
                    statusRecord.setVisibility(View.GONE);
                }
            } else if (device.params.autoRecord == 0 && device.devApiType == 1) {
                statusRecordStop.setVisibility(View.GONE);
                statusRecord.setVisibility(View.VISIBLE);
            } else if (device.devApiType == 0) {
                statusRecord.setVisibility(View.VISIBLE);
            }
        }
    }

    private void updateSettingViews() {
        // The microphone control exists only in the custom build.
        if (!GlobalConfig.isGeelyCustom()) {
            return;
        }
        // A negative microphone value, or playback, hides both microphone buttons. Otherwise both
        // show selected when the value is 1.
        if (device.params.voiceMicrophone < 0
                || (mediaCtrl != null && mediaCtrl.isPlayback())) {
            recordAudioIv.setVisibility(View.GONE);
            recordAudioLandscapeIv.setVisibility(View.GONE);
        } else {
            recordAudioIv.setVisibility(View.VISIBLE);
            recordAudioLandscapeIv.setVisibility(View.VISIBLE);
            recordAudioIv.setSelected(device.params.voiceMicrophone == 1);
            recordAudioLandscapeIv.setSelected(device.params.voiceMicrophone == 1);
        }
    }

    private void updateSmallStreamView() {
        // The quality label is shown only during non-crop playback on devices that support the
        // small stream, and only the label for the current orientation.
        if (device.supportSmallStream == 1 && mediaCtrl.isPlayback() && !mediaCtrl.isCroping()) {
            if (isPortrait()) {
                tvSmallStream.setVisibility(View.VISIBLE);
                tvSmallStreamLandScape.setVisibility(View.GONE);
            } else {
                tvSmallStream.setVisibility(View.GONE);
                tvSmallStreamLandScape.setVisibility(View.VISIBLE);
            }
            tvSmallStreamSetText();
        } else {
            tvSmallStream.setVisibility(View.GONE);
            tvSmallStreamLandScape.setVisibility(View.GONE);
        }
    }

    /**
     * Counter and time from the previous getTransportRateText call. A time of 0 means there was no
     * earlier sample.
     */
    private long lastRxBytes;
    private long lastRxTime;

    /**
     * The download rate since the last call (bytes received by the phone per second).
     */
    private String getTransportRateText() {
        long rxBytes = TrafficStats.getTotalRxBytes();
        long now = System.currentTimeMillis();
        // Uses the phone's total received bytes. Example: 1,000,000 bytes at 10,000 ms then
        // 1,500,000 at 12,000 ms gives 500,000 × 1000 / 2000 = 250,000 bytes/s. A first call, or a
        // clock that did not advance, yields 0, and a counter that went down is clamped to 0.
        long rate = lastRxTime == 0 || now <= lastRxTime ? 0 : (rxBytes - lastRxBytes) * 1000 / (now - lastRxTime);
        lastRxBytes = rxBytes;
        lastRxTime = now;
        return FileUtils.showFileSize(Math.max(rate, 0)) + "/S";
    }

    private void updateView() {
        ((TextView) findViewById(R.id.tv_device_name)).setText(device.getName());
    }

    @Override
    protected void onPlayEnded() {
        VLog.v(logTag2, "native is not support , switch to custom play.");
        if (GlobalConfig.IS_DEV_MODE) {
            VToast.makeLong("此机器不支持回放硬解（需定位）自动切软解预览");
        }
        // The hardware-decoding attempt gets a single software retry; a second end closes the
        // screen.
        if (!isTryHardDecode) {
            finish();
        } else {
            isTryHardDecode = false;
            player.destory();
            // The replacement player is set up the same way as in createPlayer, except that
            // decoding is now software. The two must be kept in step.
            if (device.isSupportPreviewRtsp() || VerConstant.supportLiveRtsp(device)) {
                player = MediaPlayerFactory.getMediaPlayerLib(surfaceView, this, 18, isTryHardDecode);
                player.setCachaBtimapFrame(3, PLAYBACK_CACHE_DURATION);
            } else {
                player = MediaPlayerFactory.getMediaPlayerLib(surfaceView, this, 17, isTryHardDecode);
                player.setStreamEncType(device.params.previewEncType);
            }
            player.init();
            player.setShowSurfaceViewBottom(true);
            player.setHwDecodeMode(isTryHardDecode);
            player.setPlayBack(true);
            player.setPercent2Start(PLAYBACK_CACHE_DURATION);
            // The controller is given the new player before live play restarts.
            mediaCtrl.updatePlayerLib(player);
            // 播放启动
            mediaCtrl.toPlaylive();
        }
    }

    public void onActionBackpressed(View v) {
        onBackPressed();
    }

    public void onActionCrop(final View v) {
        PermissionUtils.requestStoragePermission(this, () -> {
            // Repeated presses within 1500 ms are ignored.
            if (TouchUtils.debounce(1500)) {
                return null;
            }
            // 有些老机器不支持剪切，剪切人为跳转相册页面
            if (VerConstant.unSupportCrop(device)) {
                onActionGotoAlbum(v);
                return null;
            }
            // devApiType 1 devices open the album with a null view, which adds the
            // device-playback-only extra.
            if (device.devApiType == 1 || VerConstant.unSupportCrop(device)) {
                onActionGotoAlbum(null);
                return null;
            }
            if (mediaCtrl.isPreview() || playbackThumbLayout.getVisibility() == View.VISIBLE) {
                // A tap with the thumbnail open starts playback at that ruler time instead of
                // cropping.
                if (playbackThumbLayout.getVisibility() == View.VISIBLE && rulerSeekbar.getCurrentSeekTime() != -1 && v != null) {
                    playbackThumbImage.setTag(playbackThumbImage.getId(), rulerSeekbar.getCurrentSeekTime());
                    playTask.run();
                    return null;
                }
                // In preview no crop starts; the ruler shows a hint to drag to a recorded time.
                if (mediaCtrl.isPreview()) { // 预览时不让剪辑，提示用户把时间条拖动起来
                    rulerSeekbar.showOptHint(-1, device);
                    return null;
                }
            }
            // Cropping runs in portrait, so landscape is switched back first.
            if (isLandscape()) {
                enableAutoGrivate(false, false);
            }
            onActionSwitchMapmode(null);
            playbackThumbLayout.setVisibility(View.GONE);
            // A second press while cropping finishes the clip, but only once it has reached 5000
            // ms; otherwise a too-short toast is shown.
            if (mediaCtrl.isCroping()) {
                if (cropCallback.getHandler().getDuration() < 5000) {
                    VToast.makeShort(R.string.share_video_crop_time_too_short);
                } else {
                    cropCallback.getHandler().completeByUser();
                }
            } else {
                mediaCtrl.startCrop(cropCallback);
            }
            return null;
        });
    }

    public void onActionCropCancel(View v) {
        cancelCropAndExit(false);
    }

    public void onActionGotoAlbum(View v) {
        PermissionUtils.requestStoragePermission(this, () -> {
            // The player is stopped before leaving; live play is restarted by the connect task in
            // the next onResume.
            player.stop();
            Intent intent = new Intent(getContext(), CameraLiveActivity.class);
            intent.putExtra("extra_uuid", device.getCurConnectDev().devUuid);
            intent.putExtra("extra_bssid", device.getCurConnectDev().bssid);
            if (v == null) {
                intent.putExtra("is_only_device_playback", true);
            }
            startActivity(intent);
            return null;
        });
    }

    /**
     * 异常dialog 确认按钮的事件，跳到设备设置页面
     */
    public void onActionGotoFormatSdcard(View v) {
        SimpleDialog simpleDialog = DialogUitls.createExceptionDialog(this, device);
        simpleDialog.setSimpleDialogClickListener(new SimpleDialog.OnSimpleDialogClickListenerAdapter() {
            public void onConfirm(SimpleDialog tipDialog) {
                super.onConfirm(tipDialog);
                Intent intent = new Intent(getContext(), DeviceSettingNewActivity.class);
                intent.putExtra("extra_uuid", device.devUuid);
                intent.putExtra("extra_bssid", device.bssid);
                intent.putExtra("key_device_storage", true);
                startActivity(intent);
            }
        });
        simpleDialog.show();
    }

    public void onActionGotoImagePager(View v) {
        // Opens only after a snapshot has stored its VImage on the thumbnail tag, and never during
        // a crop.
        if (mediaCtrl.isCroping() || ivSnapshotThumb.getTag(ivSnapshotThumb.getId()) == null) {
            return;
        }
        VImage vimg = ((VImage) ivSnapshotThumb.getTag(ivSnapshotThumb.getId()));
        if (vimg == null) {
            return;
        }
        Intent intent = new Intent(this, DownloadImageActivity.class);
        intent.putExtra("key_download_images", new String[]{vimg.localUrl});
        intent.putExtra("key_download_image_position", 0);
        startActivity(intent);
    }

    public void onActionGotoSetting(View v) {
        Intent intent = new Intent(this, DeviceSettingNewActivity.class);
        intent.putExtra("extra_uuid", device.devUuid);
        intent.putExtra("extra_bssid", device.bssid);
        startActivity(intent);
    }

    public void onActionOsd(View v) {
        // Portrait ignores taps. A null view always shows the OSD and ruler; a landscape tap
        // toggles them. INVISIBLE keeps the ruler's layout space.
        if (isPortrait() && v != null) {
            return;
        }
        View osdLayout = findViewById(R.id.media_osd_layout);
        if (v == null || osdLayout.getVisibility() == View.GONE) {
            osdLayout.setVisibility(View.VISIBLE);
            rulerSeekbar.setVisibility(View.VISIBLE);
        } else {
            osdLayout.setVisibility(View.GONE);
            rulerSeekbar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Closes the thumbnail and moves the ruler back to what is really playing: -1 in preview, or
     * the segment start, stored in seconds and converted to ms.
     */
    public void onActionPlaybackCancel(View v) {
        playbackThumbLayout.setVisibility(View.GONE);
        if (mediaCtrl.isCroping()) {
            return;
        }
        LightLivePlayerController.PlaybackInfo playbackInfo = mediaCtrl.getPlaybackInfo();
        if (mediaCtrl.isPreview() || playbackInfo == null) {
            rulerSeekbar.seekTo(-1, false);
        } else {
            rulerSeekbar.seekTo((long) playbackInfo.start * 1000, false);
        }
    }

    /**
     * Plays at the thumbnail's tagged time. The time is kept in ms and looked up in seconds, for
     * example 1,700,000 ms becomes 1700 s. With no tag, or no segment covering that time, live
     * play starts.
     */
    public void onActionPlaybackStart(View v) {
        playbackThumbLayout.setVisibility(View.GONE);
        Object tagObj = playbackThumbImage.getTag(playbackThumbImage.getId());
        if (tagObj == null || !(tagObj instanceof Long)) {
            mediaCtrl.toPlaylive();
            updateSettingViews();
            return;
        }
        long targetTime = (Long) tagObj;
        LightLivePlayerController.PlaybackInfo playbackInfo = mediaCtrl.getPlaybackInfo(targetTime / 1000);
        if (playbackInfo != null) {
            mediaCtrl.toPlayback(playbackInfo);
        } else {
            mediaCtrl.toPlaylive();
        }
        updateSettingViews();
    }

    /**
     * shoot
     */
    public void onActionShoot(final View v) {
        // The button stays disabled until a result, an error, or the end of the countdown.
        v.setEnabled(false);
        new VTask<Object, Integer>() {
            @Override
            protected void onError(Exception e) {
                super.onError(e);
                VToast.makeShort(R.string.label_manual_record_fail);
                v.setEnabled(true);
            }

            @Override
            protected Integer doBackground(Object o) {
                return AppLib.getInstance().liveMgr.shootFormCamera(device, 0);
            }

            @Override
            protected void doPost(Integer result) {
                if (result == GlobalMsgID.DEVICE_EMERGENCY_RECORDING) {
                    VToast.makeShort(R.string.label_manual_record_in_progress);
                } else if (result == GlobalMsgID.RESOURCE_EMERGENCY_VIDEO_FULL) {
                    AppLib.getInstance().localResMgr.notifyMessage(GlobalMsgID.RESOURCE_EMERGENCY_VIDEO_FULL, device);
                } else if (result > 0) {
                    final Group group = findViewById(R.id.group_shoot);
                    if (group != null) {
                        group.setVisibility(View.VISIBLE);
                        ((CircleProgressView) findViewById(R.id.view_shoot_progress)).startCountDown(result, new com.bririrex.app.sdk.utils.VCallBack() {
                            @Override
                            public Object callBack(Object obj) {
                                VToast.makeShort(R.string.label_manual_record_success);
                                group.setVisibility(View.GONE);
                                v.setEnabled(true);
                                return null;
                            }
                        });
                        return;
                    }
                } else {
                    VToast.makeShort(R.string.label_manual_record_fail);
                }
                v.setEnabled(true);
            }
        };
    }

    public void onActionSnapshot(View v) {
        PermissionUtils.requestStoragePermission(this, () -> {
            if (onActionSnapshotClick) {
                return null;
            }
            // devApiType 1 devices refuse snapshots while their storage is faulty.
            if (!device.isSdcardStatsOK() && device.devApiType == 1) {
                VToast.makeLong(R.string.dialog_device_exception_title);
                return null;
            }
            onActionSnapshotClick = true;
            mediaCtrl.snapshoot(new VCallBack() {
                @Override
                public Object callBack(final Object obj) {
                    if (obj == null) {
                        VToast.makeLong(R.string.snapshot_failed);
                        onActionSnapshotClick = false;
                    } else {
                        VImage vimg = (VImage) obj;
                        // The callback may run off the UI thread. The thumbnail is animated on the
                        // handler, and any pending hide is replaced by a fresh one.
                        handler.removeCallbacks(snapshootTask);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (isFinished) {
                                    return;
                                }
                                AnimationSet curUp = new AnimationSet(false);
                                View topbar = findViewById(R.id.rl_actionbar);
                                View rootView = findViewById(R.id.root_view);
                                if (isPortrait()) {
                                    // In portrait the thumbnail also slides vertically. The offset
                                    // is the space below the video area as a fraction of the video
                                    // height, applied in multiples of the thumbnail's own height.
                                    float toY = (rootView.getHeight() - surfaceView.getHeight() - topbar.getHeight()) * 1.0f / surfaceView.getHeight();
                                    TranslateAnimation trans = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f - toY, Animation.RELATIVE_TO_SELF, 0f);
                                    trans.setDuration(350);
                                    curUp.addAnimation(trans);
                                }

                                // The thumbnail starts scaled to the video size and shrinks to its
                                // own, anchored at its bottom-left corner.
                                float scalePivotX = surfaceView.getWidth() * 1.0f / ivSnapshotThumb.getWidth();
                                float scalePivotY = surfaceView.getHeight() * 1.0f / ivSnapshotThumb.getHeight();
                                ScaleAnimation scale = new ScaleAnimation(scalePivotX, 1, scalePivotY, 1, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
                                scale.setDuration(isPortrait() ? 350 : 200);
                                curUp.addAnimation(scale);
                                curUp.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        // Only now is a new snapshot allowed.
                                        onActionSnapshotClick = false;
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }
                                });
                                ivSnapshotThumb.setAnimation(curUp);
                                ivSnapshotThumb.setVisibility(View.INVISIBLE);
                                ivSnapshotThumb.setTag(ivSnapshotThumb.getId(), vimg);
                                ivSnapshotThumb.setVisibility(View.VISIBLE);
                                ivSnapshotThumb.setImageDrawable(new BitmapDrawable(getResources(), vimg.localUrl));
                                handler.postDelayed(snapshootTask, mediaCtrl.isCroping() ? 2000 : 5000);
                            }
                        });
                        // The new image's path is announced to the local resource manager.
                        AppLib.getInstance().localResMgr.notifyMessage(GlobalMsgID.RESOURCE_IMG_DOWNLOADED, vimg.localUrl);
                    }
                    return obj;
                }
            });
            return null;
        });
    }

    public void onActionSwitchCamera(View v) {
        if (TouchUtils.debounce(1500))
            return;
        if (mediaCtrl.isCroping() || !device.isSupportSwitch()) {
            return;
        }
        // The playback info is read before switching, so it shows whether the old camera was in
        // playback.
        LightLivePlayerController.PlaybackInfo pi = mediaCtrl.getPlaybackInfo();
        device.getCurOprDev().associatDevSwitchDev();
        if (pi == null || mediaCtrl.isPreview()) {
            mediaCtrl.toPlaylive();
        } else {
            // The new camera resumes at the same playback time, converted from ms to seconds, or
            // goes live if it has nothing recorded there.
            LightLivePlayerController.PlaybackInfo pin = mediaCtrl.getPlaybackInfo(mediaCtrl.getPlaybackTimeMs() / 1000);
            if (pin == null) {
                mediaCtrl.toPlaylive();
            } else {
                mediaCtrl.toPlayback(pin);
            }
        }
    }

    /**
     * A tap opens the map panel with the data panel collapsed. Any other call, including null from
     * code, closes it; only taps animate.
     */
    public void onActionSwitchMapmode(View v) {
        View lv = findViewById(R.id.track_model_layout);
        if (v != null && lv.getVisibility() != View.VISIBLE) {
            panelView.setVisibility(View.GONE);
            ImageView trackDataSwitch = findViewById(R.id.track_data_switch);
            trackDataSwitch.setImageResource(R.drawable.player_icon_mapmode_data_open);
            lv.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.bottom_in));
            lv.setVisibility(View.VISIBLE);
        } else {
            lv.setVisibility(View.GONE);
            if (v != null) {
                lv.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.bottom_out));
            }
        }
    }

    public void onActionSwitchRecordAudio(View v) {
        // Requests the opposite of the current microphone value; modifyDeviceParam refreshes the
        // controls afterwards.
        modifyDeviceParam(ACTION_MICRO, !(device.params.voiceMicrophone == 1));
    }

    public void onActionSwitchScreenOrientation(View v) {
        if (mediaCtrl.isCroping()) {
            return;
        }
        enableAutoGrivate(false, isPortrait());
    }

    public void onActionSwitchTrackData(View v) {
        ImageView trackDataSwitch = findViewById(R.id.track_data_switch);
        if (panelView.getVisibility() == View.VISIBLE) {
            trackDataSwitch.setImageResource(R.drawable.player_icon_mapmode_data_open);
            panelView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.right_out));
            panelView.setVisibility(View.GONE);
        } else {
            trackDataSwitch.setImageResource(R.drawable.player_icon_mapmode_data_close);
            panelView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.right_in));
            panelView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first confirms leaving a crop, then returns landscape to portrait, and only then
        // leaves the screen.
        if (mediaCtrl.isCroping()) {
            cancelCropAndExit(true);
        } else if (isLandscape()) {
            enableAutoGrivate(false, false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_small_stream_landscape:
            case R.id.tv_small_stream:
                showSmallOrBigStreamPopWindow(v);
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateLayoutByOrientation();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The orientation is set before inflation; initView runs before the device lookup because
        // handlers and surfaces must exist first.
        enableAutoGrivate(false, false);
        setContentView(R.layout.activity_light_live_player);
        initView();
        isFromeDeviceSearch = getIntent().getBooleanExtra("is_from_device_search", false);
        String devUuid = getIntent().getStringExtra("extra_uuid");
        String bssid = getIntent().getStringExtra("extra_bssid");
        device = AppLib.getInstance().devMgr.getDevByUuidAndBssid(devUuid, bssid);
        VLog.v(logTag2, "uuid: " + devUuid + "  ,bssid: " + bssid + " ,device isNull:" + (device == null));
        // With no matching device the screen finishes before initData, so the later callbacks
        // check device for null.
        if (device == null) {
            finish();
            return;
        }
        DisplayUtils.keepScreenOn(this, true);
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppLib.getInstance().devMgr.unRegister(this);
        AppLib.getInstance().alarmMgr.unRegister(this);
        AppLib.getInstance().localResMgr.unRegister(this);
        AppLib.getInstance().devnetMgr.unRegister(this);
        if (device != null) {
            // The live listener is only registered in initData, which runs only when a device was
            // found.
            AppLib.getInstance().liveMgr.unRegisteLiveListener(0);
        }
        trackMgr.unRegister(this);
        ((AnimationDrawable) statusRecord.getBackground()).stop();
        mapviewHandler.destroy();
        trackHandler.destroy();
        guideHandler.destroy();
        h265Handler.destroy();
        passwordHandler.destroy();
        panelView.destroy();
        rulerSeekbar.destroy();
    }

    public void onMapmodeHint(View v) {
        findViewById(R.id.tv_mapmode_hint).setVisibility(View.GONE);
        VParams.putParam("youmera_first_hint_gps_tagboolean", true);
    }

    @Override
    public boolean msgArrival(int what, final Object obj) {
        // Messages may come from other threads; each is replayed on the handler and dropped once
        // the screen is finished.
        handler.post(new Runnable() {
            public void run() {
                if (isFinished) {
                    return;
                }
                onMsgChange(what, obj);
            }
        });
        return false;
    }

    @Override
    public void onPlayFile(Object file) {
        // A null file means live play: the ruler returns to -1, cropping is disabled, cover
        // capture is re-armed, and the track gets Integer.MAX_VALUE as its play time.
        if (file == null) {
            rulerSeekbar.seekTo(-1, false);
            setCropBtnBackgroundResource(R.drawable.player_icon_light_crop_disable);
            ivCropMapmode.setBackgroundResource(R.drawable.player_icon_mapmode_crop_disable);
            isNeedSnapshotUserDeviceCover = true;
            trackHandler.updatePlaytime(2147483647L);
        } else if (file instanceof LightLivePlayerController.PlaybackInfo) {
            LightLivePlayerController.PlaybackInfo pb = (LightLivePlayerController.PlaybackInfo) file;
            long time = mediaCtrl.getPlaybackTimeMs();
            rulerSeekbar.seekTo(time, false);
            setCropBtnBackgroundResource(R.drawable.player_sel_light_crop);
            ivCropMapmode.setBackgroundResource(R.drawable.player_sel_mapmode_crop);
            trackHandler.updatePlaytime(time);
        }
        updateSmallStreamView();
        updateRecrodStatusView();
        updateMediaSwitchView();
    }

    @Override
    public void onPlayProgress(long playTime, long curTime) {
        // Progress is used only while cropping, to move the ruler and re-check the clip length.
        if (!mediaCtrl.isCroping()) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isFinished) {
                    return;
                }
                // 显示播放时间
                if (mediaCtrl.isCroping()) {
                    long time = mediaCtrl.getPlaybackTimeMs();
                    if (time > 0) {
                        //刷新进度条
                        rulerSeekbar.updatePlaytime(TimeUtils.formatFull(time + 200, false));
                        rulerSeekbar.seekTo(time, false);
                        //视频剪辑时检查剪辑时长
                        mediaCtrl.checkCropTime();
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (device == null || isFinished) {
            return;
        }
        // the camera's alarms, shown as its connect opened this screen, show over this screen
        VDialog alarm = VDialog.getDialog("camera_alarm_dlg");
        if (alarm instanceof CameraAlarmDlg) ((CameraAlarmDlg) alarm).showOver(this);
        isNeedSnapshotUserDeviceCover = true;
        updateLayoutByOrientation();
        // The connect task ends in connTask, which starts play through dispatchPlayLive.
        netMgr.startNetworkConnectTask(device, connTask);
        // Tells the device preview is on; onStop sends 0 to turn it off.
        DevapiSender.sendPreViewStatus(device, 1);
        updateView();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Arms the 2 s delay for the next live start and drops any queued start.
        needPlayLiveDelay = true;
        handler.removeMessages(MSG_INIT_PLAY_LIVE);
        h265Handler.resetUpdateDlgFlag();
        AppLib.getInstance().liveMgr.setPlayMode(0);
        DevapiSender.sendPreViewStatus(device, 0);
    }

    @Override
    protected AbsLightPlayerController createController() {
        // Relies on createPlayer having already assigned player and smallPlayerLib.
        mediaCtrl = new LightLivePlayerController(this, player, device);
        mediaCtrl.setSmallPlayerLib(smallPlayerLib);
        return mediaCtrl;
    }

    @Override
    protected AbsMediaPlayerLib createPlayer() {
        // Player type 18 is used for RTSP-capable devices, with a bitmap cache; type 17 is used
        // otherwise, with the device's preview encoding. onPlayEnded repeats this choice.
        if (device.isSupportPreviewRtsp() || VerConstant.supportLiveRtsp(device)) {
            player = MediaPlayerFactory.getMediaPlayerLib(surfaceView, this, 18, isTryHardDecode);
            player.setCachaBtimapFrame(3, PLAYBACK_CACHE_DURATION);
        } else {
            player = MediaPlayerFactory.getMediaPlayerLib(surfaceView, this, 17, isTryHardDecode);
            player.setStreamEncType(device.params.previewEncType);
        }
        // the factory gave the players their surfaces, so init(surfaceView) would leave them unready
        player.init();
        player.setShowSurfaceViewBottom(true);
        player.setHwDecodeMode(isTryHardDecode);
        player.setPlayBack(true);
        player.setPercent2Start(PLAYBACK_CACHE_DURATION);
        if (VerConstant.needShowNetworkPlayBufferTip(device)) {
            player.setPlaybackShowCache(true);
        }
        // The small player always uses software decoding and sits on top of the main surface with
        // a transparent format.
        smallPlayerLib = (TcpDirectMediaPlayer) MediaPlayerFactory.getMediaPlayerLib(surfaceViewSmall, this, 3, false);
        smallPlayerLib.setShowSurfaceViewBottom(true);
        smallPlayerLib.setHwDecodeMode(false);
        smallPlayerLib.init();
        smallPlayerLib.setCurAspectRatio(2);
        surfaceViewSmall.setZOrderOnTop(true);
        surfaceViewSmall.getHolder().setFormat(PixelFormat.TRANSPARENT);
        return player;
    }

    @Override
    protected void onBufferUpdate(int percent) {
        // Any buffer update shows the buffering text; startPlayback hides it.
        if (bufferText.getVisibility() != View.VISIBLE) {
            bufferText.setVisibility(View.VISIBLE);
        }
    }

    public void updateSurfaceView() {
        // The main player uses ratio mode 1 in preview and 2 in playback; the small player always
        // uses 2. Zoom is then re-applied to both.
        if (mediaCtrl.isPreview()) {
            player.setCurAspectRatio(1);
            smallPlayerLib.setCurAspectRatio(2);
        } else {
            player.setCurAspectRatio(2);
            smallPlayerLib.setCurAspectRatio(2);
        }
        player.setShowSurfaceViewBottom(true);
        smallPlayerLib.setShowSurfaceViewBottom(true);
        player.updateZoomMode();
        smallPlayerLib.updateZoomMode();
    }

    @Override
    protected void onUrlPlayEnd(String url) {
        if (!isVisible()) {
            return;
        }
        // At the end of a segment, play continues with the next one, or goes live when there is
        // none.
        LightLivePlayerController.PlaybackInfo pi = mediaCtrl.getNextPlaybackInfo(url);
        if (pi == null) {
            mediaCtrl.toPlaylive();
        } else {
            mediaCtrl.toPlayback(pi);
        }
    }

    @Override
    protected void onPlayError() {
        VLog.e(logTag2, "onMediaError(): isPreview: " + mediaCtrl.isPreview());
        VToast.makeShort(R.string.player_playing_err);
        // Errors in preview close the screen; errors during playback only show the toast.
        if (mediaCtrl.isPreview()) {
            finish();
        }
    }

    @Override
    protected void handlePlayerEvent(int event, Object param) {
        super.handlePlayerEvent(event, param);
        if (event == MSG_INIT_PLAY_LIVE) {
            mediaCtrl.toPlaylive();
        }
    }

    @Override
    protected void startPlayback() {
        bufferText.setVisibility(View.GONE);
        // Once per resume, the first preview frame is saved as the device cover on a background
        // runnable.
        if (isNeedSnapshotUserDeviceCover && mediaCtrl.isPreview()) {
            isNeedSnapshotUserDeviceCover = false;
            new VRunnable("snapshot_to_device_cover") {
                boolean saved = false;

                @Override
                public void vrun() {
                    if (!mediaCtrl.isPreview()) {
                        return;
                    }
                    CacheBitmap cb = null;
                    // Each player type exposes its decoder's shown frame differently.
                    // TcpAndMediaPlayerLib has none, and the Exo TCP decoder may be null.
                    if (player instanceof TcpAndIjkPlayerLib) {
                        cb = ((TcpAndIjkPlayerLib) player).getLivePlayer().decoder.getShowCacheBitmap();
                    } else if (player instanceof TcpAndMediaPlayerLib) {
                        return;
                    } else if (player instanceof TcpDirectMediaPlayer) {
                        cb = ((TcpDirectMediaPlayer) player).decoder.getShowCacheBitmap();
                    } else if (player instanceof RtspDecodAndIjkPlayerLib) {
                        cb = ((RtspDecodAndIjkPlayerLib) player).getLivePlayer().decoder.getShowCacheBitmap();
                    } else if (player instanceof RtspDecodAndExoPlayerLib) {
                        cb = ((RtspDecodAndExoPlayerLib) player).getLivePlayer().decoder.getShowCacheBitmap();
                    } else if (player instanceof TcpAndExoPlayerLib) {
                        IDecoder decoder = ((TcpAndExoPlayerLib) player).getLivePlayer().decoder;
                        if (decoder != null) {
                            cb = decoder.getShowCacheBitmap();
                        }
                    }
                    // Only an in-use cache bitmap is written. The parent folder is created before
                    // saving as PNG.
                    if (cb != null && !cb.isFree) {
                        String path = AppLib.getInstance().phoneMgr.storeMgr.getDeviceCoverSaveUrl(device);
                        File file = new File(path);
                        String dir = file.getParent();
                        FileUtils.createIfNoExists(dir);
                        saved = ImgUtils.saveBitmapToFilePng(cb.bitmap, path);
                    }
                }

                @Override
                protected void onFinish2() {
                    // A failed or skipped save re-arms the capture, so the next startPlayback
                    // tries again.
                    isNeedSnapshotUserDeviceCover = !saved;
                }
            }.start();
        }
    }

    /**
     * Message id used by dispatchPlayLive and handlePlayerEvent for the delayed live start.
     */
    private final static int MSG_INIT_PLAY_LIVE = 1994;
    private final static int ACTION_MICRO = 2;
    /**
     * Passed to both setCachaBtimapFrame and setPercent2Start when building the main player.
     */
    private final static int PLAYBACK_CACHE_DURATION = 2;
    /**
     * Crop length limits in ms: 180000 ends a crop automatically, 5000 is the minimum that may be
     * saved.
     */
    private final static int PLAYBACK_CROP_DURATION_MAX = 180000;
    private final static int PLAYBACK_CROP_DURATION_MIN = 5000;
    /**
     * Runs the device config query off the UI thread, keeping the activity through WAysnTask. A
     * result of 0 refreshes the microphone controls; any other code is only logged.
     */
    private static final class QueryDeviceParamTask extends WAysnTask<LightLivePlayerActivity> {
        QueryDeviceParamTask(LightLivePlayerActivity t) {
            super(t);
        }

        @Override
        protected void onResult(Object result) {
            if (result instanceof Integer) {
                Integer errcode = (Integer) result;
                LightLivePlayerActivity t = getT();
                if (errcode == 0) {
                    t.updateSettingViews();
                } else {
                    VLog.v("QueryDeviceParamTask", "query device param failed");
                }
            }
        }

        @Override
        protected Integer doInBackground(Object... params) {
            return DeviceRouterMgr.getInstance().supporter.initConfig();
        }
    }

}
