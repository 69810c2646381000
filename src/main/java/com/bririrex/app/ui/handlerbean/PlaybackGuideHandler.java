/*
 * Shows a one-time guide overlay on the playback screen and removes it when its button is tapped
 * or a timer runs out. checkAndShowGuide asks isAlreadyShow, builds one of two layouts through
 * ShowcaseCoordinator depending on GlobalConfig.isBeltetixCustom(), stores a persistent shown flag
 * in VParams, may start the countdown timer and posts onGuideShow to the main thread. Both the
 * button and the timer end in hideGuide, which stops the timer, dismisses the coordinator and
 * reports onGuideHide unless destroy() ran first. isShowingGuide is only ever set to true, so one
 * instance shows the guide at most once.
 */
package com.bririrex.app.ui.handlerbean;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennera.geely.R;
import com.bririrex.app.sdk.GlobalConfig;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.sharedata.VParams;
import com.bririrex.app.sdk.transport.model.Terminal;
import com.bririrex.app.ui.util.WindowUtils;
import com.bririrex.app.ui.widget.ShowcaseCoordinator;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 引导层帮助处理类
 *
 */
public class PlaybackGuideHandler {
    private Activity context;
    private Device device;

    /**
     * Set by destroy(); after that hideGuide still dismisses the overlay but no longer calls
     * onGuideHide.
     */
    private boolean isFinish = false;
    private boolean isShowingGuide = false;

    private GuideCallback callback;

    /**
     * Forms the persistent VParams key through "%s_tagboolean", so with "all" the key is
     * "all_tagboolean"; both the write and the read in isAlreadyShow must use the same key.
     */
    private String guideFlag = "all";
    private Timer mGuideCountDownTimer;
    /**
     * Bound to the main looper so timer ticks and the show callback reach views and the callback
     * on the UI thread.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper());

    private ViewGroup showcaseLayout;
    private ShowcaseCoordinator showcaseCoordinator;

    /**
     * If true, isAlreadyShow would ignore the stored flag for a non-null device that is not
     * devApiType 1 and no guide is showing.
     */
    private static final boolean IS_MUST_SHOW = false;

    public PlaybackGuideHandler(Activity context, Device device, GuideCallback callback) {
        this.context = context;
        this.device = device;
        this.callback = callback;
        setDevice(device);
    }

    /**
     * 自定义风格
     */
    private ViewGroup createBeltetixGuide() {
        //保持竖屏
        WindowUtils.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        showcaseCoordinator = new ShowcaseCoordinator.Builder(context, R.layout.guide_live_play).build();
        ViewGroup view = showcaseCoordinator.getShowcaseLayout();
        // A null layout makes checkAndShowGuide return before the shown flag is written, so the
        // guide is tried again next time.
        if (view == null) return null;
        View beltetixDeviceIv = view.findViewById(R.id.iv_guide_device_setting);
        if (device != null && device.isSupport4G()) {
            beltetixDeviceIv.setVisibility(View.GONE);// 支持 4G 时隐藏 设备设置
        }

        View layoutSpacing = view.findViewById(R.id.guide_live_spacing);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        ViewGroup.LayoutParams layoutParams = layoutSpacing.getLayoutParams();
        // Worked case with a 1080x2340 screen: width is 1080, initHeight 1080*9/16 = 607; if title
        // and button bars sum to 300 px, needHeight is (2340-300)/2 = 1020, so the spacer becomes
        // 1080x1020, the larger of the two.
        int width = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);//取短边
        //初始高度，按16:9拉伸
        int initHeight = width * 9 / 16;
        // Dimension sizes are truncated to whole pixels by getDimension before they are added.
        int liveTitleHeight = getDimension(R.dimen.live_title_top_height) + getDimension(R.dimen.live_title_bottom_height);
        int liveButtonHeight = getDimension(R.dimen.live_top_button_height) + getDimension(R.dimen.live_bottom_button_height);
        //去掉标题栏和按钮栏后剩余高度的一半
        int needHeight = (displayMetrics.heightPixels - liveTitleHeight - liveButtonHeight) / 2;
        int height = needHeight > initHeight ? needHeight : initHeight;
        layoutParams.width = width;
        layoutParams.height = height;
        layoutSpacing.setLayoutParams(layoutParams);

        ImageView imageView = view.findViewById(R.id.iv_guide_playback);
        final ImageView btnView = view.findViewById(R.id.btn_guide_known);
        //让引导图标（手指）动起来

        Animation animation = new TranslateAnimation(0f, -50, 0f, 0f);
        animation.setDuration(1000);//设置动画持续时间
        animation.setFillAfter(true);
        animation.setRepeatCount(2);
        imageView.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ObjectAnimator ofFloat = ObjectAnimator.ofFloat(btnView, "alpha", 0, 1);
                ofFloat.setDuration(1000);
                ofFloat.start();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Even a null listener makes the overlay clickable in Android, so taps on it are consumed
        // instead of reaching the player beneath; only the button dismisses it.
        view.setOnClickListener(null);
        btnView.setOnClickListener(onDismssBtnListener);
        return view;
    }

    /**
     * 畅游版
     */
    private ViewGroup createBeltetixYoumera() {
        // Unlike createBeltetixGuide, the layout is used without a null check.
        showcaseCoordinator = new ShowcaseCoordinator.Builder(context, R.layout.guide_playback_youmera).build();
        ViewGroup view = showcaseCoordinator.getShowcaseLayout();
        view.setOnClickListener(null);

        // The media area is full width and 16:9 of the short side, e.g. a short side of 1080 gives
        // a height of 607.
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int width = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);//取短边
        //初始高度，按16:9拉伸
        int initHeight = width * 9 / 16;
        View layoutMedia = view.findViewById(R.id.layout_media);
        ViewGroup.LayoutParams layoutParams = layoutMedia.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = initHeight;
        layoutMedia.setLayoutParams(layoutParams);

        //让手指动起来
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1.0f,
            Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(1000);
        animation.setRepeatMode(Animation.RESTART);
        animation.setRepeatCount(Animation.INFINITE);
        View imageView = view.findViewById(R.id.iv_hand);
        imageView.setAnimation(animation);

        TextView btnView = view.findViewById(R.id.btn_guide_known);
        btnView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        btnView.setOnClickListener(onDismssBtnListener);
        return view;
    }

    /**
     * Converts the dimension to pixels and drops the fraction.
     */
    private int getDimension(int resId){
        return (int)context.getResources().getDimension(resId);
    }


    /**
     * Shared by both layouts' dismiss buttons.
     */
    private View.OnClickListener onDismssBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            hideGuide();
        }
    };

    /**
     * The timer is stopped first so no further tick posts another hide; the coordinator is
     * dismissed even after destroy(), only the callback is skipped.
     */
    private void hideGuide() {
        stopTimer();
        if (showcaseCoordinator != null) showcaseCoordinator.dismiss();
        if (isFinish) return;

        callback.onGuideHide(showcaseLayout);
    }

    /**
     * A TimerTask on a background thread checks every second, starting immediately, how long has
     * passed since the task was created; once at least durationMillis have passed (e.g. 3000 ms,
     * on the tick at about 3 s; 0 ms, on the first tick) it posts hideGuide to the main thread,
     * and it keeps doing so each tick until hideGuide cancels it.
     */
    private void startTimer(final long durationMillis) {
        mGuideCountDownTimer = new Timer("guide_count_down_timer");
        mGuideCountDownTimer.schedule(new TimerTask() {
            long startTime = System.currentTimeMillis();

            @Override
            public void run() {
                long nowTime = System.currentTimeMillis();
                if (nowTime - startTime < durationMillis) return;
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        hideGuide();
                    }
                });
            }
        }, 0, 1000);
    }

    private void stopTimer() {
        if (mGuideCountDownTimer != null) {
            mGuideCountDownTimer.cancel();
            mGuideCountDownTimer = null;
        }
    }

    /**
     * 检测是否需要显示
     */
    public void checkAndShowGuide(final long durationMillis) {
        if (isAlreadyShow()) return;
        if (GlobalConfig.isBeltetixCustom()) {
            showcaseLayout = createBeltetixGuide();
        } else {
            showcaseLayout = createBeltetixYoumera();
        }
        if (showcaseLayout == null) return;
        // The flag is stored as soon as the layout is built, so the guide counts as shown even if
        // it is dismissed right away.
        VParams.putParam(String.format("%s_tagboolean", guideFlag), true);
        // A negative duration means no auto-dismiss; only the button can close it.
        if (durationMillis >= 0) startTimer(durationMillis);
        isShowingGuide = true;

        // Posting to the main handler delivers onGuideShow after the current call stack has
        // returned.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onGuideShow(showcaseLayout);
            }
        });
    }

    /**
     * Only stops the timer and suppresses the hide callback; the overlay itself is not dismissed
     * here.
     */
    public void destroy() {
        isFinish = true;
        stopTimer();
    }

    /**
     * Checks in order: devApiType 1 devices always count as shown, a guide already showing counts
     * as shown, a null device counts as not shown, otherwise the persisted flag decides,
     * defaulting to false.
     */
    public boolean isAlreadyShow() {
        if (device != null && device.devApiType == 1) {
            return true;
        }

        if (isShowingGuide) return true;
        if (device == null) return false;
        if (IS_MUST_SHOW)
            return false;
        else
            return (boolean) VParams.getParam(String.format("%s_tagboolean", guideFlag), false);
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    /**
     * onGuideShow and onGuideHide receive the same overlay layout, both on the main thread.
     */
    public static abstract class GuideCallback {

        public abstract void onGuideShow(ViewGroup view);

        public abstract void onGuideHide(ViewGroup view);

        public abstract boolean isPreview();

    }
}
