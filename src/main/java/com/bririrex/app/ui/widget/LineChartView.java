/*
 * Draws a line chart of the size values in a list of camera info records over a fixed grid.
 * setShowInfos stores the list and asks for a redraw. Each onDraw first recomputes the grid
 * spacing from the current view size and draws the horizontal and vertical grid lines. It then
 * rebuilds the points array from the sizes and draws, in order, the gradient area, the line, the
 * dots with size labels, and the x-axis text. Spacing, points and paints are shared fields
 * rewritten on every draw, so the helpers rely on onDraw setting the spacing and calling getPointS
 * before drawPath. Margins and sizes are given in dp and converted to pixels once in init.
 */
package com.bririrex.app.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.fennera.geely.R;
import com.bririrex.app.sdk.bz.devmgr.model.RemoteResStatis;
import com.bririrex.app.sdk.utils.FileUtils;
import com.bririrex.app.sdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class LineChartView extends View {

	private String tag 				  	   = "LineChartView";

	private Context context;

	private int canvasWidth;
	private int canvasHeight;
	private int maxYHeight;//Y轴坐标的最大长度
	/**
	 * Horizontal span between the left and right margins: the canvas width minus yStartSpace on
	 * each side, split into yNum-1 gaps to get ySpace.
	 */
	private int maxxWeight;

	//上边距
	private int topSpareHeight    		   = 32;
	//下边距
	private int bottomSpareHeight 		   = 48;
	//Y轴所表示的最大数值
	private long maxYValue        		   = 32;
	// Y轴坐标的距离左边的长度
	private int yStartSpace       		   = 15;
	// Y轴绘制的个数
	private int yNum              		   = 7;
	//X轴绘制个数
	private int xNum              		   = 9;
	//网格线之间的间隔
	private int xSpace;
	/**
	 * xSpace is the vertical gap between horizontal grid lines; ySpace is the horizontal gap
	 * between vertical grid lines and also between adjacent points. Both are recomputed in onDraw.
	 */
	private int ySpace;

	//圆点坐标半径
	private int circleRadiaus      		   = 3;
	//气泡宽度
	private int tipRectWid         		   = 34;
	//气泡高度
	private int tipRectHeght       		   = 16;
	//X轴文本与坐标轴的距离
	private int xCodDis            		   = 7;
	private int titleDirChart              = 30;
	private Paint mPaint;
	private Paint mShadowPaint;
	private Paint textPaint;
	private Resources res;
	/**
	 * One screen point per showInfos entry, at the same index; rebuilt by getPointS on each draw
	 * and read by drawPath, drawText and findMaxPoint.
	 */
	private Point[] points;
	/**
	 * Holds a color resource id, not a color value, because it is resolved through res.getColor
	 * before each use; setPaintColor must therefore receive an R.color id.
	 */
	private int paintColor				   = R.color.color_87e60a14;

	/**
	 * Starts empty, so a draw before setShowInfos builds no points; setShowInfos replaces the
	 * reference itself.
	 */
	private List<RemoteResStatis.ShowCameraInfo> showInfos = new ArrayList<>();

	/**
	 * Every constructor stores the context and runs init once, which converts the dp fields to
	 * pixels exactly one time.
	 */
	public LineChartView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		init();
	}

	public LineChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public LineChartView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	/**
	 * 绘制所有的点与点之间的路径
	 */
	private void drawAllPoints(Canvas canvas) {
		Log.d(tag, "drawAllPoints:");
		// Fills a dot and a tip rectangle above each point in the chart color, prints the
		// formatted size in white inside the rectangle, and joins neighbours with straight lines;
		// the first label is shifted 5 px right.
		mPaint.setColor(res.getColor(paintColor));//设置笔刷的颜色
		mPaint.setAntiAlias(true);//设置抗锯齿效果
		mPaint.setStyle(Paint.Style.FILL);
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()));
		textPaint.setColor(res.getColor(android.R.color.white));//设置笔刷的颜色
		textPaint.setStyle(Paint.Style.FILL);
		for (int i = 0; i < points.length; i++) {
			//绘制刻度的各个点
			canvas.drawCircle(points[i].x, points[i].y, circleRadiaus, mPaint);

			// The tip rectangle is tipRectWid wide, centred on the point, with its bottom edge one
			// radius above the point.
			int left = points[i].x - tipRectWid / 2;
			int top = points[i].y - circleRadiaus - tipRectHeght;
			int right = points[i].x + tipRectWid / 2;
			int bottom = points[i].y - circleRadiaus;
			canvas.drawRect(left,top,right,bottom,mPaint);

			String temp = FileUtils.showFileSizeForStorage(showInfos.get(i).size);
			Rect rect = new Rect();
			textPaint.getTextBounds(temp, 0, temp.length(), rect);
			int textH = rect.bottom - rect.top;
			int textW = rect.right - rect.left;
			Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
			float fontHeight = fontMetrics.bottom - fontMetrics.top;
			float textLeft = left+(right - left) / 2 - textW/2;
			float textTop = top+(bottom - top) / 2 + textH / 2 - (fontMetrics.bottom - (fontHeight - textH) / 2);
			if (i == 0) {
				textLeft+=5;
				canvas.drawText(temp, textLeft, textTop, textPaint);
			} else {
				canvas.drawText(temp, left+(right - left) / 2 - textW/2, top+(bottom - top) / 2 + textH / 2 - (fontMetrics.bottom - (fontHeight - textH) / 2), textPaint);
			}

			//绘制各个点的连线
			if (i < points.length - 1) {
				canvas.drawLine(points[i].x, points[i].y, points[i + 1].x, points[i + 1].y, mPaint);
			}
		}
	}

	private void drawAllXLine(Canvas canvas) {
		//设置笔刷的颜色
		mPaint.setColor(res.getColor(R.color.line_chart_color));
		// Draws xNum full-width horizontal lines, xSpace apart, starting at topSpareHeight; the
		// last one, at topSpareHeight + (xNum-1)*xSpace, is the base the shaded area closes on.
		for (int i = 0; i < xNum; i++) {
			//依次绘制各条横线
			canvas.drawLine(0, topSpareHeight + i * xSpace, canvasWidth, topSpareHeight + xSpace * i, mPaint);
		}

	}

	private void drawAllYLine(Canvas canvas) {
		mPaint.setColor(res.getColor(R.color.line_chart_color));
		// Draws yNum vertical lines, ySpace apart, starting yStartSpace from the left and running
		// from the top grid line to the bottom one; entry i of the chart is placed at the x of
		// line i.
		for (int i = 0; i < yNum; i++) {
			canvas.drawLine(yStartSpace + i * ySpace, topSpareHeight,
					yStartSpace + ySpace * i,
					topSpareHeight + (xNum-1)*xSpace, mPaint);
		}

	}

	/**
	 * 绘制整个path
	 */
	private void drawPath(Canvas canvas) {
		// Nothing is drawn for an empty list; points is also null before the first getPointS.
		if (points == null || points.length == 0) {
			return;
		}
		mPaint.setColor(res.getColor(paintColor));//设置笔刷的颜色
		mShadowPaint.setColor(res.getColor(paintColor));
		// The shared paint is switched to stroke, so the circles below are outlines and the final
		// path is drawn as a line rather than a filled shape.
		mPaint.setStyle(Paint.Style.STROKE);//设置绘制曲线空心
		mPaint.setAntiAlias(true);//去锯齿
		// textPaint is set here for drawText, which runs for every point inside the loop.
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9, getResources().getDisplayMetrics()));
		textPaint.setColor(ContextCompat.getColor(context, R.color.color_2b2f33));
		Path path = new Path();
		Path shadowPath = new Path();
		for (int i = 0; i < points.length; i++) {
			if (i == 0) {
				path.moveTo(points[i].x, points[i].y);
				shadowPath.moveTo(points[i].x, points[i].y);
			} else {
				path.lineTo(points[i].x, points[i].y);
				shadowPath.lineTo(points[i].x, points[i].y);
			}
			// A dot whose size is below both neighbours is raised by two radii instead of one.
			// This test covers indices 1 to length-3 only. Example: for sizes 40, 10, 30, 50,
			// index 1 (10 < 40 and 10 < 30) is raised two radii, and index 2 is not tested.
			if (i - 1 >= 0 && i + 1 < points.length - 1) {
				long preSize = showInfos.get(i - 1).size;
				long nextSize = showInfos.get(i + 1).size;
				long curSize = showInfos.get(i).size;
				if (preSize > curSize && nextSize > curSize) {
					//绘制刻度的各个点
					canvas.drawCircle(points[i].x, points[i].y - (circleRadiaus * 2), circleRadiaus, mPaint);
				} else {
					//绘制刻度的各个点
					canvas.drawCircle(points[i].x, points[i].y - circleRadiaus, circleRadiaus, mPaint);
				}
			} else {
				//绘制刻度的各个点
				canvas.drawCircle(points[i].x, points[i].y - circleRadiaus, circleRadiaus, mPaint);
			}

			// After the last point, the shadow outline drops to the bottom grid line and runs left
			// to x = yStartSpace, which equals points[0].x. It then returns to the first point and
			// closes, enclosing the area under the line.
			if (i == points.length - 1) {
				shadowPath.lineTo(points[i].x, topSpareHeight + (xNum-1)*xSpace);
				shadowPath.lineTo(yStartSpace, topSpareHeight + (xNum-1)*xSpace);
				shadowPath.lineTo(points[0].x, points[0].y);
				shadowPath.close();
			}


			drawText(canvas, i);

		}


		// The fill gradient runs from the highest point in full chart color to transparent at 70%
		// of the view height and is clamped beyond that; it is skipped when findMaxPoint finds no
		// entries.
		Point maxPoint = findMaxPoint();
		if (maxPoint != null) {
			Shader mShader = new LinearGradient(maxPoint.x, maxPoint.y, maxPoint.x, getHeight() * 0.7f, mPaint.getColor(), 0, Shader.TileMode.CLAMP);
			mShadowPaint.setShader(mShader);
			canvas.drawPath(shadowPath, mShadowPaint);
		}

		// Drawn after the fill so the line stays on top of the shaded area.
		canvas.drawPath(path, mPaint);
	}

	/**
	 * Labels point i with its size times 1024, formatted by FileUtils.showFileSizeForStorage,
	 * using the dark 9 dp textPaint set up in drawPath. The label is centred horizontally on the
	 * point and vertically in the tip box above the dot. textLeft is then raised to at least 6 px
	 * so a label near the left edge stays on screen.
	 */
	private void drawText(Canvas canvas, int i) {
		int left = points[i].x - tipRectWid / 2;
		int top = points[i].y - circleRadiaus - tipRectHeght;
		int right = points[i].x + tipRectWid / 2;
		String temp = FileUtils.showFileSizeForStorage(showInfos.get(i).size * 1024 );
		Rect rect = new Rect();
		textPaint.getTextBounds(temp, 0, temp.length(), rect);
		int textH = rect.bottom - rect.top;
		int textW = rect.right - rect.left;
		Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
		float fontHeight = fontMetrics.bottom - fontMetrics.top;
		float textLeft = left+(right - left) / 2 - textW/2;
		// The box runs from top down to one radius above the point. The baseline is the box
		// middle, adjusted by half the bounds height and by the font's bottom metric.
		float textTop = top+(points[i].y - circleRadiaus - top) / 2 - (textH / 2 - (fontMetrics.bottom - (fontHeight - textH) / 2));

		if (textLeft < 6) {
			textLeft = 6;
		}

		canvas.drawText(temp, textLeft, textTop, textPaint);
	}

	/**
	 * x轴上的坐标文本
	 */
	private void drawXCoordinate(Canvas canvas) {
		// mPaint is reconfigured here with a 10 dp text size and gray, so any later drawing with
		// it must set its own color.
		mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
		mPaint.setColor(res.getColor(R.color.gray_80));//设置笔刷的颜色
		for (int i = 0; i < showInfos.size(); i++) {
			String temp = showInfos.get(i).dateShortStr;

			// Falls back to dateStr when the short form is empty.
			if (StringUtils.isEmpty(temp)) {
				temp = showInfos.get(i).dateStr;
			}
			// Keeps everything after the first '-', or the whole string when there is none,
			// because indexOf then gives -1 and substring starts at 0. Example: "a-b-c" becomes
			// "b-c".
			String tempStr = temp.substring(temp.indexOf("-") + 1, temp.length());

			Rect rect = new Rect();
			mPaint.getTextBounds(tempStr, 0, tempStr.length(), rect);
			int textH = rect.bottom - rect.top;
			int textW = rect.right - rect.left;
			Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
			float fontHeight = fontMetrics.bottom - fontMetrics.top;
			// Each label is centred on the x of vertical line i and point i, with its baseline
			// about xCodDis below the chart bottom at topSpareHeight + maxYHeight.
			float textLeft = yStartSpace + ySpace * i - textW/2 ;
			float textTop = topSpareHeight + maxYHeight + xCodDis + textH / 2 - (fontMetrics.bottom - (fontHeight - textH) / 2);

			canvas.drawText(tempStr, textLeft, textTop, mPaint);
		}
	}

	/**
	 * Returns a new Point copied from the entry with the largest size. On ties the first index
	 * wins, since only a strictly larger size replaces the current maximum. Returns null for an
	 * empty list, and needs points built from the same list.
	 */
	private Point findMaxPoint() {
		if (showInfos.size() == 0) {
			return null;
		}
		int maxIndex = 0;
		long maxSize = showInfos.get(0).size;
		for (int i = 0; i < showInfos.size(); i ++) {
			long  size = showInfos.get(i).size;
			if (size > maxSize) {
				maxSize = size;
				maxIndex = i;
			}
		}
		Point maxPoint = new Point();
		maxPoint.x = points[maxIndex].x;
		maxPoint.y = points[maxIndex].y;
		return maxPoint;
	}

	/**
	 * Sets maxYValue to the largest size in showInfos. With an empty list it keeps the previous
	 * value, which getPointS then never reads because it builds no points.
	 */
	private void findMaxYalue() {
		if (showInfos.size() == 0) {
			return ;
		}
		long maxSize = showInfos.get(0).size;
		for (int i = 0; i < showInfos.size(); i++) {
			if (showInfos.get(i).size > maxSize) {
				maxSize = showInfos.get(i).size;
			}
		}
		maxYValue = maxSize;
	}

	/**
	 * Rebuilds points from showInfos after updating maxYValue. Each x is yStartSpace + i * ySpace,
	 * so ySpace must already match the current width.
	 */
	private void getPointS() {
		findMaxYalue();
		points = new Point[showInfos.size()];

		for (int i = 0; i < showInfos.size(); i++) {
			Point point         = new Point();
			point.x             = yStartSpace + (i * ySpace);
			// Points are placed against the largest size: the biggest value lands on
			// topSpareHeight and a zero size lands on the bottom grid line. If every size is 0,
			// maxYValue is 0 and every point is placed on the bottom grid line.
			point.y             = maxYValue == 0 ? topSpareHeight + maxYHeight : (int) (topSpareHeight + (((double)maxYValue - (double)showInfos.get(i).size) / (double)maxYValue * maxYHeight));
			points[i]           = point;
		}
	}

	/**
	 * Creates the three anti-aliased paints and converts each dp field to pixels in place;
	 * afterwards the fields hold pixels, so running init again would scale them twice.
	 */
	private void init() {
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setAntiAlias(true);
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setAntiAlias(true);
		mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		res = context.getResources();

		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		topSpareHeight    		   		= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, topSpareHeight, displayMetrics);
		bottomSpareHeight 		   		= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bottomSpareHeight, displayMetrics);
		yStartSpace       		   		= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, yStartSpace, displayMetrics);
		circleRadiaus      		   		= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, circleRadiaus, displayMetrics);
		tipRectWid         		   		= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tipRectWid, displayMetrics);
		tipRectHeght       		   		= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tipRectHeght, displayMetrics);
		xCodDis            		   		= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, xCodDis, displayMetrics);
		titleDirChart              		= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, titleDirChart, displayMetrics);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvasHeight = getHeight();
		canvasWidth = getWidth();
		// Layout is recomputed from the current size on every draw. Example: a 1080 x 600 px view
		// at density 3 has top 96 px and bottom 144 px, so maxYHeight = 360 and xSpace = 360 / 8 =
		// 45; with yStartSpace 45, maxxWeight = 990 and ySpace = 990 / 6 = 165.
		maxYHeight = (canvasHeight - topSpareHeight - bottomSpareHeight);
		maxxWeight = (canvasWidth - yStartSpace * 2);
		ySpace = maxxWeight / (yNum-1);
		xSpace = maxYHeight / (xNum-1);

		super.onDraw(canvas);
		drawAllXLine(canvas);
		drawAllYLine(canvas);

		// Points are rebuilt only after the spacing above is known and before drawPath reads them.
		getPointS();

		drawPath(canvas);
		//绘制x轴上的文本
		drawXCoordinate(canvas);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

	}

	/**
	 * Takes a color resource id. No invalidate is requested here, so the new color appears only on
	 * the next draw.
	 */
	public void setPaintColor(int color) {
		this.paintColor = color;
	}

	/**
	 * Stores the given list, whose order sets the left-to-right order. postInvalidate schedules
	 * onDraw and may be called from a non-UI thread.
	 */
	public void setShowInfos(List<RemoteResStatis.ShowCameraInfo> cameraInfos) {
		Log.d(tag, "setShowInfos:showInfos:" + cameraInfos.toString());
		this.showInfos = cameraInfos;
		postInvalidate();
	}
}
