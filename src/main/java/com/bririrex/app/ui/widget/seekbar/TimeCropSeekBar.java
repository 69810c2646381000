/*
 * Stacks the two scales vertically with a popup of the part's times, and translates between their
 * offsets in seconds from lineStart and the device times its listeners receive. setDataSource sets
 * lineStart and the length of both scales from the recorded files. setProgress and setProgressMax
 * move the playing time on totalView and carry the part along on cropView, which clamps it. Events
 * from totalView pass straight to onSeekListener, while events from cropView refresh the popup
 * text and reach onRangeSeekListener in milliseconds. getCropVideo turns the part into the name of
 * the camera's file for it.
 */
package com.bririrex.app.ui.widget.seekbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bririrex.app.sdk.bz.albummgr.mode.VVideo;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.livemgr.mode.PlaybackFileInfo;
import com.bririrex.app.sdk.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The playback crop bar of the camera: the whole recorded time line (TotalScaleView), whose
 * thumb is the playing time, over a close look at the part to cut out (CropScaleView), which
 * starts at the playing time. Times are the device's seconds; progress is seconds from the
 * line's start. The part is downloaded from the camera as the lock file L_start_seconds.
 */
public class TimeCropSeekBar extends LinearLayout {
    public static final int DEFAULT_CROP = 30;

    public interface OnSeekListener {
        void onTotalSeek(TimeCropSeekBar seekBar, int progress, boolean fromUser);

        void onStartTrackingSeek(TimeCropSeekBar seekBar);

        void onStopTrackingSeek(TimeCropSeekBar seekBar);
    }

    public interface OnRangeSeekListener {
        /** The part's first or last time (ms) moved; the other is -1. */
        void onSeekTimeChanged(TimeCropSeekBar seekBar, long fstTime, long lstTime, boolean fromUser);

        void onSeekProgessChanged(TimeCropSeekBar seekBar, int fstProgess, int lstProgess, boolean fromUser);

        void onStopTrackingSeek(TimeCropSeekBar seekBar, long fstTime, long lstTime);

        void onStartTrackingSeek(TimeCropSeekBar seekBar, long fstTime, long lstTime);
    }

    private final TotalScaleView totalView;
    private final CropScaleView cropView;
    private final TextView popupText;
    private final PopupWindow ctrlPopup;
    private long lineStart;
    private OnSeekListener onSeekListener;
    private OnRangeSeekListener onRangeSeekListener;

    public TimeCropSeekBar(Context context) {
        this(context, null);
    }

    public TimeCropSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;
        totalView = new TotalScaleView(context);
        cropView = new CropScaleView(context);
        addView(totalView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (24 * density)));
        addView(cropView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));
        popupText = new TextView(context);
        popupText.setTextColor(Color.WHITE);
        popupText.setBackgroundColor(0xAA000000);
        int pad = (int) (6 * density);
        popupText.setPadding(pad, pad, pad, pad);
        ctrlPopup = new PopupWindow(popupText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ctrlPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        totalView.setOnProgressListener(new TotalScaleView.OnProgressListener() {
            @Override
            public void onProgressChanged(TotalScaleView view, int progress, boolean fromUser) {
                if (onSeekListener != null) {
                    onSeekListener.onTotalSeek(TimeCropSeekBar.this, progress, fromUser);
                }
            }

            @Override
            public void onStartTracking(TotalScaleView view) {
                if (onSeekListener != null) {
                    onSeekListener.onStartTrackingSeek(TimeCropSeekBar.this);
                }
            }

            @Override
            public void onStopTracking(TotalScaleView view) {
                if (onSeekListener != null) {
                    onSeekListener.onStopTrackingSeek(TimeCropSeekBar.this);
                }
            }
        });
        cropView.setOnRangeListener(new CropScaleView.OnRangeListener() {
            @Override
            public void onRangeChanged(CropScaleView view, int first, int last, boolean fromUser) {
                // The popup text is refreshed first, so it already shows the new part when the
                // listener runs.
                updatePopupText();
                if (onRangeSeekListener != null) {
                    // Offsets become device milliseconds while -1 passes through: with lineStart
                    // 1000, first 30 becomes 1030000. The progress call that follows gives both
                    // ends as they stand.
                    onRangeSeekListener.onSeekTimeChanged(TimeCropSeekBar.this,
                            first < 0 ? -1 : (lineStart + first) * 1000, last < 0 ? -1 : (lineStart + last) * 1000, fromUser);
                    onRangeSeekListener.onSeekProgessChanged(TimeCropSeekBar.this, view.getFirst(), view.getLast(), fromUser);
                }
            }

            @Override
            public void onStartTracking(CropScaleView view) {
                if (onRangeSeekListener != null) {
                    // Tracking events report both ends in milliseconds, read fresh from cropView.
                    onRangeSeekListener.onStartTrackingSeek(TimeCropSeekBar.this, getCropStartTime() * 1000, getCropEndTime() * 1000);
                }
            }

            @Override
            public void onStopTracking(CropScaleView view) {
                if (onRangeSeekListener != null) {
                    onRangeSeekListener.onStopTrackingSeek(TimeCropSeekBar.this, getCropStartTime() * 1000, getCropEndTime() * 1000);
                }
            }
        });
    }

    public void setOnSeekListener(OnSeekListener listener) {
        onSeekListener = listener;
    }

    public void setOnRangeSeekListener(OnRangeSeekListener listener) {
        onRangeSeekListener = listener;
    }

    /** The camera's recorded files, whose times make the line. */
    public void setDataSource(List<PlaybackFileInfo> files) {
        // Copies the list so that sorting leaves the caller's list untouched; null counts as
        // empty.
        List<PlaybackFileInfo> sorted = new ArrayList<PlaybackFileInfo>(files == null ? new ArrayList<PlaybackFileInfo>() : files);
        Collections.sort(sorted, new Comparator<PlaybackFileInfo>() {
            @Override
            public int compare(PlaybackFileInfo a, PlaybackFileInfo b) {
                return Long.compare(a.startTime, b.startTime);
            }
        });
        List<int[]> parts = new ArrayList<int[]>();
        int max = 0;
        // With no files, lineStart keeps its last value and both scales get length 0.
        if (!sorted.isEmpty()) {
            // The earliest start becomes lineStart and each file is stored as offsets from it. Max
            // is the latest end rather than the last file's end, so a file that starts later but
            // ends earlier cannot shorten the line. Files 100..160 and 200..260 give parts 0..60
            // and 100..160, with max 160.
            lineStart = sorted.get(0).startTime;
            for (PlaybackFileInfo file : sorted) {
                parts.add(new int[]{(int) (file.startTime - lineStart), (int) (file.endTime - lineStart)});
                max = Math.max(max, (int) (file.endTime - lineStart));
            }
        }
        // The progress is read before the scales change and reapplied after, so the playing time
        // and part survive a new source. cropView takes the new max first so that setProgress
        // clamps the part to it.
        int progress = totalView.getProgress();
        totalView.setScale(max, parts);
        cropView.setMax(max);
        setProgress(progress);
    }

    public int getMax() {
        return totalView.getMax();
    }

    public int getProgress() {
        return totalView.getProgress();
    }

    /** The device time (seconds) of a progress. */
    public long getTimeByProgress(int progress) {
        return lineStart + progress;
    }

    /** Moves the playing time (device seconds) and the part to crop to it. */
    public void setProgressByTime(long time) {
        setProgress((int) (time - lineStart));
    }

    /** Moves the playing time to the line's end, and the part to crop with it when moveCrop. */
    public void setProgressMax(boolean moveCrop) {
        // Keeps the part's length, at least MIN_CROP, so with max 600 and a 30-second part, the
        // part becomes 570..600.
        int length = Math.max(CropScaleView.MIN_CROP, cropView.getLast() - cropView.getFirst());
        totalView.setProgress(getMax());
        if (moveCrop) {
            cropView.setRange(getMax() - length, getMax());
            updatePopupText();
        }
    }

    private void setProgress(int progress) {
        // The part keeps its length; when it has none, as before any range is set, DEFAULT_CROP is
        // used.
        int length = cropView.getLast() > cropView.getFirst() ? cropView.getLast() - cropView.getFirst() : DEFAULT_CROP;
        totalView.setProgress(progress);
        // The part starts where totalView put the playing time, read back rather than taken from
        // the argument, and setRange clamps it: with max 210 and length 30, progress 200 gives
        // 200..210.
        cropView.setRange(totalView.getProgress(), totalView.getProgress() + length);
        updatePopupText();
    }

    /** The part's first and last device seconds. */
    public long getCropStartTime() {
        return lineStart + cropView.getFirst();
    }

    public long getCropEndTime() {
        return lineStart + cropView.getLast();
    }

    public void setSeekEnable(boolean enable) {
        totalView.setEnabled(enable);
        cropView.setEnabled(enable);
    }

    /** The download of the part, 0 to 100. */
    public void setCropProgress(int progress) {
        // Passes back the current text so only the progress changes; setCropProgressText does the
        // reverse.
        cropView.setCropProgress(progress, cropView.getCropText());
    }

    /** The text over the part while it downloads; null for none. */
    public void setCropProgressText(String text) {
        cropView.setCropProgress(cropView.getCropProgress(), text);
    }

    public void setcropSelectlayVisiable(boolean visible) {
        // INVISIBLE rather than GONE keeps the crop scale's space, so the layout does not shift.
        cropView.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public void settotalThumbVisiable(boolean visible) {
        totalView.setThumbVisible(visible);
    }

    private void updatePopupText() {
        // Called after every change to the part, so the popup, shown or not, always holds the
        // current times.
        popupText.setText(TimeUtils.format(getCropStartTime() * 1000, "HH:mm:ss", true) + " - "
                + TimeUtils.format(getCropEndTime() * 1000, "HH:mm:ss", true));
    }

    /** Shows the part's times over the bar. */
    public void showNorCtrPop() {
        // Showing a popup needs an attached window, so nothing happens before attachment or while
        // the popup is already shown.
        if (getWindowToken() == null || ctrlPopup.isShowing()) {
            return;
        }
        updatePopupText();
        // The negative offset of twice the crop scale's height lifts the popup from below the crop
        // scale to one crop-scale height above its top.
        ctrlPopup.showAsDropDown(cropView, 0, -cropView.getHeight() * 2, Gravity.CENTER_HORIZONTAL);
    }

    public void dismissCtrlPopupWindow() {
        if (ctrlPopup.isShowing()) {
            ctrlPopup.dismiss();
        }
    }

    /** Shows the bar without the times over it. */
    public void setVisibilityNotPopup() {
        dismissCtrlPopupWindow();
        setVisibility(VISIBLE);
    }

    public VVideo getCropVideo(Device device) {
        return getCropVideo(device, false);
    }

    /** The camera's lock file of the part: L_yyyyMMddHHmmss_seconds[_A].mp4, in the small stream when asked. */
    public VVideo getCropVideo(Device device, boolean smallStream) {
        // The file is named for the device that getCurOprDev returns, not the one passed in, and
        // that same device goes into the VVideo.
        Device dev = device.getCurOprDev();
        // The seconds field is the part's length: a 30-second part gives _30 after the start time.
        String name = "L_" + TimeUtils.format(getCropStartTime() * 1000, "yyyyMMddHHmmss", false) + "_"
                + (getCropEndTime() - getCropStartTime()) + (dev.isPostCamDev() ? "_A" : "") + ".mp4";
        VVideo video = new VVideo(name, dev);
        if (smallStream) {
            // Only a requested small stream changes codeRate; otherwise VVideo's own value stays.
            video.codeRate = VVideo.CODE_RATE_SMALL;
        }
        return video;
    }
}
