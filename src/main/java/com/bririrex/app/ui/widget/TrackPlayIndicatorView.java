/*
 * Computes and draws a playback marker for one point of a recorded track, mapped onto a speed or
 * elevation value axis: a vertical line at the point's time, a dot at its value, and boxed speed
 * and elevation labels. setValue stores the GPS points and builds the values, the Y range, the
 * start time and the total span. setCurNedTranIndex picks the point and turns the marker on, and
 * stopTranslate turns it off. onDraw takes the plot width from the current view width on each
 * pass, and it draws the marker only while it is running. Both axes use margins and line spacing
 * loaded from dimension resources at construction.
 */
package com.bririrex.app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.fennera.geely.R;
import com.bririrex.app.sdk.bz.gpsmgr.model.GpsRmcInfo;
import com.bririrex.app.sdk.utils.LengthUtils;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.ui.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class TrackPlayIndicatorView extends View {
	private static final String TAG = "TrackPlayIndicatorView";
	private Paint translateLinePaint, transCirPaint, transSpedPaint,
			transElePaint, spedAndElePaint;// 绘笔变量
	private int width;// 控件宽度
	private int textSize;
	// line attrs variable
	private int lineNum;// 总共几根线
	/**
	 * startTime is the first point's time and totalTime is the span from the first point to the
	 * last; X is placed by the fraction (time - startTime) / totalTime of xWidth.
	 */
	private long startTime, totalTime;
	private int marginLeft, marginRight, xFirstMarginTop;
	private int xLineDistance;
	/**
	 * Set by getYMaxValue: yMaxValue is the top of the axis and yValueRanger is the value span
	 * mapped onto yHeight pixels.
	 */
	private int yMinValue, yMaxValue, yHeight, yValueRanger;
	/**
	 * Plot width in pixels, which is the view width less both margins; onDraw refreshes it before
	 * each draw.
	 */
	private double xWidth;
	private int circleRadius;
	private int lineColor;
	private List<GpsRmcInfo> gpsRmcInfos = new ArrayList<GpsRmcInfo>();
	/**
	 * Holds one value per point that passed the speed or elevation filter, in point order, so it
	 * can be shorter than gpsRmcInfos.
	 */
	private List<Integer> lineValus = new ArrayList<Integer>();
	public static final int TYPE_FOR_SPEED = 0;
	public static final int TYPE_FOR_ELEVATION = 1;
	private int type = TYPE_FOR_ELEVATION;
	// The type that lineValus was last built for.
	private int valueType = TYPE_FOR_ELEVATION;
	
	private Context context;
	
	private static final int TRANSLATE_RUNING = 0;
	private static final int TRANSLATE_STOP = 1;
	/**
	 * The marker is drawn only while this is TRANSLATE_RUNING.
	 */
	private int RUN_FLAG = TRANSLATE_STOP;
	
	private int curNedTranIndex;

	public TrackPlayIndicatorView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		init();
	}

	public TrackPlayIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public TrackPlayIndicatorView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	/**
	 * 初始化
	 */
	private void init() {
		// 初始化一些默认值
		intDefValue();
		// 然后就是绘笔的初始化
		initPaint();
	}

	/**
	 * X is marginLeft plus the time fraction of xWidth; for example marginLeft 20, xWidth 600,
	 * startTime 0, totalTime 1000 and a point time of 250 give 20 + 0.25 * 600 = 170.
	 */
	private void dranTranslateView(Canvas canvas) {
		// The index refers to gpsRmcInfos. Points with an invalid speed or default elevation are
		// left out of lineValus, so the two lists can differ in length and the dot value is taken
		// from the current point itself.
		if (curNedTranIndex < 0 || curNedTranIndex >= gpsRmcInfos.size() || lineValus.isEmpty()) {
			return;
		}
		int translateX = (int) (marginLeft
				+ ((double) (gpsRmcInfos.get(curNedTranIndex).time - startTime)
						/ totalTime * xWidth));
		// The line runs from the top of the view down to the last of the lineNum grid lines, at
		// xFirstMarginTop + 3 * xLineDistance.
		canvas.drawLine(translateX, 0, translateX,
				(lineNum - 1) * xLineDistance + xFirstMarginTop,
				translateLinePaint);
		GpsRmcInfo curInfo = gpsRmcInfos.get(curNedTranIndex);
		// Reads valueType rather than type, because setValue sets type back to elevation after the
		// values are built.
		boolean hasValue = valueType == TYPE_FOR_SPEED ? curInfo.isValidSpeed : curInfo.elevation != 10000L;
		if (hasValue) {
			int curValue = valueType == TYPE_FOR_SPEED
					? (int) Math.ceil(LengthUtils.getKmOrMile(curInfo.speed()))
					: (int) LengthUtils.getMeterOrFoot(curInfo.elevation);
			// Larger values sit higher on the view; with xFirstMarginTop 10, yHeight 90, yMaxValue
			// 200, yValueRanger 200 and a value of 50, Y is 10 + 90 * 150 / 200 = 77.
			int translateY = (int) (xFirstMarginTop + (yHeight * ((double) (yMaxValue - curValue) / yValueRanger)));
			canvas.drawCircle(translateX, translateY, circleRadius, transCirPaint);
		}

		// The speed label is drawn for every point, centred on the line because spedAndElePaint
		// uses Paint.Align.CENTER; its box is the text bounds widened by 1 dp on each side.
		String sped = String.format(getResources().getString(R.string.track_detail_auto_play_speed_show),
				StringUtils.getOnePointNum(gpsRmcInfos.get(curNedTranIndex).speed()));
		Rect rect = new Rect();
		spedAndElePaint.getTextBounds(sped, 0, sped.length(), rect);
		int width = rect.width();
		int height = rect.height();
		int margin = DisplayUtils.dip2px(context, 1);
		canvas.drawRect(translateX - width / 2 - margin, xFirstMarginTop - height,
				translateX + width / 2 + margin, xFirstMarginTop + height / 2 + margin, transSpedPaint);
		canvas.drawText(sped, translateX, xFirstMarginTop + margin, spedAndElePaint);
		
		// The elevation label sits at three times the first top margin, below the speed label, and
		// is skipped when the elevation equals the 10000 default.
		if(gpsRmcInfos.get(curNedTranIndex).elevation != 10000L) {// 海拔缺省值是10000
			String ele = String.format(getResources().getString(R.string.track_detail_auto_play_elevation_show),
					gpsRmcInfos.get(curNedTranIndex).elevation);
			rect = new Rect();
			spedAndElePaint.getTextBounds(ele, 0, ele.length(), rect);
			width = rect.width();
			height = rect.height();
			canvas.drawRect(translateX - width / 2 - margin, xFirstMarginTop * 3 - height,
					translateX + width / 2 + margin, xFirstMarginTop * 3 + height / 2 + margin, transElePaint);
			canvas.drawText(ele, translateX, xFirstMarginTop * 3 + margin, spedAndElePaint);
		}
	}

	/**
	 * Rebuilds lineValus for the current type and records that type in valueType. Speed keeps only
	 * points with isValidSpeed and rounds each up to whole km or miles; elevation keeps points
	 * whose elevation is not 10000, cuts each to whole meters or feet and tracks the minimum too.
	 * The chart colour and the time bounds are set here as well.
	 */
	private void getDrawValueAndMaxValue() {

		lineValus.clear();
		valueType = type;
		// When no point passes the filter, max stays Integer.MIN_VALUE, but lineValus is then
		// empty and dranTranslateView returns before using the Y range.
		int value = 0, max = Integer.MIN_VALUE, min = Integer.MAX_VALUE;
		if (type == TYPE_FOR_SPEED) {
			for (GpsRmcInfo rmcInfo : gpsRmcInfos) {
				if(rmcInfo.isValidSpeed)
				{
					value = (int) Math.ceil(LengthUtils.getKmOrMile(rmcInfo.speed()));
					if (value > max) {
						max = value;
					}
					lineValus.add(value);
				}
			}
			lineColor = getResources().getColor(R.color.color_blue_0bd5fe);
		} else 	if (type == TYPE_FOR_ELEVATION) {
			for (GpsRmcInfo rmcInfo : gpsRmcInfos) {
				if(rmcInfo.elevation != 10000L)
				{
					// 海拔取整数
					value = (int) LengthUtils.getMeterOrFoot(rmcInfo.elevation);
					if (value > max) {
						max = value;
					}
					if (value < min) {
						min = value;
					}
					lineValus.add(value);
				}
			}
			lineColor = getResources().getColor(R.color.color_green_16e09b);
		}
		// totalTime changes only when there are more than two points; otherwise it keeps its
		// earlier value, which starts at 0.
		if(gpsRmcInfos.size() > 2)
		{
			totalTime = gpsRmcInfos.get(gpsRmcInfos.size() - 1).time - gpsRmcInfos.get(0).time;
		}
		if(gpsRmcInfos.size() > 0 ) {
			startTime = gpsRmcInfos.get(0).time;
		}
		getYMaxValue(max, min);
	}

	/**
	 * Elevation whose values are all above zero uses an axis from 0 to max; otherwise it spans min
	 * to max, so min 120 and max 300 give 300, and min -20 and max 300 give 320. Speed always uses
	 * 0 to max.
	 */
	private void getYMaxValue(int max, int min) {
		yMaxValue = max;
		if (type == TYPE_FOR_ELEVATION) {
			yMinValue = min;
			if (yMinValue > 0) {
				yValueRanger = yMaxValue;
			} else {
				yValueRanger = yMaxValue - yMinValue;
			}
		} else {
			yValueRanger = yMaxValue;
		}
	}

	/**
	 * The line paint copies lineColor once here, so it keeps the default blue set by intDefValue
	 * even after getDrawValueAndMaxValue changes lineColor.
	 */
	private void initPaint() {
		translateLinePaint = new Paint();
		translateLinePaint.setAntiAlias(true);
		translateLinePaint.setStyle(Paint.Style.STROKE);
		translateLinePaint.setStrokeWidth(DisplayUtils.dip2px(context, 2.0f));
		translateLinePaint.setColor(lineColor);
		
		transCirPaint = new Paint();
		transCirPaint.setAntiAlias(true);
		transCirPaint.setStyle(Paint.Style.FILL);
		transCirPaint.setColor(getResources().getColor(R.color.white_full));
		
		transSpedPaint = new Paint();
		transSpedPaint.setAntiAlias(true);
		transSpedPaint.setStyle(Paint.Style.FILL);
		transSpedPaint.setColor(getResources().getColor(R.color.color_blue_18869f));
		
		transElePaint = new Paint();
		transElePaint.setAntiAlias(true);
		transElePaint.setStyle(Paint.Style.FILL);
		transElePaint.setColor(getResources().getColor(R.color.color_green_29a662));
		
		spedAndElePaint = new Paint();
		spedAndElePaint.setAntiAlias(true);
		spedAndElePaint.setStyle(Paint.Style.FILL);
		spedAndElePaint.setTextSize(textSize);
		spedAndElePaint.setColor(getResources().getColor(R.color.white_full));
		spedAndElePaint.setTextAlign(Paint.Align.CENTER);
	}

	/**
	 * Must run before initPaint, which reads textSize and lineColor; yHeight covers the three gaps
	 * between the four grid lines.
	 */
	private void intDefValue() {
		lineNum = 4;
		yMaxValue = 100;
		marginLeft = getResources().getDimensionPixelSize(
				R.dimen.track_point_statics_margin_left);
		marginRight = getResources().getDimensionPixelSize(
				R.dimen.track_point_statics_margin_right);
		xLineDistance = getResources().getDimensionPixelSize(
				R.dimen.track_point_statics_line_distance);
		xFirstMarginTop = getResources().getDimensionPixelSize(
				R.dimen.track_point_statics_first_line_margin_top);
		yHeight = xLineDistance * (lineNum - 1);
		textSize = getResources().getDimensionPixelSize(R.dimen.font_size_10);
		circleRadius = getResources().getDimensionPixelSize(R.dimen.track_point_auto_circle_radius);
		lineColor = getResources().getColor(R.color.color_blue_0bd5fe);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// 测量控件的宽度
		width = getWidth();
		xWidth = width - marginLeft - marginRight;

		if(RUN_FLAG == TRANSLATE_RUNING) {
			dranTranslateView(canvas);
		}
	}
	
	/**
	 * postInvalidate can be called from any thread, so the playback index may be pushed from a
	 * worker.
	 */
	public void setCurNedTranIndex(int index) {
		this.curNedTranIndex = index;
		RUN_FLAG = TRANSLATE_RUNING;
		postInvalidate();
	}
	
	/**
	 * Values are built only while no points or no values are held yet; once built, later calls
	 * change nothing but the type reset. The caller's list is kept by reference, not copied.
	 */
	public void setValue(List<GpsRmcInfo> gpsRmcInfos, int type) {
		if(this.gpsRmcInfos.size() == 0 ||lineValus.size() == 0) {
			this.gpsRmcInfos = gpsRmcInfos;
			this.type = type;
			getDrawValueAndMaxValue();
		}
		this.type = TYPE_FOR_ELEVATION;
	}
	
	/**
	 * 停止移动点的移动
	 */
	public void stopTranslate() {
		// The marker disappears on the next draw, and curNedTranIndex stays set for the next
		// setCurNedTranIndex.
		RUN_FLAG = TRANSLATE_STOP;
		postInvalidate();
	}
}
