/*
 * Draws a horizontal timeline of RulerInfo tracks and converts between time and x position for a
 * scrolling seek bar. setRulerParams supplies the parent width and the ms-per-dp scale, then
 * re-runs setRulerInfo. setRulerInfo lays the tracks end to end starting at half the parent width,
 * stores each track's pixel range and resizes the view. onDraw paints every track and notes which
 * one holds currentTimeMs. getPositionByTime and getTimeByPosition interpolate within those stored
 * pixel ranges.
 */
package com.bririrex.app.ui.widget.seekbar.rulerseek;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.fennera.geely.R;
import com.bririrex.app.ui.util.DisplayUtils;

import java.util.ArrayList;

public class RulerScaleView extends View {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The lookups compare against the first and last entries, so tracks must be in ascending time
     * order.
     */
    private ArrayList<RulerInfo> infos;
    /**
     * Set during drawing to the track that contains currentTimeMs; setCurrentTimeMs uses it to
     * skip redraws while the time stays inside it.
     */
    private RulerInfo currentRulerInfo;
    /**
     * -1 means no current time.
     */
    private long currentTimeMs = -1;
    // 等于一个dp的毫秒数，最好是正整数
    private int onedpTimeMs = 1000 * 10;
    // 大刻度跨度毫秒数,最好是正整数
    private int oneScaleTimeMs = 1000 * 60;// 1分钟
    /**
     * Number of ticks per group; the last tick of each group is drawn twice as tall.
     */
    private int oneScaleGroupCapacity = 5;
    private int myHeight;
    /**
     * Total view width in px, computed in setRulerInfo; scaleX clamps every result to it.
     */
    private long myWidth;
    /**
     * Pixels per dp, set in initParams; the sizes below start as dp counts and are multiplied by
     * it there.
     */
    private int onedp;
    private int eventW = 5;
    private int eventH = 4;
    private int scaleH = 5;
    private int scalePre = 4;// 刻度的前置宽度

    private int colorEvent;
    private int colorTlms;
    private int colorScale;
    private int colorStart;
    private int colorBg;
    private int colorBgTrack;

    /**
     * Paints one track: the background over its pixel range, a start line, scale ticks, tlms bars
     * along the top, then event markers.
     */
    private void drawTrack(RulerInfo ruler, Canvas canvas) {
        long x1 = ruler.positionStart;
        long x2 = ruler.positionEnd;
        {
            // Side effect: the track containing the current time becomes currentRulerInfo and gets
            // the highlighted background.
            if (ruler.isInSpanTime(currentTimeMs)) {
                currentRulerInfo = ruler;
                paint.setColor(colorBgTrack);
            } else {
                paint.setColor(colorBg);
            }
            canvas.drawRect(x1, 0, x2, myHeight, paint);
            paint.setColor(colorStart);
            canvas.drawLine(x1, 0, x1, myHeight, paint);

            paint.setColor(colorScale);
            // 刻度，每组最后一个为大刻度
            long oneScalePositionOff = scaleX(0, oneScaleTimeMs);
            int jj = 0;
            // The first tick sits one spacing after the track start, and no tick is drawn at or
            // past the track end.
            for (long X = x1+ oneScalePositionOff; X < x2; ) {
                jj++;
                canvas.drawLine(X, myHeight - scaleH * (jj == oneScaleGroupCapacity ? 2 : 1), X, myHeight, paint);
                if (jj == oneScaleGroupCapacity) {
                    jj = 0;
                }
                X += oneScalePositionOff;
            }
            // tlms
            paint.setColor(colorTlms);
            for (RulerSpan span : ruler.tlmsSpans) {
                // Zero-length spans are skipped so no empty rectangles are drawn.
                if (span.startMs == span.endMs) {
                    continue;
                }
                // Bar ends are offsets from the track start time, measured from x1 - 1; the bar
                // height is eventH.
                canvas.drawRect(scaleX(x1 - 1, span.startMs - ruler.startMs), 0, scaleX(x1 - 1, span.endMs -
                        ruler.startMs)
                        , eventH, paint);
            }
            paint.setColor(colorEvent);// 加急事件
            for (Long time : ruler.eventTimes) {
                // Each event marker is eventW wide, starting at the event's x position.
                long x = scaleX(x1 - 1, time - ruler.startMs);
                canvas.drawRect(x, 0, x + eventW, eventH, paint);
            }
        }
    }

    public RulerScaleView(Context context) {
        super(context);
        initParams(context);
    }

    private void initParams(Context context) {
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        onedp = DisplayUtils.dip2px(context, 1);
        eventW *= onedp;
        eventH *= onedp;
        scaleH *= onedp;
        scalePre *= onedp;
        infos = new ArrayList<>();
        Resources resources = context.getResources();
        colorBg = resources.getColor(R.color.gray_ef);
        colorBgTrack = resources.getColor(R.color.gray_e1);
        colorEvent = resources.getColor(R.color.color_red_ff0000);
        colorTlms = resources.getColor(R.color.color_f5c83d);
        colorScale = resources.getColor(R.color.black_full);
        colorStart = resources.getColor(R.color.white_full);
    }

    public long getPositionByTime(long timeMs) {
        // Right end of the scrollable content, returned when there are no tracks, the time is
        // negative, the time is past the last track, or it falls in a gap between tracks.
        long defaultPosition = myWidth - parentWidth / 2;
        if(infos == null || infos.size() == 0 || timeMs < 0){
            return defaultPosition;
        }
        // Times before the first track snap to its start position.
        if(timeMs<= infos.get(0).startMs){
            return infos.get(0).positionStart;
        }
        if(timeMs>= infos.get(infos.size()-1).endMs){
            return defaultPosition;
        }
        for (RulerInfo ruler : infos) {
            if (ruler.startMs <= timeMs && timeMs <= ruler.endMs) {
                if(timeMs==ruler.startMs){
                    return ruler.positionStart;
                }else if(timeMs == ruler.endMs){
                    return ruler.positionEnd;
                }
                // Linear interpolation inside the track, rounded up, e.g. length 101 px, duration
                // 61000 ms and offset 30500 ms give ceil(50.5) = 51 px past positionStart.
                return (long) Math.ceil((ruler.length()) * (timeMs - ruler.startMs) * 1.0f / ruler.duration()) +
                        ruler.positionStart;
            }
        }
        return defaultPosition;
    }

    public SeekInfo getTimeByPosition(int position) {
        if(infos==null || infos.size()==0){
            return new SeekInfo(-1);
        }
        long defaultTime = -1;
        // Positions from the right padding onward, less scalePre, map to -1.
        long defaultPosition =   myWidth - parentWidth / 2-scalePre;
        if(position >=defaultPosition){
            return new SeekInfo(defaultTime);
        }
        RulerInfo ruler = infos.get(0);
        // Positions at or left of the first track map to its start time.
        if(position<=ruler.positionStart){
            return new SeekInfo(ruler.startMs,ruler);
        }
        for (RulerInfo rulerInfo : infos) {
            if(rulerInfo.positionStart<=position && position <=rulerInfo.positionEnd){
                if(position==rulerInfo.positionStart){
                    return new SeekInfo(rulerInfo.startMs,rulerInfo);
                }else if(position ==rulerInfo.positionEnd){
                    return new SeekInfo(rulerInfo.endMs,rulerInfo);
                }
                // Inverse of getPositionByTime, e.g. offset 50 px in a 101 px track of 61000 ms
                // gives ceil(30198.02) = 30199 ms past startMs.
                float yy = rulerInfo.duration() * (position-rulerInfo.positionStart) * 1.0f /rulerInfo.length();
                return new SeekInfo((long)Math.ceil(yy) + rulerInfo.startMs,rulerInfo);
            }
        }
        // A position in the one-pixel gap between tracks falls through to -1.
        return new SeekInfo(defaultTime);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (RulerInfo ruler : infos) {
            drawTrack(ruler, canvas);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (myHeight != getHeight()) {
            // Cached for drawing so track heights follow the laid-out height.
            myHeight = getHeight();
        }
    }

    /**
     * 从起始坐标x1偏移timeDiffMs对应的x轴坐标，向上取整并限制在0到myWidth之间
     *
     * @param x1 起始坐标
     * @param timeDiffMs 相对起始的毫秒数
     * @return x轴坐标
     */
    public long scaleX(long x1, long timeDiffMs) {
        // 不用使用round，向右取整
        float pp = x1 + timeDiffMs * onedp * 1.0f / onedpTimeMs;
        // Results are clamped to 0..myWidth.
        if (pp < 0) {
            pp = 0;
        } else if (pp > myWidth) {
            pp = myWidth;
        }
        return (long) Math.ceil(pp);
    }

    public void setCurrentTimeMs(long currentTimeMs) {
        this.currentTimeMs = currentTimeMs;
        // Clearing the track ensures the check below forces a redraw.
        if(currentTimeMs==-1){
            currentRulerInfo =null;
        }
        // Redraws only when the time leaves the track found in the last draw; postInvalidate can
        // be called off the UI thread.
        if(currentRulerInfo ==null ||!currentRulerInfo.isInSpanTime(currentTimeMs)){
            postInvalidate();
        }
    }

    public void setRulerInfo(ArrayList<RulerInfo> infos) {
        // A null list is ignored, keeping the previous tracks; setRulerParams relies on this path
        // with the stored list, which starts empty.
        if(infos==null){
            return;
        }
        this.infos = infos;
        long duration = 0;
        for (RulerInfo ruler : this.infos) {
            // Sums track durations, each including RulerSpan's extra 1000 ms.
            duration += ruler.duration();
        }
        // Total width is the scaled time plus a full parentWidth of padding (half on each side)
        // plus scalePre, plus two pixels per span for its one-pixel gap and rounded-up end, so the
        // first and last times can scroll to the centre.
        myWidth =   (long)(duration * onedp * 1.0f / onedpTimeMs)+parentWidth+scalePre+2L * this.infos.size() ;
        // The first track starts just past half the parent width so its start time can scroll to
        // the centre.
        long x1 = parentWidth / 2 + 1;
        for (RulerInfo ruler : this.infos) {
            ruler.positionStart = scaleX(x1, 0);
            ruler.positionEnd = scaleX(x1, ruler.duration());
            // Each track begins one pixel past the previous end, so pixel ranges never overlap.
            x1 = ruler.positionEnd + 1;
        }
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // The view needs layout params here, which a view gets from its parent.
        layoutParams.width = (int) myWidth;
        setLayoutParams(layoutParams);
        requestLayout();
    }

    private int parentWidth;// 需要先于setRulerInfo设置

    public void setRulerParams(int parentWidth, int onedpTimeMs, int oneScaleTimeMs, int oneScaleGroupCapacity) {
        this.parentWidth = parentWidth;
        this.onedpTimeMs = onedpTimeMs;
        this.oneScaleTimeMs = oneScaleTimeMs;
        this.oneScaleGroupCapacity = oneScaleGroupCapacity;
        // Re-lays out the current tracks with the new scale and parent width.
        setRulerInfo(infos);
    }

    public RulerScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initParams(context);
    }

    public RulerScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initParams(context);
    }

    public RulerScaleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initParams(context);
    }
}
