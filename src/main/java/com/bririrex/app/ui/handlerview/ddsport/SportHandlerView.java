/*
 * Draws one line of white text with a black shadow at the bottom start of a frame laid over a
 * video picture. The text is either a time worked out from the recording start plus the play
 * position, or a fix's time with its rounded speed. Setters keep the sport type and SR data so
 * callers can read them back. The size setter and the fixation flag let onMeasure hold the view to
 * the picture's exact size, and the title height becomes top padding.
 */
package com.bririrex.app.ui.handlerview.ddsport;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bririrex.app.sdk.bz.ddsport.service.SportUtils;
import com.bririrex.app.sdk.bz.gpsmgr.model.GpsRmcInfo;
import com.bririrex.app.sdk.jni.model.output.SR_S_FEATURE_INFO;

/**
 * The sport data drawn over a video: the time of the picture and the speed of the fix that
 * SportHandlerMgr hands it as the video plays.
 */
public class SportHandlerView extends FrameLayout {
    private final TextView infoText;
    private long createTime;
    private int sportType;
    private SR_S_FEATURE_INFO srInfo;
    private long srStartTime;
    private boolean fixation;

    public SportHandlerView(Context context) {
        this(context, null);
    }

    public SportHandlerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        infoText = new TextView(context);
        infoText.setTextColor(Color.WHITE);
        // The shadow keeps the white text readable where the video frame is bright.
        infoText.setShadowLayer(2, 1, 1, Color.BLACK);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.START);
        addView(infoText, lp);
    }

    /** The time the video was recorded at (ms); the shown time counts from it */
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /** 0: a plain GPS track, 1: the sport (SR) data */
    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public int getSportType() {
        return sportType;
    }

    /** The SR analysis of the video, whose data start at startTime in the video */
    public void setSrData(SR_S_FEATURE_INFO info, long startTime) {
        this.srInfo = info;
        this.srStartTime = startTime;
    }

    public SR_S_FEATURE_INFO getSrData() {
        return srInfo;
    }

    /** The picture is at ms in the video */
    public void upDataSrView(int ms) {
        // A createTime of 0 or less means it was never set, and the last text stays. Otherwise,
        // createTime 1000000 and ms 2500 show the formatted time of 1002500.
        if (createTime > 0) {
            infoText.setText(SportUtils.format(createTime + ms, SportUtils.FORMAT_ONLY_DAY));
        }
    }

    /** The fix at the picture's time */
    public void setGpsInfo(GpsRmcInfo info) {
        // A null fix clears the text, so the time and speed of the last fix do not stay on screen.
        if (info == null) {
            infoText.setText("");
            return;
        }
        String time = SportUtils.format(info.time, SportUtils.FORMAT_ONLY_DAY);
        // The speed is added only when isValidSpeed holds, rounded to a whole number: floorSpeed
        // 42.6 shows as the time, two spaces, then 43.
        infoText.setText(info.isValidSpeed ? time + "  " + Math.round(info.floorSpeed) : time);
    }

    /** The size of the video's picture, which the data are drawn over */
    public void setViewWidthAndHight(int width, int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Before the view is attached it has no layout params, so the size is dropped, not kept
        // for later.
        if (lp != null) {
            lp.width = width;
            lp.height = height;
            setLayoutParams(lp);
        }
    }

    /**
     * With fixation the view keeps the size it was given (the video's picture), whatever its
     * content.
     */
    public void setFixationView(boolean fixation) {
        this.fixation = fixation;
        // requestLayout runs onMeasure again so the new flag applies at once.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Both specs become EXACTLY only with fixation and a positive width and height in the
        // params. WRAP_CONTENT, MATCH_PARENT (negative values) or 0 keep the parent's specs.
        if (fixation && lp != null && lp.width > 0 && lp.height > 0) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** The height of the title above the picture */
    public void setTitleLayout(int titleHeight) {
        // Only the top padding changes, so the content moves below the title while the other
        // paddings stay.
        setPadding(getPaddingLeft(), titleHeight, getPaddingRight(), getPaddingBottom());
    }
}
