/*
 * Shows recorded footage as a horizontally scrolling time ruler, with a strip of date chips above
 * it, and treats the time under the ruler's horizontal centre as the seek time. updateScale loads
 * the device file list on a background thread and groups it into track spans and per-day spans. It
 * then rebuilds the date strip and hands the groups to the ruler view on the UI thread. Every
 * scroll, whether by finger, by seekTo or by tapping a chip, passes through one listener that
 * turns the centre pixel into a time and notifies the RulerBarListener. A crop mode fixes the
 * ruler in place and shows a marker sized to the crop length. seekLock, isFromUserSeek,
 * isFromDateSeek and exactSeekTime are shared state that programmatic rebuilds set around their
 * calls to suppress or shape the seeks that get reported.
 */
package com.bririrex.app.ui.widget.seekbar.rulerseek;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennera.geely.R;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.albummgr.mode.VVideo;
import com.bririrex.app.sdk.bz.albummgr.service.DeviceDownloadMgr;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devmgr.service.DeviceRouterMgr;
import com.bririrex.app.sdk.bz.gpsmgr.service.TrackService;
import com.bririrex.app.sdk.bz.livemgr.mode.DevFileInfo;
import com.bririrex.app.sdk.player.VPlayerFile;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VRunnable;
import com.bririrex.app.ui.util.DisplayUtils;
import com.bririrex.app.ui.util.VToast;
import com.bririrex.app.ui.widget.VHorizontalScrollView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;

public class TrackRulerSeekbar extends RelativeLayout {
    /**
     * Receives each distinct seek time read from the ruler centre; the scroll listener decides
     * when it fires.
     */
    public interface RulerBarListener{
        void onSeek(TrackRulerSeekbar seekBar, SeekInfo seekInfo);
    }

    /**
     * Shared by every instance and passed as the flag argument of the TimeUtils formatters. When
     * false, the local raw offset is added to event create times, and the day-splitting formatter
     * in updateScale works in GMT+0.
     */
    private static boolean IS_TIMESTAMP_OFFSET_0 = false;
    /**
     * Raw offset of the default time zone in ms, read once when the class loads; getRawOffset
     * leaves out daylight saving.
     */
    private static int NATIVE_TIME_OFFSET = TimeZone.getDefault().getRawOffset();
    private Context            context;
    /**
     * Per-day spans behind the date chips; the whole list is replaced at the end of updateScale's
     * background work and read by updateDate.
     */
    private ArrayList<RulerSpan> dates = new ArrayList<RulerSpan>();
    /**
     * Track groups handed to the ruler view; while this is empty, user scrolls raise the no-files
     * toast.
     */
    private ArrayList<RulerInfo> groups = new ArrayList<>();

    private VHorizontalScrollView scrollDate;
    private LinearLayout         dateLayout;
    private VHorizontalScrollView scrollRuler;
    private RulerScaleView rulerView;
    private View                 anchorView;
    private RulerBarListener     listener;
    private LinearLayout         markerLayout;
    private View                 markerView;
    private TextView             markerText;
    private View                 rootView;

    private boolean              isCropMode = false;
    /**
     * With more day spans than this, the earliest ones collapse into one 'earlier' chip; see
     * updateDate.
     */
    private static int MAX_DATE_NUMBER         = 7;
    // 裁剪模式下的时间片段
    private final RulerSpan cropSnan = new RulerInfo();
    /**
     * Day span whose chip is bold; null at start and while the 'current' chip is selected.
     */
    private RulerSpan            currDateSpan;
    /**
     * While true the scroll listener drops every callback; held around programmatic rebuilds so
     * that restoring a position reports no seek, and left set by destroy.
     */
    private boolean              seekLock;
    /**
     * True only while a date chip click runs, so scroll callbacks raised inside that seekTo are
     * flagged as date seeks and reported even when the time is unchanged.
     */
    private boolean              isFromDateSeek = false;
    /**
     * False only inside seekTo(..., false); tells the listener and the no-files toast whether the
     * scroll came from the user.
     */
    private boolean              isFromUserSeek = true;
    /**
     * Time requested by seekTo, reported instead of the time read back from the scroll position so
     * that the listener sees exactly the requested value; -1 outside seekTo.
     */
    private long exactSeekTime = -1;
    /**
     * Last time reported to the listener and returned by getCurrentSeekTime; -1 stands for the
     * 'current' chip, and seekTo maps any negative time to it.
     */
    private long                 lastSeekTime   = -1;
    /**
     * Size from the last onLayout that changed it; onLayout rebuilds only when the size differs,
     * and updateDate sizes its spacers from the width.
     */
    private int                  myWidth;
    private int                  myHeight;
    private Animation animToRight;
    private Animation animToLeft;
    /**
     * Bound to the constructing thread's looper; runs the delayed toast and hint-hiding tasks.
     */
    private Handler              handler        = new Handler();

    public TrackRulerSeekbar(Context context) {
        super(context);
        initView(context);
    }

    public TrackRulerSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TrackRulerSeekbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    
    public TrackRulerSeekbar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Chips carry their RulerSpan as tag and seek to its start; the 'current' chip has a null tag
     * and seeks to -1. isFromDateSeek is cleared as soon as seekTo returns, so only callbacks
     * raised during that call see it.
     */
    private OnClickListener dateListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Object obj = v.getTag();
            isFromDateSeek = true;
            if(null != obj && obj instanceof RulerSpan) {
                RulerSpan dInfo = (RulerSpan) obj;
                seekTo(dInfo.startMs, true);
            }else
                seekTo(-1, true);
            isFromDateSeek = false;
        }
    };

    private VHorizontalScrollView.OnScrollListener scrollListener = new VHorizontalScrollView.OnScrollListener() {
        @Override
        public void onScrollChange(VHorizontalScrollView scrollView, int scrollX, int scrollY) {
            // Layout passes and locked rebuilds move the scroll position without a real seek, so
            // they are ignored.
            if (seekLock || scrollView.isLayouting()) {
                return;
            }
            // Each user scroll over an empty ruler restarts a 300 ms timer, so a fling shows the
            // toast once after it settles rather than once per frame.
            if (isFromUserSeek && !isFromDateSeek && groups.isEmpty()) {
                handler.removeCallbacks(noFilesToastTask);
                handler.postDelayed(noFilesToastTask, 300);
            }
            // The ruler's centre is the seek point: a 1000 px wide ruler scrolled to 1500 reads
            // the time at content pixel 2000.
            SeekInfo seekInfo = rulerView.getTimeByPosition(scrollRuler.getWidth() / 2 + scrollX);
            seekInfo.scrollX = scrollX;
            seekInfo.isFromUser = isFromUserSeek;
            seekInfo.isFromeDate = isFromDateSeek;
            if (exactSeekTime != -1) {
                seekInfo.timeMs = exactSeekTime;
            }
            // Unchanged times are reported only for date chip taps, so tapping the chip already
            // shown still notifies the listener.
            if (lastSeekTime != seekInfo.timeMs || isFromDateSeek) {
                // Leaving the -1 state hides the hint layout that showOptHint shows.
                if (lastSeekTime == -1) {
                    findViewById(R.id.opt_layout).setVisibility(GONE);
                }
                lastSeekTime = seekInfo.timeMs;
                rulerView.setCurrentTimeMs(lastSeekTime);
                // The date strip is recomputed only when the new time falls outside the bold day,
                // or when no day is bold and the time is not -1.
                if ((null == currDateSpan && lastSeekTime != -1) || (null != currDateSpan && lastSeekTime < currDateSpan.startMs)
                    || (null != currDateSpan && currDateSpan.endMs < lastSeekTime)) {
                    updateDateTextcolor();
                }
                if (listener != null) {
                    listener.onSeek(TrackRulerSeekbar.this, seekInfo);
                }
            }
        }

        // Forwards scrollX as both coordinates, and onScrollChange ignores the y value; seekTo
        // calls this directly to force a callback when the position does not change.
        @Override
        public void onOverScrolled(VHorizontalScrollView scrollView, int scrollX, boolean clampedX) {
            onScrollChange(scrollView, scrollX, scrollX);
        }
    };

    /**
     * Posted by showOptHint to hide the hint after its duration.
     */
    Runnable hideOptLayoutTask = new Runnable() {
        @Override
        public void run() {
            findViewById(R.id.opt_layout).setVisibility(GONE);
        }
    };
    
    /**
     * Debounced by the scroll listener's 300 ms delay.
     */
    Runnable noFilesToastTask = new Runnable() {
        @Override
        public void run() {
            VToast.makeShort(R.string.camera_no_playback_files_tip);
        }
    };

    /**
     * Inflates the layout into this view, binds the child views and attaches the scroll listener;
     * every constructor calls it.
     */
    private void initView(Context context) {
        this.context = context;
        inflate(context, R.layout.widget_track_ruler_seekbar, this);
        scrollDate = findViewById(R.id.scroll_date_view);
        dateLayout = findViewById(R.id.ll_date_layoute);
        scrollRuler = findViewById(R.id.scroll_ruler_view);
        rulerView = findViewById(R.id.ruler_view);
        anchorView = findViewById(R.id.anchor_head);
        markerLayout = findViewById(R.id.marker_layout);
        markerView = findViewById(R.id.marker_view);
        markerText = findViewById(R.id.marker_text);
        rootView = findViewById(R.id.root);
        scrollRuler.setOnScrollListener(scrollListener);
    }

    private void updateDate() {
        dateLayout.removeAllViews();

        // The leading and trailing spacers, each half the width less two paddings, let the first
        // and last chips scroll to the strip's centre.
        int padding = DisplayUtils.dip2px(context, 10);
        LinearLayout.LayoutParams attr = new LinearLayout.LayoutParams(myWidth / 2 - padding * 2, LinearLayout.LayoutParams.MATCH_PARENT);
        TextView textView = new TextView(context);
        dateLayout.addView(textView, attr);

        int size = dates.size();
        // Compared with each chip's formatted start to label today and yesterday.
        String today = TimeUtils.formatDate(System.currentTimeMillis(),true);
        String yesterday = TimeUtils.formatDate(System.currentTimeMillis()-86400000,true);
        for (int i = 0; i < size; i++) {
            try {
                RulerSpan dInfo = dates.get(i);

                String dateStr = TimeUtils.formatDate(dInfo.startMs,IS_TIMESTAMP_OFFSET_0);
                // Example with 10 days: the first chip becomes 'earlier', spanning
                // dates[0].startMs to dates[3].endMs. i is set to 3, so the loop increment resumes
                // at index 4 and leaves six single-day chips.
                if (i == 0 && size > MAX_DATE_NUMBER) { // 表示至少MAX_DATE_NUMBER天之前
                    dateStr = context.getApplicationContext().getString(R.string.date_comm_earlier);
                    i = size - MAX_DATE_NUMBER;
                    RulerSpan d = new RulerSpan();
                    d.startMs = dInfo.startMs;
                    d.endMs = dates.get(i).endMs;
                    dInfo = d;
                } else if (dateStr.equals(yesterday)) {
                    dateStr = context.getApplicationContext().getString(R.string.date_comm_yesterday);
                }else if(dateStr.equals(today)){
                    dateStr = context.getApplicationContext().getString(R.string.date_comm_today);
                }else
                    dateStr = TimeUtils.formatDateTime(dInfo.startMs,IS_TIMESTAMP_OFFSET_0);

                attr = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                textView = new TextView(context);
                textView.setGravity(Gravity.CENTER);
                textView.setPadding(padding, 0, padding, 0);
                textView.setText(dateStr);
                // This tag is what dateListener seeks to and what updateDateTextcolor matches
                // against lastSeekTime.
                textView.setTag(dInfo);
                textView.setOnClickListener(dateListener);
                dateLayout.addView(textView, attr);
            }catch (Exception ex){
                // A failure drops only that chip, and the loop goes on.
                VLog.e("TrackRulerSeekbar" ,ex.getMessage());
            }
        }
        // The 'current' chip, with a null tag, always sits last before the trailing spacer.
        attr = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(padding, 0, padding, 0);
        textView.setText(context.getApplicationContext().getString(R.string.play_live_video_current));
        textView.setTag(null);
        textView.setOnClickListener(dateListener);
        dateLayout.addView(textView, attr);

        attr = new LinearLayout.LayoutParams(myWidth / 2 - padding * 2, LinearLayout.LayoutParams.MATCH_PARENT);
        textView = new TextView(context);
        dateLayout.addView(textView, attr);

        // Highlighting reads the chips' on-screen positions, which the new chips get only after
        // layout; the delay lets that pass run first.
        this.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateDateTextcolor();
            }
        }, 50);
    }

    /**
     * Resets each chip to the orientation's colour and normal weight, then bolds the chip that
     * matches lastSeekTime and centres it in the strip. It also sets currDateSpan, which the
     * scroll listener checks to decide when to call this again.
     */
    private void updateDateTextcolor() {
        int color = getResources().getColor(R.color.black_full);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            color = getResources().getColor(R.color.white_full);
        }

        int[] parentLoc = new int[2];
        dateLayout.getLocationOnScreen(parentLoc);

        // Indices 0 and count-1 are the spacers, so only chips are visited.
        for (int i = 1; i < dateLayout.getChildCount() - 1; i++) {
            TextView view = (TextView) dateLayout.getChildAt(i);
            view.setTextColor(color);
            view.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            RulerSpan dInfo = (RulerSpan) view.getTag();
            if (null == dInfo) {
                // The 'current' chip is picked only at -1; the large x targets the right end,
                // where that chip sits.
                if (lastSeekTime == -1) {
                    scrollDate.smoothScrollTo(99999, 0);
                    currDateSpan = null;
                    view.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
            } else if (dInfo.startMs <= lastSeekTime && lastSeekTime <= dInfo.endMs) {
                int[] loc = new int[2];
                view.getLocationOnScreen(loc);
                // Both locations are on screen, so their difference is the chip's offset inside
                // the content whatever the scroll. For example, offset 600, chip width 100 and
                // strip width 1000 give 600 - 500 + 50 = 150, which centres the chip.
                int scrollToX = loc[0] - parentLoc[0] - scrollDate.getWidth() / 2 + view.getWidth() / 2;
                scrollDate.smoothScrollTo(scrollToX, 0);
                currDateSpan = dInfo;
                view.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        }
    }

    /**
     * Switches between crop mode, with a fixed ruler and a marker, and normal mode, with
     * scrolling, the date strip and the anchor; each mode hands its own fixed parameter set to the
     * ruler view.
     */
    private void updateRulerParams() {
        if (isCropMode) {
            scrollRuler.setScrollEnable(false);
            scrollDate.setVisibility(GONE);
            anchorView.setVisibility(GONE);
            markerLayout.setVisibility(VISIBLE);
            markerText.setVisibility(VISIBLE);
            rulerView.setRulerParams(myWidth, 500, 1000, 10);
        }
        else {
            scrollRuler.setScrollEnable(true);
            scrollDate.setVisibility(VISIBLE);
            anchorView.setVisibility(VISIBLE);
            markerLayout.setVisibility(GONE);
            markerText.setVisibility(GONE);
            rulerView.setRulerParams(myWidth, 8000, 60000, 5);
        }
    }
    /**
     * Turns the device file list into RulerInfo groups, each covering one run of files. Each file
     * is compared with its predecessor in list order, so that order decides the grouping; file
     * times are multiplied by 1000 to give millisecond spans.
     */
    private ArrayList<RulerInfo> updateTrackFiles(Device device,ArrayList<DevFileInfo> fileList){
        ArrayList<RulerInfo> groups = new ArrayList<RulerInfo>();
        RulerInfo previousGroup = null;
        VPlayerFile previousFile = null;
        String todayDate = TimeUtils.formatDate(System.currentTimeMillis(), true);
        RulerSpan lastWarp = null;
        for (VPlayerFile file : fileList) {
            // A new group starts at the first file, or when the gap from the previous file's end
            // exceeds TrackService.TRACE_SPLIT_TIME in the files' own unit; closing the old group
            // records whether its start and end share a date.
            if (null == previousFile || file.startTime - previousFile.endTime > TrackService.TRACE_SPLIT_TIME) {
                if(null != previousGroup){
                    previousGroup.isSameday = previousGroup.date.equals(TimeUtils.formatDate(previousGroup.endMs, IS_TIMESTAMP_OFFSET_0));
                }
                previousGroup = new RulerInfo();
                groups.add(previousGroup);
                lastWarp = null;
                previousGroup.startMs = file.startTime * 1000l;
                previousGroup.date = TimeUtils.formatDate(previousGroup.startMs, IS_TIMESTAMP_OFFSET_0);
                previousGroup.isToday = todayDate.equals(previousGroup.date);
            }else if (file.startTime * 1000l - previousGroup.endMs > 1000) {
                // 如果两个文件不相连，构造一个空的片段
                previousGroup.emptySpans.add(new RulerSpan(previousGroup.endMs, file.startTime * 1000l));
            }

            // endMs follows the latest file. Before this, a gap of over 1000 ms from the group's
            // end has become an empty span: an end of 120000 ms and a start of 125 s give 120000
            // to 125000.
            previousGroup.endMs = file.endTime * 1000l;
            // Files with a compression ratio above 1 form time-lapse spans, and consecutive
            // compressed files extend one span. A new span starts at the first such file in a
            // group, after an uncompressed file, or when lastWarp.startMs minus the previous
            // endTime exceeds 5.
            if (file.compressRaito > 1.0){
                if (null == lastWarp){
                    lastWarp = new RulerSpan();
                    previousGroup.tlmsSpans.add(lastWarp);
                    lastWarp.startMs = file.startTime * 1000l;
                }else if (previousFile != null && (previousFile.compressRaito <= 1 || lastWarp.startMs - previousFile.endTime > 5)){
                    lastWarp = new RulerSpan();
                    previousGroup.tlmsSpans.add(lastWarp);
                    lastWarp.startMs = file.startTime * 1000l;
                }
                lastWarp.endMs = file.endTime * 1000l;
            }
            previousFile = file;
        }
        // The last group is closed here, because the loop closes a group only when the next one
        // opens.
        if(null != previousGroup){
            previousGroup.isSameday = previousGroup.date.equals(TimeUtils.formatDate(previousGroup.endMs, IS_TIMESTAMP_OFFSET_0));
        }
        // Each G-sensor video's create time, plus the local raw offset unless
        // IS_TIMESTAMP_OFFSET_0, minus 5 s, is added to each group whose isInSpanTime accepts it.
        if(groups.size() > 0){
            DeviceDownloadMgr deviceDownloadMgr = AppLib.getInstance().localResMgr.downMgr.getDeviceDownloadMgr(device);
            if(deviceDownloadMgr != null){
                for(VVideo vVideo: deviceDownloadMgr.getGsensorVideo()){
                    long eventTimeMs = (IS_TIMESTAMP_OFFSET_0?vVideo.createTime:vVideo.createTime+NATIVE_TIME_OFFSET)-5*1000;
                    for(RulerInfo rulerSpan:groups){
                        if(rulerSpan.isInSpanTime(eventTimeMs))
                            rulerSpan.eventTimes.add(eventTimeMs);
                    }
                }
            }
        }
        return groups;
    }

    /**
     * Locks out scroll callbacks for good and drops the hint animations, so the loop in
     * animationListener stops at its next end.
     */
    public void destroy() {
        seekLock = true;
        animToRight = animToLeft = null;
    }
    
    /**
     * -1 means the 'current' chip.
     */
    public long getCurrentSeekTime() {
        return this.lastSeekTime;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Only a size change triggers the rebuild; the hint animation is created and started once,
        // on the first sized layout.
        if (myWidth == getWidth() && myHeight == getHeight())
            return;
        else if (animToRight == null) {
            animToRight = AnimationUtils.loadAnimation(context, R.anim.light_ruler_hint_to_right);
            animToLeft = AnimationUtils.loadAnimation(context, R.anim.light_ruler_hint_to_left);
            animToRight.setAnimationListener(animationListener);
            animToLeft.setAnimationListener(animationListener);
            findViewById(R.id.opt_anim).startAnimation(animToRight);
        }

        myWidth = getWidth();
        myHeight = getHeight();
        updateRulerParams();
        // After 50 ms, with seekLock held, the date strip is rebuilt and the previous crop or seek
        // position is reapplied for the new width, without reporting a seek.
        this.postDelayed(new Runnable() {
            @Override
            public void run() {
                seekLock = true;
                updateDate();
                if (isCropMode)
                    updateCrop(cropSnan.startMs, cropSnan.duration());
                else
                    seekTo(lastSeekTime, false);
                seekLock = false;
            }
        }, 50);
    }

    /**
     * Alternates the two hint animations on opt_anim until destroy nulls them.
     */
    private Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (null == animToRight || null == animToLeft) {
                return;
            }
            if (animation.equals(animToRight)) {
                findViewById(R.id.opt_anim).startAnimation(animToLeft);
            }
            else {
                findViewById(R.id.opt_anim).startAnimation(animToRight);
            }
        }
    };

    /**
     * Scrolls the ruler so that timeMs sits at its centre; any negative time becomes -1, and
     * isfromuser is passed on in the listener's SeekInfo.
     */
    public void seekTo(long timeMs, boolean isfromuser) {
        if (timeMs < 0) {
            timeMs = -1;
        }
        // In crop mode, a non-user seek whose time maps to the same pixel as -1 is dropped,
        // leaving the crop view where it is.
        if (!isfromuser && isCropMode && rulerView.getPositionByTime(timeMs) == rulerView.getPositionByTime(-1)) {
            return;
        }

        // Both flags are restored after the scroll, so only callbacks fired during this call see
        // them.
        isFromUserSeek = isfromuser;
        exactSeekTime = timeMs;
        // For example, a time at pixel 1500 with a 1000 px ruler scrolls to 1000, putting that
        // time under the centre.
        long position = rulerView.getPositionByTime(timeMs) - (scrollRuler.getWidth() / 2);
        // 如果要滚动到的位置和原位置一致，需要手动触发监听，否则将不会触发任何的onScroll回调
        if (position == scrollRuler.getScrollX()) {
            scrollListener.onOverScrolled(scrollRuler, (int) position, true);
        }
        else
            scrollRuler.scrollTo((int) position, 0);
        exactSeekTime = -1;
        isFromUserSeek = true;
    }

    public void setRulerBarListener(RulerBarListener rulerBarListener) {
        listener = rulerBarListener;
    }

    /**
     * Shows the hint layout unless the device reports a bad SD card, in which case only a toast
     * appears. A positive duration hides it after that many ms; otherwise it stays until a seek
     * leaves the -1 state.
     */
    public void showOptHint(long duration, Device device) {
        if (!device.isSdcardStatsOK()) {
            VToast.makeShort(R.string.cameras_tf_card_unnormal);
        } else {
            // Cancelling first keeps an earlier pending hide from cutting this showing short.
            handler.removeCallbacks(hideOptLayoutTask);
            findViewById(R.id.opt_layout).setVisibility(VISIBLE);
            if(duration > 0){
                handler.postDelayed(hideOptLayoutTask,duration);
            }
        }
    }

    /**
     * 
     * @param startTimeMs -1取消裁剪
     * @param spanMs 裁剪时长(毫秒)
     */
    public void updateCrop(long startTimeMs, long spanMs) {
        // The stored span ends one second before start + span, so start 10000 and span 30000 give
        // 10000 to 39000; onLayout reapplies it from cropSnan after a resize.
        cropSnan.startMs = startTimeMs;
        cropSnan.endMs = startTimeMs + spanMs - 1000;
        // Leaving crop mode does nothing unless crop mode is on. The ruler parameters change
        // first, and the saved seek time is restored 50 ms later under seekLock, so no seek is
        // reported.
        if (startTimeMs == -1) {
            if (isCropMode) {
                seekLock = true;
                isCropMode = false;
                updateRulerParams();
                this.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        seekTo(lastSeekTime, false);
                        seekLock = false;
                    }
                }, 50);
            }
        }
        else {
            // The mode switch happens once, while the marker width is updated on every call.
            if(!isCropMode){
                isCropMode = true;
                updateRulerParams();
            }
            ViewGroup.LayoutParams attr = markerView.getLayoutParams();
            // scaleX turns the span length into ruler pixels using the crop parameters set just
            // above.
            attr.width = (int) rulerView.scaleX(0, spanMs);
            markerView.setLayoutParams(attr);
        }
    }

    /**
     * The marker label is visible only in crop mode.
     */
    public void updatePlaytime(String markerTimeFormat){
        markerText.setText(markerTimeFormat);
    }

    /**
     * Reloads the ruler for a device: a null device does nothing, and an unsupported device hides
     * the whole widget. vrun runs on a background thread, and onFinish2 posts the UI update.
     */
    public void updateScale(Device device) {
        if (device == null)
            return;
        else if (!DeviceRouterMgr.getInstance().supporter.isSupportSeekbarPlayback()) {
            rootView.setVisibility(GONE);
            return;
        }

        new VRunnable("updateFiles"){
            @Override
            protected void onFinish2() {
                // Rebuilds the date strip and the ruler under seekLock, then restores lastSeekTime
                // and unlocks after 50 ms, so the rebuild reports no seek.
                post(new Runnable() {
                    @Override
                    public void run() {
                        seekLock = true;
                        updateDate();
                        rulerView.setRulerInfo(groups);
                        TrackRulerSeekbar.this.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                seekTo(lastSeekTime, false);
                                seekLock = false;
                            }
                        }, 50);
                    }
                });
            }
            @Override
            public void vrun() {
                AppLib.getInstance().liveMgr.removeEventByPlayBackList(device);
                // A copy is taken so that grouping and the boundary scan below both work on one
                // snapshot.
                ArrayList<DevFileInfo> cloneList = new ArrayList<DevFileInfo>(AppLib.getInstance().liveMgr.getDevVideoFiles(device));
                ArrayList<RulerInfo> UpdateGroups = updateTrackFiles(device, cloneList);
                //处理一天内跨0点视频裁剪
                ArrayList<RulerSpan> updateDates = new ArrayList<RulerSpan>();
                // Builds one date span per calendar day: groups on the same day merge into one
                // span, and a group that crosses midnight is split by day.
                RulerSpan lastRulerSpanDate = new RulerSpan();
                for(RulerInfo groupRulerSpan:UpdateGroups) {
                    if (!groupRulerSpan.isSameday){
                        RulerSpan sameDayRulerSpan = null;
                        // Day starts come from formatting to yyyyMMdd and parsing back, which
                        // truncates a time to the start of its day in the formatter's zone.
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
                        if (!IS_TIMESTAMP_OFFSET_0) {
                            formatter.setTimeZone(TimeZone.getTimeZone("GMT+0"));
                        }
                        long startMs = groupRulerSpan.startMs;
                        // For example, a group from 23:30 on day 1 to 00:40 on day 2 splits in
                        // two. The first piece runs from 23:30 to 23:59:59; the second starts at
                        // 00:00 on day 2 and ends at the group end, 00:40, which ends the loop.
                        while (sameDayRulerSpan == null || sameDayRulerSpan.endMs < groupRulerSpan.endMs) {
                            try {
                                sameDayRulerSpan = new RulerSpan();
                                if (startMs == groupRulerSpan.startMs) {
                                    sameDayRulerSpan.startMs = startMs;
                                } else {
                                    sameDayRulerSpan.startMs = formatter.parse(formatter.format(startMs)).getTime();
                                    //跳过重复视频进行裁剪
                                    for (VPlayerFile file : cloneList) {
                                        // A day start that falls inside a file's
                                        // startTime..endTime range moves the piece start to that
                                        // file's endTime plus 1000.
                                        if (file.startTime <= sameDayRulerSpan.startMs && sameDayRulerSpan.startMs <= file.endTime) {
                                            sameDayRulerSpan.startMs = file.endTime + 1000;
                                        }
                                    }
                                }
                                // startMs moves ahead one day (86,400,000 ms). The piece ends one
                                // second before the start of that following day, or at the group
                                // end if that is earlier.
                                startMs += 1000 * 60 * 60 * 24;
                                sameDayRulerSpan.endMs = Math.min(formatter.parse(formatter.format(startMs)).getTime() - 1000, groupRulerSpan.endMs);
                                sameDayRulerSpan.date = TimeUtils.formatDate(sameDayRulerSpan.startMs, IS_TIMESTAMP_OFFSET_0);
                                // A piece on a date already open extends that date's span instead
                                // of adding a chip.
                                if (!sameDayRulerSpan.date.equals(lastRulerSpanDate.date)){
                                    lastRulerSpanDate = sameDayRulerSpan;
                                    updateDates.add(sameDayRulerSpan);
                                }else {
                                    lastRulerSpanDate.endMs = sameDayRulerSpan.endMs;
                                }
                            } catch (Exception e) {
                                // A parse failure abandons the rest of this group's split.
                                break;
                            }
                        }
                    }else {
                        // A same-day group opens a date span only when its date differs from the
                        // previous span's.
                        if (!groupRulerSpan.date.equals(lastRulerSpanDate.date)){
                            lastRulerSpanDate = new RulerSpan();
                            updateDates.add(lastRulerSpanDate);
                            lastRulerSpanDate.date = groupRulerSpan.date;
                            lastRulerSpanDate.startMs = groupRulerSpan.startMs;
                        }
                    }
                    // Every group extends the current date span to the group's end.
                    lastRulerSpanDate.endMs = groupRulerSpan.endMs;
                }
                // Both fields are replaced only at the end of the background work, and the posted
                // UI update reads them.
                groups = UpdateGroups;
                dates = updateDates;
            }
        }.start();

    }
}
