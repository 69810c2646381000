/*
 * Lays thumbnails of a video side by side and draws over them a frame whose two handles pick the
 * part to keep, with a line at the playing time and the start and end times as text. The frame's
 * edges and the line are kept as fractions of the duration and turned into x by xOf and back by
 * partOf, both leaving handleWidth free at each side for the handles. The bar takes every touch
 * for itself; a drag on a handle moves that edge and reports its time as it goes, and lifting the
 * finger reports the chosen part and then onSeekFinal. updateVideoInfo must give a duration above
 * 0 before drags are taken.
 */
package com.bririrex.app.ui.widget.seekbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.util.Locale;

/**
 * The crop bar of a shared video: the video's thumbnails in a strip, a frame over the part to
 * keep whose left and right handles are dragged, and a line at the playing time. While a handle
 * moves, the listener hears its time; when it is let go, the listener hears the new part.
 */
public class VideoCropSeekBar extends FrameLayout {

    public interface OnSeekListener {
        /** A handle was let go: the part from start to end (ms) is chosen. */
        void onSeekTime(long start, long end);

        /** The choice is over. */
        void onSeekFinal();

        void onSeekStartTime(long time);

        void onSeekEndTime(long time);
    }

    /**
     * Which handle the current drag moves; set on ACTION_DOWN and cleared when the gesture ends.
     */
    private static final int NONE = 0, LEFT = 1, RIGHT = 2;
    private final LinearLayout thumbnailView;
    private final ProgressBar waitProgress;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int handleWidth;
    private OnSeekListener listener;
    private String videoPath;
    private long duration;
    /** The frame's edges and the playing time, as parts of the duration, 0 to 1. */
    private float start = 0f, end = 1f, progress = 0f;
    private boolean seekEnable = true;
    private int dragging = NONE;

    public VideoCropSeekBar(Context context) {
        this(context, null);
    }

    public VideoCropSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        float density = context.getResources().getDisplayMetrics().density;
        handleWidth = (int) (12 * density);
        thumbnailView = new LinearLayout(context);
        thumbnailView.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams strip = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The strip is inset by a handle's width on each side, the same inset xOf uses, so
        // fractions 0 and 1 fall on the strip's edges.
        strip.leftMargin = strip.rightMargin = handleWidth;
        addView(thumbnailView, strip);
        waitProgress = new ProgressBar(context);
        waitProgress.setVisibility(GONE);
        // Shown centred over the strip through setWaiting.
        addView(waitProgress, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        paint.setTextSize(11 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setSeekListener(OnSeekListener listener) {
        this.listener = listener;
    }

    /** The video whose part is chosen and its duration in ms. */
    public void updateVideoInfo(String path, long duration) {
        videoPath = path;
        // A negative duration is kept as 0, which makes the bar refuse touches and draw no times.
        this.duration = Math.max(0, duration);
        invalidate();
    }

    public String getVideoPath() {
        return videoPath;
    }

    /** Chooses the whole video again. */
    public void initSeekbar() {
        start = 0f;
        end = 1f;
        progress = 0f;
        invalidate();
    }

    public ViewGroup getCropThumbnailView() {
        return thumbnailView;
    }

    public void addVedioThumb(String path) {
        addVedioThumb(BitmapFactory.decodeFile(path));
    }

    /** A thumbnail more, from any thread (the extraction's): it is added on the screen's. */
    public void addVedioThumb(final Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        // Views may only be changed on the thread that draws them, so the thumbnail is added
        // through post; each gets width 0 and weight 1, so all thumbnails share the strip's width
        // equally.
        post(new Runnable() {
            @Override
            public void run() {
                ImageView thumb = new ImageView(getContext());
                thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
                thumb.setImageBitmap(bitmap);
                thumbnailView.addView(thumb, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
            }
        });
    }

    public void setSeekEnable(boolean enable) {
        seekEnable = enable;
    }

    public void setWaiting(boolean waiting) {
        waitProgress.setVisibility(waiting ? VISIBLE : GONE);
    }

    /** The playing time in ms; Integer.MAX_VALUE or more puts the line at the frame's end. */
    public void setProgress(long time) {
        if (time >= Integer.MAX_VALUE || duration <= 0) {
            // With no duration there is no fraction to work out, so the line goes to the frame's
            // start.
            progress = time >= Integer.MAX_VALUE ? end : start;
        } else {
            // Example: duration 10000 ms and time 2500 give 0.25; with the frame starting at 0.4
            // the line is held at 0.4, since it never leaves the frame.
            progress = Math.max(start, Math.min(end, (float) time / duration));
        }
        invalidate();
    }

    public long getStartTime() {
        // Fractions back to ms: a start of 0.5 of 60000 ms is 30000.
        return Math.round(start * duration);
    }

    public long getEndTime() {
        return Math.round(end * duration);
    }

    private float xOf(float part) {
        return handleWidth + part * (getWidth() - 2 * handleWidth);
    }

    private float partOf(float x) {
        int range = getWidth() - 2 * handleWidth;
        // Example: width 224px, handleWidth 12px, range 200: x 112 gives (112 - 12) / 200 = 0.5.
        // An x outside the strip is clamped to 0 or 1, and a bar too narrow for the handles gives
        // 0.
        return range <= 0 ? 0 : Math.max(0f, Math.min(1f, (x - handleWidth) / range));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every touch comes to this bar's onTouchEvent; the thumbnails and the waiting spinner
        // never receive one.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!seekEnable || duration <= 0) {
            // Before a duration is known, or while seeking is off, touches are refused and pass
            // on.
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The handles' centres: the left handle sits just left of the frame's start edge
                // and the right one just right of its end edge.
                float left = xOf(start) - handleWidth / 2f, right = xOf(end) + handleWidth / 2f;
                // A touch within one handle's width of a centre picks that handle; when both are
                // that close, the left one is checked first and wins.
                dragging = Math.abs(x - left) <= handleWidth ? LEFT : Math.abs(x - right) <= handleWidth ? RIGHT : NONE;
                if (dragging != NONE && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Returning false for a touch on neither handle means no later events of this
                // gesture arrive.
                return dragging != NONE;
            case MotionEvent.ACTION_MOVE:
                if (dragging == LEFT) {
                    // Adding half a handle turns the finger, held at the handle's centre, back
                    // into the frame's edge; the start can't pass the end, and the play line jumps
                    // to the new start.
                    start = Math.min(partOf(x + handleWidth / 2f), end);
                    progress = start;
                    if (listener != null) {
                        listener.onSeekStartTime(getStartTime());
                    }
                } else if (dragging == RIGHT) {
                    // Mirrors the left handle: the end can't pass the start, and the play line is
                    // pulled in if it now lies past the end.
                    end = Math.max(partOf(x - handleWidth / 2f), start);
                    progress = Math.min(progress, end);
                    if (listener != null) {
                        listener.onSeekEndTime(getEndTime());
                    }
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging != NONE && listener != null) {
                    // Sent only after a handle drag, with the final part in ms, and followed by
                    // onSeekFinal.
                    listener.onSeekTime(getStartTime(), getEndTime());
                    listener.onSeekFinal();
                }
                dragging = NONE;
                return true;
            default:
                return true;
        }
    }

    private static String format(long ms) {
        // Whole minutes and seconds, dropping the ms: 90500 ms gives 01:30. Minutes are not
        // wrapped into hours.
        long s = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing after the children puts the shade, frame and line over the thumbnails.
        super.dispatchDraw(canvas);
        float left = xOf(start), right = xOf(end);
        int h = getHeight();
        paint.setColor(0x99000000);
        // Shades the strip outside the frame, left of the start and right of the end.
        canvas.drawRect(handleWidth, 0, left, h, paint);
        canvas.drawRect(right, 0, getWidth() - handleWidth, h, paint);
        paint.setColor(Color.WHITE);
        // The two handles sit outside the frame's edges, and thin bars along the top and bottom
        // join them.
        canvas.drawRect(left - handleWidth, 0, left, h, paint);
        canvas.drawRect(right, 0, right + handleWidth, h, paint);
        canvas.drawRect(left, 0, right, 3, paint);
        canvas.drawRect(left, h - 3, right, h, paint);
        float px = xOf(progress);
        paint.setColor(0xFFFF5D64);
        // The play line is 4px wide, centred on the progress.
        canvas.drawRect(px - 2, 0, px + 2, h, paint);
        if (duration > 0) {
            paint.setColor(Color.WHITE);
            paint.setTextAlign(Paint.Align.LEFT);
            // The start time is set just inside the frame's left edge and the end time just inside
            // its right edge, both near the bottom.
            canvas.drawText(format(getStartTime()), left + 4, h - 8, paint);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(format(getEndTime()), right - 4, h - 8, paint);
        }
    }
}
