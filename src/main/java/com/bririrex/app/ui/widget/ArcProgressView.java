/*
 * Draws a storage health gauge. It has a thin outer arc, a grey 300-degree track, a gradient arc
 * whose length follows progress out of maxPro, two end dots, a centred status word chosen from
 * progress and the bad-card flag, and a caption below it. init loads strings and colours from
 * resources and converts the dp sizes to pixels once. onDraw then stores the canvas size and inner
 * radius in fields that the draw helpers read, so the helpers depend on that step running first.
 * One Paint is reused and reset before each shape, so no shader or stroke width carries over.
 */
package com.bririrex.app.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.fennera.geely.R;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.ui.util.DisplayUtils;

public class ArcProgressView extends View {
    private String tag = "ArcProgressView";
    private Context context;
    private Resources res;
    private int canvasWidth;
    private int canvasHeight;
    private Paint mPaint;
    /**
     * 健康度区间颜色
     */
    private static final int[] SECTION_COLORS = { Color.parseColor("#f5a649"), Color.parseColor("#F46859"),
            Color.parseColor("#2cd3b5"), Color.parseColor("#56e5a0") };
    /**
     * 健康度值的提示
     */
    private static final String[] ALARM_LEVEL = { "优", "良好", "一般", "差" };
    /**
     * 第一个圆弧的颜色
     */
    private int mfirstArcCol = Color.parseColor("#dfe3e7");
    /**
     * 第二个圆弧的底色
     */
    private int mSecBackArcCol = Color.parseColor("#dfe3e7");
    /**
     * 圆弧的颜色
     */
    private int mSecArcCol = Color.parseColor("#23dcb5");
    /**
     * 最外层的圆弧大小
     */
    private int outArcStroke = 1;
    /**
     * 里面的圆弧的大小
     */
    private int inArcStroke = 12;
    /**
     * 之间的距离大小
     */
    private int disBetOutIn = 6;
    /**
     * 健康度值的大小
     */
    private int healthStateSize = 40;
    /**
     * 健康度描述文字的大小
     */
    private int heaStaTipSize = 13;
    /**
     * 健康度之间的距离
     */
    private int helDisBet = 30;
    /**
     * 健康度的描述色
     */
    private int hesStaTipColor = Color.parseColor("#98969e");
    /**
     * 圆弧的最大值，即为100
     */
    private int maxPro = 100;
    /**
     * 当前进度值
     */
    private int progress = 0;
    /**
     * 圆弧的半径
     */
    private int inArcRadius = 0;
    /**
     * Set by setSdcardBad. It overrides the progress-based status word and switches the gradient
     * and dot colours to the bad-card slots. The setter does not redraw, so the change shows on
     * the next draw.
     */
    private boolean isSdcardBad = false;

    public ArcProgressView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public ArcProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public ArcProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * Turns the dp defaults into pixels in place, so after this each size field holds pixels;
     * running it again would scale them twice.
     */
    private void init() {
        res = context.getResources();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setAntiAlias(true);// 去除锯齿
        // ALARM_LEVEL and SECTION_COLORS are static, so these writes replace the values for every
        // instance. In drawProgressState, slot 0 is used for progress of 80 or more, 1 for 60 to
        // 79, 2 below 60, and 3 for a bad card.
        ALARM_LEVEL[0] = res.getString(R.string.tfcard_storage_helthy_state_excellent);
        ALARM_LEVEL[1] = res.getString(R.string.tfcard_storage_helthy_state_fine);
        ALARM_LEVEL[2] = res.getString(R.string.tfcard_storage_helthy_state_normal);
        ALARM_LEVEL[3] = res.getString(R.string.tfcard_storage_helthy_state_bad);

        // Slots 0 and 1 form the bad-card gradient and 2 and 3 the normal one; slots 1 and 3 also
        // colour the status word and right dot.
        SECTION_COLORS[0] = res.getColor(R.color.sdcard_arcProgressview_orange_one);
        SECTION_COLORS[1] = res.getColor(R.color.sdcard_arcProgressview_orange_two);
        SECTION_COLORS[2] = res.getColor(R.color.sdcard_arcProgressview_blue_one);
        SECTION_COLORS[3] = res.getColor(R.color.sdcard_arcProgressview_blue_two);
        
        mfirstArcCol = res.getColor(R.color.sdcard_arcProgressview_gray_back);
        mSecBackArcCol = res.getColor(R.color.sdcard_arcProgressview_gray_back);
        hesStaTipColor = res.getColor(R.color.sdcard_arcProgressview_healthstate_color);
        outArcStroke = DisplayUtils.dip2px(context, outArcStroke);
        inArcStroke = DisplayUtils.dip2px(context, inArcStroke);
        disBetOutIn = DisplayUtils.dip2px(context, disBetOutIn);
        healthStateSize = DisplayUtils.dip2px(context, healthStateSize);
        heaStaTipSize = DisplayUtils.dip2px(context, heaStaTipSize);
        helDisBet = DisplayUtils.dip2px(context, helDisBet);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvasWidth = getWidth();
        canvasHeight = getHeight();
        // Radius to the centre line of the inner stroke: half the width, less the outer stroke,
        // the gap and half the inner stroke. Only the width is used.
        inArcRadius = canvasWidth / 2 - outArcStroke - disBetOutIn - inArcStroke / 2;
        /********************************
         * 先绘制两个圆弧
         *********************************/
        drawOutArc(canvas);

        /****************************
         * 绘制健康度的状态及文字
         ******************************/
        drawProgressState(canvas);
    }

    /**
     * Angles run clockwise from the 3 o'clock position. So the outer arc's 130 + 280 leaves an
     * 80-degree opening centred at the bottom, and the track's 120 + 300 leaves a 60-degree one.
     */
    private void drawOutArc(Canvas canvas) {
        // 最外层圆弧
		mPaint.reset();
		mPaint.setColor(mfirstArcCol); // 设置圆环的颜色
		mPaint.setStyle(Paint.Style.STROKE); // 设置空心
		mPaint.setStrokeWidth(outArcStroke); // 设置圆环的宽度
		mPaint.setAntiAlias(true); // 消除锯齿
		canvas.drawArc(new RectF(outArcStroke, outArcStroke, canvasWidth - outArcStroke,canvasHeight - outArcStroke), 130, 280, false, mPaint);

		// 第二个圆弧的底层
		mPaint.reset();
		mPaint.setAntiAlias(true);
		mPaint.setColor(mSecBackArcCol);
		mPaint.setStyle(Paint.Style.STROKE); // 设置空心
		mPaint.setStrokeWidth(inArcStroke); // 设置圆环的宽度
		// The bottom edge uses canvasWidth rather than canvasHeight, which keeps this oval a
		// circle as wide as the view's width allows.
		canvas.drawArc(new RectF(disBetOutIn + inArcStroke, disBetOutIn + inArcStroke, canvasWidth - disBetOutIn - inArcStroke,canvasWidth - disBetOutIn - inArcStroke), 120, 300, false, mPaint);
	}

    // 根据角度在内圆弧上画进度端点
    private void drawProRightDot(Canvas canvas, int angle) {
        int dotColr = mSecBackArcCol;
        if (progress < 60) {
            dotColr = SECTION_COLORS[1];
        } else if (60 <= progress) {
            dotColr = SECTION_COLORS[3];
        }
        mPaint.reset();
        mPaint.setColor(dotColr);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        int cX;
        int cY;
        if (angle > 0 && angle <= 60) {
            double radians = Math.toRadians(60 - angle);
            cX = (int) (canvasWidth / 2 - inArcRadius * Math.cos(radians));
            cY = (int) (canvasHeight / 2 + inArcRadius * Math.sin(radians));
        } else if (angle > 60 && angle <= 150) {
            double radians = Math.toRadians(angle - 60);
            cX = (int) (canvasWidth / 2 - inArcRadius * Math.cos(radians));
            cY = (int) (canvasHeight / 2 - inArcRadius * Math.sin(radians));
        } else if (angle > 150 && angle <= 240) {
            double radians = Math.toRadians(angle - 150);
            cX = (int) (canvasWidth / 2 + inArcRadius * Math.sin(radians));
            cY = (int) (canvasHeight / 2 - inArcRadius * Math.cos(radians));
        } else if (angle > 240 && angle < 300) {
            double radians = Math.toRadians(angle - 240);
            cX = (int) (canvasWidth / 2 + inArcRadius * Math.cos(radians));
            cY = (int) (canvasHeight / 2 + inArcRadius * Math.sin(radians));
        } else {
            cX = 0;
            cY = 0;
        }
        canvas.drawCircle(cX, cY, inArcStroke / 2, mPaint);
    }

    /**
     * Draws, in order, the status word, the two end dots, the caption and last the progress arc,
     * so the arc paints over the grey track that drawOutArc drew earlier.
     */
    private void drawProgressState(Canvas canvas) {
        // 划弧，画底下的两个点；左边点的颜色根据SD卡是否正常而变，圆弧的颜色根据SD卡容量的大小变化
        VLog.d(tag, "drawProgressState: progress:" + progress);
        // Every healthy branch uses slot 3, and only the bad-card override below switches to slot
        // 1. Progress of 80 or more keeps the word from ALARM_LEVEL[0].
        int dotColor = 0;
        String tip = ALARM_LEVEL[0];
        if (progress < 60) {
            tip = ALARM_LEVEL[2];
            dotColor = SECTION_COLORS[3];
        } else if (60 <= progress && progress < 80) {
            tip = ALARM_LEVEL[1];
            dotColor = SECTION_COLORS[3];
        } else if (progress >= 80) {
            dotColor = SECTION_COLORS[3];
        }

        // Checked after the progress branches, so a bad card shows the slot 3 word whatever the
        // progress.
        if (isSdcardBad) {
            tip = ALARM_LEVEL[3];
            dotColor = SECTION_COLORS[1];
        }
        mPaint.reset();
        mPaint.setColor(dotColor);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(healthStateSize);
        Rect rect_tipText = new Rect();
        mPaint.getTextBounds(tip, 0, tip.length(), rect_tipText);
        int tipText_height = rect_tipText.bottom - rect_tipText.top;
        int tipText_width = rect_tipText.right - rect_tipText.left;
        FontMetrics fontMetrics_tip = mPaint.getFontMetrics();
        float fontTotalHeight_tip = fontMetrics_tip.bottom - fontMetrics_tip.top;
        // Centres the text vertically on the given y. For example, top -40, bottom 10 and a
        // 30-pixel glyph box give offY = 10 - (50 - 30) / 2 = 0 and newY = 15, which puts the
        // baseline 15 pixels below the centre.
        float offY_tip = fontMetrics_tip.bottom - (fontTotalHeight_tip - tipText_height) / 2.0F;
        float newY_tip = tipText_height / 2 - offY_tip;
        canvas.drawText(tip, canvasWidth / 2 - tipText_width / 2, canvasHeight / 2 + newY_tip, mPaint);

        // The left dot caps the start of the track, where the progress arc also begins, so it is
        // always drawn in an arc colour.
        if (isSdcardBad) {
            drawLeftDot(canvas, SECTION_COLORS[0]);
        } else {
            drawLeftDot(canvas, SECTION_COLORS[2]);
        }

        // The right dot stays the track's grey until progress reaches 95, when the arc nearly
        // reaches the end of the 300-degree track.
        if (progress < 95) {
            drawRightDot(canvas, mSecBackArcCol);
        } else {
            if (isSdcardBad) {
                drawRightDot(canvas, SECTION_COLORS[1]);
            } else {
                drawRightDot(canvas, SECTION_COLORS[3]);
            }
        }

        // 画提示的文字，SD卡健康度
        String yourTexts = res.getString(R.string.tfcard_storage_helthy_state);
        mPaint.reset();
        mPaint.setColor(hesStaTipColor);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(heaStaTipSize);
        mPaint.setAntiAlias(true);
        Rect rect_A = new Rect();
        mPaint.getTextBounds(yourTexts, 0, yourTexts.length(), rect_A);
        int A_height = rect_A.bottom - rect_A.top;
        int A_width = rect_A.right - rect_A.left;
        FontMetrics fontMetrics = mPaint.getFontMetrics();
        float fontTotalHeight = fontMetrics.bottom - fontMetrics.top;
        float offY = fontMetrics.bottom - (fontTotalHeight - A_height) / 2.0F;
        float newY = A_height / 2 - offY;
        // The caption sits helDisBet pixels below the centre line, using the same centring formula
        // as the status word.
        canvas.drawText(yourTexts, canvasWidth / 2 - A_width / 2, canvasHeight / 2 + helDisBet + newY, mPaint);

        // 计算进度，画圆弧，长度同SD卡的健康度
        mPaint.reset();
        // Cast to float first, because integer division would give 0 for any progress below
        // maxPro.
        float section = (float) progress / maxPro;
        int[] colours = new int[] { Color.WHITE, Color.WHITE };
        if (isSdcardBad) {
            // Copies two stops from SECTION_COLORS: from slot 0 for a bad card, or from slot 2
            // otherwise. The white defaults are always overwritten.
            System.arraycopy(SECTION_COLORS, 0, colours, 0, 2);
        } else {
            System.arraycopy(SECTION_COLORS, 2, colours, 0, 2);
        }
        // The gradient's far end moves with section, so a shorter arc still spans the whole colour
        // range; MIRROR repeats it reversed beyond that end.
        Shader shader = new LinearGradient(3, 3, (canvasWidth - 3) * section, canvasHeight - 3, colours, null, Shader.TileMode.MIRROR);
        mPaint.setShader(shader);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(inArcStroke);
        VLog.d(tag, "section:" + section);
        // Progress maps onto the 300-degree track and is truncated: 50 out of 100 gives 150
        // degrees, and 99 gives 297.
        int sweepAngle = (int) (section * 300);
        canvas.drawArc(new RectF(disBetOutIn + inArcStroke, disBetOutIn + inArcStroke, canvasWidth - disBetOutIn - inArcStroke,canvasWidth - disBetOutIn - inArcStroke), 120, sweepAngle, false, mPaint);
    }

    /**
     * The centre (cx - r/2, cy + r·cos 30°) lies on the inner circle at 120 degrees, the start of
     * the track, and is then raised by half the stroke. A radius of half the stroke matches the
     * track's thickness.
     */
    private void drawLeftDot(Canvas canvas, int dotColr) {
        int cX = canvasWidth / 2 - inArcRadius / 2;
        int cY = (int) (canvasHeight / 2 + inArcRadius * Math.cos(Math.toRadians(30))) - inArcStroke / 2;
        int radius = inArcStroke / 2;
        mPaint.reset();
        mPaint.setColor(dotColr);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cX, cY, radius, mPaint);
    }

    /**
     * Mirror of drawLeftDot, placed at 60 degrees, the end of the track.
     */
    private void drawRightDot(Canvas canvas, int dotColr) {
        int cX = canvasWidth / 2 + inArcRadius / 2;
        int cY = (int) (canvasHeight / 2 + inArcRadius * Math.cos(Math.toRadians(30))) - inArcStroke / 2;
        int radius = inArcStroke / 2;
        mPaint.reset();
        mPaint.setColor(dotColr);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cX, cY, radius, mPaint);
    }

    /**
     * Values above maxPro are clamped to it, and lower values are stored as given. postInvalidate
     * lets this be called from a thread other than the UI thread.
     */
    public void setProgress(int progress) {
        VLog.d(tag, "progress:" + progress);
        this.progress = progress > maxPro ? maxPro : progress;
        postInvalidate();
    }

    public void setSdcardBad(boolean isSdcardBad) {
        this.isSdcardBad = isSdcardBad;
    }
}
