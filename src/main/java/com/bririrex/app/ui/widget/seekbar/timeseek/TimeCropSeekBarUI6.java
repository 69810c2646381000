/*
 * Draws a horizontal timeline of playback files with a draggable cursor and an optional live
 * segment at the right end, and converts cursor pixel positions to file times in seconds.
 * setDataSource queries the device's local videos on a background task, merges them with the given
 * file list, sorts both, and phraseData sums durations into totalTime before totalLine and scaling
 * are derived. onDraw lays each file out in proportion to its duration, splits each segment's
 * colour at cursorMiddle and marks local videos with a fixed-width strip. onTouchEvent moves
 * cursorMiddle and reports thumbnails and times through ITimeCropSeekBar. cursorPercent,
 * recomputed on every draw, lets onSizeChanged put the cursor back after a resize.
 */
package com.bririrex.app.ui.widget.seekbar.timeseek;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import androidx.annotation.Nullable;

import com.fennera.geely.R;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.albummgr.mode.VAlbum;
import com.bririrex.app.sdk.bz.albummgr.mode.VVideo;
import com.bririrex.app.sdk.bz.ddsport.service.SportUtils;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.livemgr.mode.DevFileInfo;
import com.bririrex.app.sdk.bz.livemgr.mode.PlaybackFileInfo;
import com.bririrex.app.sdk.bz.livemgr.service.PlaybackMgr;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.ui.util.DisplayUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 进度条
 */
public class TimeCropSeekBarUI6 extends View {
    private static final String TAG = "TimeCropSeekBarUI6";
    /**
     * Recent x velocities in pixels per second that fall outside the slow..fast band; ACTION_MOVE
     * counts the entries slower than xVelocityRangeSlow to decide whether the drag is slow.
     */
    List xVelocityList = new LinkedList();
    /**
     * Fetched lazily from AppLib's liveMgr for mdev on the first drag that has a listener, then
     * reused for thumbnail lookups by millisecond time.
     */
    public PlaybackMgr playbackMgr;
    /**
     * Initial values only; onSizeChanged replaces both bar edges with offsets around the vertical
     * centre.
     */
    private float seekbarTop = dp2px(3.5f);
    private float seekbarBottom = dp2px(6.5f);
    /**
     * startX is the x of the current event and lastX that of the previous one, so their difference
     * is the movement since the last event.
     */
    private float startX;
    private float lastX;
    public float width;
    private float height;
    /** 游标 */
    private float cursorWidth;
    /** 直播 */
    private int livePlayWidth;

    private float xVelocityPervious;
    /**
     * 普通回放显示的距离left，不包括紧急文件
     */
    private float theLastTimeLeft;
    /**
     * Cursor position as a fraction of the playback area, rewritten at the end of every onDraw; 0
     * makes onSizeChanged place the cursor at the live boundary.
     */
    private float cursorPercent;
    private float currentRight;

    private RectF mCursorRectF;
    /**
     * Sorted playback files; urgencyList holds the local videos drawn as strips, sorted the same
     * way.
     */
    private List<PlaybackFileInfo> datas = new ArrayList<>();
    private List<PlaybackFileInfo> urgencyList = new ArrayList<>();//紧急文件
    /**
     * One duration per datas entry, in the same order, built by phraseData; onDraw indexes datas
     * with this list's size.
     */
    private List<Long> durationList = new ArrayList<>();
    /**
     * x positions of strips read by getTimeFile; while empty, playbackIndex stays 0 and no strip
     * width is subtracted.
     */
    private List<Float> gsensorFileListX = new ArrayList<>();
    private List<PlaybackFileInfo> gsensorPlaybackFileInfoList = new ArrayList<>();
    /**
     * Sum of the durations of non-gsensor files in seconds; it stays 0 until data arrives, which
     * makes ACTION_MOVE and getTimeFile return early.
     */
    private float totalTime = 0;//秒
    /**
     * totalTime * 10 / totalLine. With 600 s over 1000 px it is 6, so a slow 12 px finger move
     * shifts the cursor by 2 px.
     */
    private float scaling;
    private boolean urgencyInPlayback;
    /**
     * Pixel length of the playback area: width minus livePlayWidth when the live segment is drawn,
     * otherwise the full width.
     */
    private float totalLine;
    private Paint mCursorPaint;
    private int xVelocityRangeFast = 130;//每秒移动像素，大于该值的速度注意是快
    private int xVelocityRangeSlow = 90;//每秒移动像素，小于该值的速度注意是慢
    private boolean isDrawLive = true;
    private float halfPaddingPx = 0;
    private Paint mPlayBackPaint;
    private RectF mPlaybackRectF;
    private ITimeCropSeekBar mITimeCropSeekBar;
    private Device mdev;
    private float mCursorHeightPx = dp2px(10f);
    /**
     * x of the cursor centre in pixels; it decides colour splits, the reported time and whether
     * the cursor is in the live zone.
     */
    private float cursorMiddle;
    private int gsensorFileListSize;
    /**
     * Fixed strip width for local-video marks, independent of their duration.
     */
    private int gsensorFileWidth;
    private boolean isLowSpeed = false;
    /**
     * Set by setCursorMiddle(0) so that the next onSizeChanged keeps the cursor where it is;
     * cleared after that one resize.
     */
    private boolean isResetCursorMiddle;
    /**
     * Set by restoreCursorToLive so that the next onSizeChanged puts the cursor on the live
     * boundary whatever cursorPercent holds; cleared after that one resize.
     */
    private boolean isRestoreLive;
    /**
     * True from ACTION_DOWN until ACTION_UP; setCursorX does not snap to live while it is set.
     */
    private boolean isDraging;
    /**
     * Obtained once in initData and fed every touch event of every gesture.
     */
    private VelocityTracker mVelocityTracker;

    public TimeCropSeekBarUI6(Context context) {
        this(context, null);
    }

    public TimeCropSeekBarUI6(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so initData runs exactly once per instance however the
     * view is created.
     */
    public TimeCropSeekBarUI6(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
    }

    /**
     * Sizes are converted from dp once here; mPlayBackPaint is shared by every bar segment and
     * recoloured before each rectangle, so its colour here is a placeholder.
     */
    private void initData() {

        cursorWidth = dp2px(9f);
        livePlayWidth = dp2px(20f);
        gsensorFileWidth = dp2px(3f);


        mCursorPaint = new Paint();
        mCursorPaint.setAntiAlias(true);
        mCursorPaint.setStyle(Paint.Style.FILL); //绘制风格
        mCursorPaint.setColor(getContext().getResources().getColor(R.color.color_e0e0e0));
        mCursorRectF = new RectF();


        mPlayBackPaint = new Paint();
        mPlayBackPaint.setAntiAlias(true);
        mPlayBackPaint.setStyle(Paint.Style.FILL); //绘制风格
        mPlayBackPaint.setColor(getContext().getResources().getColor(R.color.color_e0e0e0));
        mPlaybackRectF = new RectF();

        mVelocityTracker = VelocityTracker.obtain();
    }

    public float getCursorMiddle() {
        return cursorMiddle;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Order matters: live segment, then a background across the full width, then file segments
        // and strips, and the cursor last so it stays on top.
        if (isDrawLive) {
            drawLivePlay(canvas);
        }

        //画seekbar background
        drawSeekbarBackground(canvas);

        // With no data a single playback segment spans the whole playback area.
        if (durationList == null || durationList.isEmpty()) {
            drawPlayBack(canvas, 0, totalLine);
        } else {
            // Reset on every draw so the layout always starts at x 0.
            theLastTimeLeft =0;
            currentRight = 0;
            // Each file gets totalLine * duration / totalTime pixels; with 1000 px and 600 s, a 60
            // s file is 100 px wide.
            for (int i = 0; i < durationList.size(); i++) {
                PlaybackFileInfo playbackFileInfo = datas.get(i);
                if (PlaybackFileInfo.isSFile(playbackFileInfo.name)) {//停车
                    drawParking(canvas, theLastTimeLeft, (currentRight = theLastTimeLeft + totalLine * playbackFileInfo.duration / totalTime));
                } else if (!PlaybackFileInfo.isGsensorFile(playbackFileInfo.name)) {//普通回放
                    drawPlayBack(canvas, theLastTimeLeft, (currentRight = theLastTimeLeft + totalLine * playbackFileInfo.duration / totalTime));
                }
                // Gsensor files leave currentRight unchanged, so they occupy no width in the
                // layout.
                theLastTimeLeft = currentRight;
            }

            for (int j = 0; j < urgencyList.size(); j++) {
                PlaybackFileInfo p = urgencyList.get(j);
                // Videos starting at or before the first playback file are not marked.
                if (p.startTime > datas.get(0).startTime) {
                    float currentFileLeft = 0;
                    int currentTotalTime = 0;
                    // Accumulates durations until reaching the first file that starts after p, or
                    // the last file; the file just before it is the candidate that contains p.
                    for (int i = 0; i < datas.size(); i++) {
                        PlaybackFileInfo info = datas.get(i);
                        if (info.startTime > p.startTime || datas.size() - 1 == i) {
                            int y = i - 1;
                            if (y >= 0 && y < datas.size()) {
                                PlaybackFileInfo playbackFileInfo = datas.get(y);
                                // The running sum covers files 0..i-1; removing file y's duration
                                // leaves the time offset at which file y starts.
                                currentTotalTime = (int) (currentTotalTime - playbackFileInfo.duration);

                                //如果是最后一个文件
                                if (datas.size() - 1 == i && info.startTime <= p.startTime) {
                                    currentTotalTime = (int) (currentTotalTime + playbackFileInfo.duration);
                                    playbackFileInfo = datas.get(i);
                                }

                                float currentTotalLine = totalLine * playbackFileInfo.duration / totalTime;

                                float offsetTime = (p.startTime - playbackFileInfo.startTime);
                                // With a 60 s file starting at 1000 and p starting at 1030 lasting
                                // 10 s, the offset is 30, which is not below 10, so the ratio is
                                // 0.5; if p lasted 60 s the ratio would be 1, the file's right
                                // edge.
                                float ratio = offsetTime < p.duration ? 1 : offsetTime / playbackFileInfo.duration;
                                // A strip is drawn only when p starts within the candidate file's
                                // start..end range, inclusive.
                                if (p.startTime >= playbackFileInfo.startTime && p.startTime <= playbackFileInfo.endTime) {
                                    urgencyInPlayback = true;
                                } else {
                                    urgencyInPlayback = false;
                                }
                                // Pixels inside the file plus pixels for the preceding time: with
                                // 1000 px over 600 s, a 100 px file at ratio 0.5 after 120 s gives
                                // 50 + 200 = 250.
                                currentFileLeft = currentTotalLine * ratio + (totalLine * currentTotalTime / totalTime);
                                break;
                            } else {
                                // Reached when the match is at index 0, which with the check above
                                // means a single-file list; no position is computed for p in that
                                // case.
                                VLog.v("TimeCropSeekBarUI6", "y - 1 = " + y + ", continue.");
                            }
                        } else {
                            currentTotalTime = (int) (currentTotalTime + info.duration);
                        }
                    }

                    // Once the accumulated offset reaches totalTime, the strip is pinned at the
                    // right end of the playback area.
                    if (currentTotalTime >= totalTime) {
                        currentFileLeft = totalLine - gsensorFileWidth;
                    }
                    if (urgencyInPlayback) {
                        drawUrgency(canvas, currentFileLeft, currentFileLeft + gsensorFileWidth);
                    }
                }
            }
        }

        //画游标
        drawCursor(canvas, cursorMiddle);

        //画游标具体在seekbar那个位置，比近0持有近1
        if (isDrawLive) {//如果最右边是直播，则减掉直播宽度
            // Saved for onSizeChanged: with width 1080 and a 60 px live segment, a cursor at 510
            // gives 0.5.
            cursorPercent = cursorMiddle / (width - livePlayWidth);
        } else {
            cursorPercent = cursorMiddle / width;
        }
    }

    /**
     * Runs after every resize and every data load, so totalLine and scaling follow both the width
     * and totalTime.
     */
    private void initTotalLineAndRange() {
        if (isDrawLive) {//如果最右边是直播，则减掉直播宽度
            totalLine = (width - livePlayWidth);
        } else {
            totalLine = width;
        }
        scaling = (totalTime * 10) / totalLine;
    }

    private void drawSeekbarBackground(Canvas canvas) {
        mPlayBackPaint.setColor(getContext().getResources().getColor(R.color.color_12747474));
        mPlaybackRectF.set(0, seekbarTop, width, seekbarBottom);
        canvas.drawRect(mPlaybackRectF, mPlayBackPaint);
    }

    private void drawLivePlay(Canvas canvas) {
        mPlayBackPaint.setColor(getContext().getResources().getColor(R.color.color_005aff));
        mPlaybackRectF.set(width - livePlayWidth, seekbarTop, width, seekbarBottom);
        canvas.drawRect(mPlaybackRectF, mPlayBackPaint);
    }

    /**
     * Strips that would cross the live boundary are moved to end exactly on it, keeping their
     * width.
     */
    private void drawUrgency(Canvas canvas, float currentFileLeft, float currentFileRight) {
        if (currentFileRight >= (width - livePlayWidth)) {
            currentFileRight = (width - livePlayWidth);
            currentFileLeft = ((width - livePlayWidth) - gsensorFileWidth);
        }
        drawCursorMiddleLeftAnrRightColor(canvas, currentFileLeft, currentFileRight,
                getContext().getResources().getColor(R.color.color_FFF06C72), getContext().getResources().getColor(R.color.color_FFAA262C));
    }

    private void drawParking(Canvas canvas, float theLastTimeLeft, float side) {
        drawCursorMiddleLeftAnrRightColor(canvas, theLastTimeLeft, side,
                getContext().getResources().getColor(R.color.color_FFFFD966), getContext().getResources().getColor(R.color.color_FFFFC000));
    }

    private void drawPlayBack(Canvas canvas, float theLastTimeLeft, float side) {
        drawCursorMiddleLeftAnrRightColor(canvas, theLastTimeLeft, side,
                getContext().getResources().getColor(R.color.color_e0e0e0), getContext().getResources().getColor(R.color.color_FF525252));
    }

    /**
     * Splits a segment at the cursor: the part left of it gets leftColor and the part right of it
     * rightColor. For 100..200 with the cursor at 150, two rectangles 100..150 and 150..200 are
     * drawn; a cursor exactly on left makes it all rightColor, and on right all leftColor.
     */
    private void drawCursorMiddleLeftAnrRightColor(Canvas canvas, float left, float right, int leftColor, int rightColor) {
        if (left < this.cursorMiddle && this.cursorMiddle < right) {
            mPlayBackPaint.setColor(leftColor);
            mPlaybackRectF.set(left, seekbarTop, this.cursorMiddle, seekbarBottom);
            canvas.drawRect(mPlaybackRectF, mPlayBackPaint);

            mPlayBackPaint.setColor(rightColor);
            mPlaybackRectF.set(this.cursorMiddle, seekbarTop, right, seekbarBottom);
            canvas.drawRect(mPlaybackRectF, mPlayBackPaint);
        } else {
            if (left >= this.cursorMiddle) {
                mPlayBackPaint.setColor(rightColor);
            } else {
                mPlayBackPaint.setColor(leftColor);
            }
            mPlaybackRectF.set(left, seekbarTop, right, seekbarBottom);
            canvas.drawRect(mPlaybackRectF, mPlayBackPaint);
        }
    }

    /**
     * 画游标
     * @param canvas
     * @param cursorMiddle
     */
    private void drawCursor(Canvas canvas, float cursorMiddle) {
        float cursorLeft = cursorMiddle - cursorWidth / 2;
        float cursorRight = cursorMiddle + cursorWidth / 2;
        // Near the left edge the rectangle starts at 0; a cursor at 2 px with a 9 px-wide cursor
        // ends at 11 px, so the cursor widens rather than being cut.
        if (cursorLeft < 0) {
            cursorRight = (cursorMiddle < 0) ? (0 + cursorWidth) : (cursorMiddle + cursorWidth);
            VLog.v(TAG, "draw cursor left less than 0, left = 0, right = " + cursorRight);
            cursorLeft = 0;
        }
        // Past the right edge the rectangle ends at width and keeps only the overshoot as its
        // width, capped at 10 dp, so it shrinks toward the edge.
        if (cursorRight > width) {
            float tempRight = (cursorRight - width);
            float max = dp2px(10);
            tempRight = tempRight > max ? max : tempRight;
            cursorRight = width;
            cursorLeft = cursorRight - tempRight;
            VLog.v(TAG, "draw cursor right more than width, left = " + cursorLeft + ", right = " + cursorRight);
        }
        // The cursor is 14 dp tall, centred on the view's vertical middle.
        mCursorRectF.set(cursorLeft, height / 2 - dp2px(7f), cursorRight, height / 2 + dp2px(7f));
        canvas.drawRoundRect(mCursorRectF, dp2px(2), dp2px(2), mCursorPaint);//画游标

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //游标Y轴
        width = w;
        height = h;
        // All vertical geometry is measured from the centre; the bar runs from 2 dp above it to 1
        // dp below.
        halfPaddingPx = h / 2.0f;
        mCursorHeightPx = dp2px(10f) + halfPaddingPx;
        seekbarTop = halfPaddingPx + -dp2px(2f);
        seekbarBottom = halfPaddingPx + dp2px(1f);
        // A zero cursorPercent, meaning nothing drawn yet or a cursor at x 0, puts the cursor on
        // the live boundary or the right edge.
        if (cursorPercent == 0) {
            if(!isResetCursorMiddle) {
                cursorMiddle = (isDrawLive ? width - livePlayWidth : width);
            }
        } else {
            if(!isResetCursorMiddle) {
                if (isDrawLive) {
                    cursorMiddle = isRestoreLive ? width - livePlayWidth : cursorPercent * (width - livePlayWidth);
                    if (cursorMiddle > width - livePlayWidth) {
                        cursorMiddle = width - livePlayWidth;
                    }
                } else {
                    cursorMiddle = cursorPercent * width;
                }
            }
        }
        // Both flags affect only one resize; initTotalLineAndRange runs last so totalLine uses the
        // new width.
        isRestoreLive = false;
        isResetCursorMiddle=false;
        initTotalLineAndRange();
    }


    /**
     * 滑动监听
     * @param event
     * @return
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event, including ACTION_DOWN, is added so the velocity covers the whole gesture.
        mVelocityTracker.addMovement(event);
        startX = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isDraging = true;
                // The press jumps the cursor to the finger and seeds lastX, but neither redraws
                // nor notifies the listener.
                cursorMiddle = lastX = event.getX();//移动该点为当前 当前时间宽度
                break;
            case MotionEvent.ACTION_MOVE:
                isDraging = true;
                // Moves are ignored until data gives a positive totalTime; lastX is still updated
                // below.
                if (totalTime <= 0) break;
                if (datas == null || datas.isEmpty() || durationList == null || durationList.isEmpty()) {
                    cursorMiddle = event.getX();
                    invalidate();
                    if (mITimeCropSeekBar != null) {
                        long timeFile = getTimeFile();
                        if (playbackMgr == null) {
                            playbackMgr = AppLib.getInstance().liveMgr.getDevPlaybackMgr(mdev);
                        }
                        // Times are in seconds here, while getThumbImgByTime is given
                        // milliseconds.
                        String thumb = playbackMgr.getThumbImgByTime(timeFile * 1000);
                        mITimeCropSeekBar.onTimeCropSeekBarTouchGetThumb(thumb, timeFile);
                        mITimeCropSeekBar.onTimeCropSeekBarTouch(cursorMiddle);
                    }
                    break;
                }

                // Velocity in pixels per second, matching the units of the two speed thresholds.
                mVelocityTracker.computeCurrentVelocity(1000);
                float xVelocity = mVelocityTracker.getXVelocity();
                float distanceX = startX - lastX;

                int overRangeCount = 0;
                for (Float vellocity : (List<Float>) xVelocityList) {
                    if (Math.abs(vellocity) < xVelocityRangeSlow) {
                        overRangeCount++;
                    }
                }

                // Six or more stored velocities below the slow threshold, compared as absolute
                // values, make the drag slow.
                if (overRangeCount >= 6) {
                    isLowSpeed = true;
                 } else {
                    isLowSpeed = false;
                }

                // A slow drag moves the cursor by the finger movement divided by scaling for fine
                // control; otherwise the cursor jumps to the finger.
                if (isLowSpeed) {
                    cursorMiddle += distanceX / scaling;//移动该点为当前 当前时间宽度
                } else {
                    cursorMiddle = startX;
                }

                // Keeps the list near six entries, dropping the oldest before adding a new
                // out-of-band velocity.
                if (xVelocityList.size() >= 6) {
                    // Signed velocity is compared here, so every leftward velocity is below
                    // xVelocityRangeSlow and is stored, while the count above uses absolute
                    // values.
                    if ((xVelocity < xVelocityRangeSlow) || (xVelocity > xVelocityRangeFast)) {
                        xVelocityList.remove(0);
                    }
                }
                if ((xVelocity < xVelocityRangeSlow) || (xVelocity > xVelocityRangeFast)) {
                    xVelocityList.add(xVelocity);
                }
                // The cursor is clamped at 0 on the left only outside the live zone; the right
                // side is not clamped.
                if (!isIntoLive()) {//进入直播后，不再改变回放
                    if (cursorMiddle <= 0) {
                        cursorMiddle = 0;
                    }
                }
                invalidate();
                if (mITimeCropSeekBar != null) {
                    long timeFile = getTimeFile();
                    if (playbackMgr == null) {
                        playbackMgr = AppLib.getInstance().liveMgr.getDevPlaybackMgr(mdev);
                    }
                    String thumb = playbackMgr.getThumbImgByTime(timeFile * 1000);
                    mITimeCropSeekBar.onTimeCropSeekBarTouchGetThumb(thumb, timeFile);
                    mITimeCropSeekBar.onTimeCropSeekBarTouch(cursorMiddle);
                }
                break;
            case MotionEvent.ACTION_UP:
                isDraging = false;
                updatePlayBackLocation();
                break;
        }
        // Stored after every action so the next move measures from this event.
        lastX = startX;//重置最后位置
        // Always consuming the event keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * Reports 0 when there is no data, Integer.MAX_VALUE when the cursor is in the live zone,
     * otherwise the cursor time in seconds from getTimeFile.
     */
    private void updatePlayBackLocation() {
        VLog.v(TAG, "  cursorMiddle:" + cursorMiddle );
        if (mITimeCropSeekBar == null) return;
        if (datas == null || datas.isEmpty() || durationList == null || durationList.isEmpty()) {
            mITimeCropSeekBar.onTimeCropSeekBarActionUp(0);
        } else {
            if (isIntoLive()) {
                mITimeCropSeekBar.onTimeCropSeekBarActionUp(Integer.MAX_VALUE);
            } else {
                mITimeCropSeekBar.onTimeCropSeekBarActionUp(getTimeFile());
            }
        }
    }

    /**
     * Only the live width changes here; totalLine and scaling are recomputed by
     * initTotalLineAndRange on the next resize or data load.
     */
    public void drawLive(boolean draw) {
        this.isDrawLive = draw;
        this.livePlayWidth = draw ? livePlayWidth : 0;
        postInvalidate();
    }

    public float getCursorPercent() {
        return cursorPercent;
    }

    private boolean isIntoLive() {
        // The cursor must be strictly right of the playback area, and the live segment must be
        // drawn.
        return cursorMiddle > width - livePlayWidth && isDrawLive;
    }

    /**
     * 当前游标对应的时间，单位秒
     * @return
     */
    private long getTimeFile() {
        // Without data the result equals the live marker that updatePlayBackLocation sends.
        if (totalTime <= 0) return Integer.MAX_VALUE;
        int playbackIndex = 0;
        for (int i = 0; i < gsensorFileListX.size(); i++) {
            Float fileX = gsensorFileListX.get(i);
            if (fileX <= cursorMiddle) {
                playbackIndex = i + 1;
            }
        }
        // Strip widths at or left of the cursor are removed so the pixel maps onto playback time
        // only.
        float playbackCursorMiddle = cursorMiddle - (playbackIndex * gsensorFileWidth);
        long currentTime = 0;

        float currentTotalLine = 0;
        float currentFileLeft = 0;
        // Seconds at the cursor: with 1000 px over 600 s, a cursor at 250 gives 150.
        float toatlTime = (totalTime * playbackCursorMiddle) / (float) totalLine;
        for (int i = 0; i < datas.size(); i++) {
            PlaybackFileInfo playbackFileInfo = datas.get(i);
            // Gsensor files add nothing to currentTime; a cursor within a strip returns that
            // strip's file start time instead of an interpolated second.
            if (PlaybackFileInfo.isGsensorFile(playbackFileInfo.name)) {//紧急
                for (int j = 0; j < gsensorFileListX.size(); j++) {
                    Float start = gsensorFileListX.get(i);
                    if (((start - gsensorFileWidth) <= cursorMiddle) && (start >= cursorMiddle)) {
                        PlaybackFileInfo gsensorFileInfo = gsensorPlaybackFileInfoList.get(i);
                        return gsensorFileInfo.startTime;
                    }
                }
            } else {
                currentTime += playbackFileInfo.duration;//累计每个片段大小
                // First file with a duration whose cumulative end reaches the cursor time holds the
                // cursor; its left edge is converted back to pixels.
                if (playbackFileInfo.duration > 0 && currentTime >= toatlTime) {
                    currentFileLeft = (totalLine * (currentTime - playbackFileInfo.duration)) / (float) totalTime + playbackIndex * gsensorFileWidth;
                    // Steps one second at a time through the file until the pixel passes the
                    // cursor. With two 100 s files, 1000 px and a cursor at 250, the second file
                    // starts at 166.7 px; y = 50 reaches exactly 250, which is not beyond it, so y
                    // = 51 is returned as startTime + 51.
                    for (int y = 1; ; y++) {
                        currentTotalLine = (totalLine * playbackFileInfo.duration) / (float) totalTime;
                        if (((currentTotalLine * y) / (float) playbackFileInfo.duration + currentFileLeft) > cursorMiddle) {
                            VLog.v("TimeCropSeekBarUI6ViewGroup",
                                    "playbackFileInfo.startTime " + playbackFileInfo.startTime + "   cursorMiddle "
                                            + cursorMiddle + "   currentFileLeft " + currentFileLeft + "currentTotalLine " + currentTotalLine + "  currentTotalLine * y" + (currentTotalLine * y) + "    y：" + y
                                            + "    playbackFileInfo.duration " + playbackFileInfo.duration);
                            return playbackFileInfo.startTime + y;
                        }
                    }
                }
            }
        }
        VLog.v("TimeCropSeekBarUI6ViewGroup", "currentTime:" + currentTime + " totalTime:" + totalTime);
        // Reached when the cursor lies beyond the end of the last file.
        return Integer.MAX_VALUE;
    }

    /**
     * All dp sizes in this view become whole pixels since the result is an int.
     */
    private int dp2px(float dp) {
        return DisplayUtils.dip2px(getContext(), dp);
    }

    @SuppressLint("StaticFieldLeak")
    public synchronized void setDataSource(List<PlaybackFileInfo> datas, Device device) {
        if (datas == null) return;
        mdev = device;
        SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, List<VVideo>>() {
            @Override
            protected List<VVideo> doInBackground(Object[] objects) {
                List<VVideo> list = AppLib.getInstance().localResMgr.videoDao.queryAllExistByType(VAlbum.getIdByDevice(device),
                        0);
                return list;
            }

            @Override
            protected void onPostExecute(List<VVideo> list) {
                super.onPostExecute(list);
                TimeCropSeekBarUI6.this.datas.clear();
                TimeCropSeekBarUI6.this.urgencyList.clear();
                // Local videos are listed only when the device's video_download_mode is not 1;
                // otherwise urgencyList stays empty.
                if (device.params.video_download_mode != 1) {
                    for (VVideo vVideo : list) {
                        PlaybackFileInfo playbackFileInfo = new PlaybackFileInfo();
                        String name = SportUtils.getVideoNameNoExByPath(vVideo.name);
                        long startTimeByName = SportUtils.getVideoStartTimeByName(name);
                        // The start time parsed from the name and the stored duration are both
                        // divided by 1000 to give seconds; negative durations become 0.
                        playbackFileInfo.startTime = startTimeByName / 1000L;
                        playbackFileInfo.duration = vVideo.duration / 1000L;
                        if (playbackFileInfo.duration < 0) {
                            playbackFileInfo.duration = 0L;
                        }
                        playbackFileInfo.endTime = playbackFileInfo.startTime + playbackFileInfo.duration;
                        playbackFileInfo.name = vVideo.name;
                        TimeCropSeekBarUI6.this.urgencyList.add(playbackFileInfo);

                    }
                }

                // The caller's PlaybackFileInfo objects are added by reference, so the start and
                // end times set below are written into the caller's objects as well.
                TimeCropSeekBarUI6.this.datas.addAll(datas);
                for (PlaybackFileInfo p : TimeCropSeekBarUI6.this.datas) {
                    String name = SportUtils.getVideoNameNoExByPath(p.name);
                    long startTimeByName = SportUtils.getVideoStartTimeByName(name);
                    p.startTime = startTimeByName / 1000L;
                    p.endTime = p.startTime + p.duration;
                }
                // Sorting relies on PlaybackFileInfo's own ordering; onDraw and getTimeFile assume
                // datas is in time order.
                Collections.sort(TimeCropSeekBarUI6.this.datas);
                Collections.sort(TimeCropSeekBarUI6.this.urgencyList);
                // Totals are rebuilt before invalidate so the next draw uses the new layout.
                phraseData();
                VLog.v(TAG, "datas:" + TimeCropSeekBarUI6.this.datas);
                VLog.v(TAG, "urgencyList:" + TimeCropSeekBarUI6.this.urgencyList);
                invalidate();
            }
        });
    }

    /**
     * Durations 60, 30 (gsensor) and 90 give totalTime 150, durationList [60, 30, 90] and
     * gsensorFileListSize 1.
     */
    private void phraseData() {
        durationList.clear();
        totalTime = 0;
        gsensorFileListSize=0;
        for (PlaybackFileInfo playbackFileInfo : datas) {
            if (PlaybackFileInfo.isGsensorFile(playbackFileInfo.name)) {//紧急
                gsensorFileListSize++;
            } else {
                totalTime += playbackFileInfo.duration;
            }
            durationList.add(playbackFileInfo.duration);
        }
        initTotalLineAndRange();
    }

    /**
     * Sums the durations of files starting before the given file and converts them to pixels: 120
     * s over 600 s and 1000 px puts the cursor at 200. If no file starts at or after it, the
     * cursor is left unchanged.
     */
    public void setCurrentPlayFile(DevFileInfo currentDevFileInfo) {
        int timeLineIndex = 0;
        for (PlaybackFileInfo playbackFileInfo : datas) {
            if (playbackFileInfo.startTime < currentDevFileInfo.startTime) {
                timeLineIndex = (int) (timeLineIndex + playbackFileInfo.duration);
            } else {
                float cursorMiddle = totalLine * timeLineIndex / (float) totalTime;
                setCursorMiddle(cursorMiddle);
                break;
            }
        }
    }

    /**
     * The listener gets the cursor pixel x in onTimeCropSeekBarTouch, a thumbnail path with a time
     * in seconds while dragging, and on release either seconds, 0 without data or
     * Integer.MAX_VALUE for live.
     */
    public void setOnTimeCropSeekBarTouchListener(ITimeCropSeekBar l) {
        mITimeCropSeekBar = l;
    }

    /**
     * 画面事件接口
     */
    public interface ITimeCropSeekBar {
        /**
         * 接触
         * @param moveDistance
         */
        void onTimeCropSeekBarTouch(float moveDistance);

        /**
         * 接触获取类活新的预览图
         * @param path
         * @param currentTime
         */
        void onTimeCropSeekBarTouchGetThumb(String path, long currentTime);

        /**
         * 松指
         * @param time
         */
        void onTimeCropSeekBarActionUp(long time);
    }


    /**
     * A value of 0 sets isResetCursorMiddle so that the next resize keeps the cursor at 0 instead
     * of moving it to the live boundary; postInvalidate lets this be called off the UI thread.
     */
    public void setCursorMiddle(float cursorMiddle) {
        this.cursorMiddle = cursorMiddle;
        isResetCursorMiddle = cursorMiddle == 0;
        postInvalidate();
    }

    /**
     * Also sets isRestoreLive so that a resize before the next draw keeps the cursor on the live
     * boundary.
     */
    public void restoreCursorToLive() {
        isRestoreLive = true;
        cursorMiddle = this.width - this.livePlayWidth;
        invalidate();
    }

    /**
     * Advances the cursor by a time step in seconds: with 1000 px over 600 s, 3 s adds 5 px. On
     * crossing into the live zone while not dragging, it snaps half a cursor width past the
     * boundary, so updatePlayBackLocation still sees live and reports Integer.MAX_VALUE.
     */
    public void setCursorX(float playPositionX) {
        float add = totalLine * playPositionX / totalTime;
        cursorMiddle += add;
        VLog.v(TAG, "cursorMiddle = " + cursorMiddle + "，setCursorX cursorX = " + playPositionX + ", totalLine = " + totalLine + ", totalTime = " + totalTime + ", totalLine * cursorX / totalTime = " + (totalLine * playPositionX / totalTime));
        if (isIntoLive() && !isDraging) {
            cursorMiddle = width - livePlayWidth + (cursorWidth / 2);
            updatePlayBackLocation();
        }
        postInvalidate();
    }

    /**
     * The fraction is applied to the full width, not to the playback area alone.
     */
    public void setCursorPercent(float cursorPercent) {
        this.cursorPercent = cursorPercent;
        cursorMiddle = width * cursorPercent;
        invalidate();
    }
}
