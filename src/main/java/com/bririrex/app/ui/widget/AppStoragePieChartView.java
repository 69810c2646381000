/*
 * Draws a filled pie with four slices: the app, app cache and other sizes taken as fractions of
 * mMax, then a residual slice for the rest of the circle. onDraw calls the four draw methods in
 * order, and each recomputes its own start angle by adding up the earlier sizes, so the slices sit
 * back to back clockwise from angle 0. Sizes and colours come from XML attributes and can be
 * changed through the setters, which redraw the view. The pie fills the rectangle built in
 * onSizeChanged.
 */
package com.bririrex.app.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.fennera.geely.R;

/**
* <p>Description  : 饼状图。</p>
*/
public class AppStoragePieChartView extends View {
	/**
	 * Denominator for every slice, so it must not be zero; a size equal to mMax spans 360 degrees.
	 * setMax does not invalidate, so a new value shows only on the next redraw.
	 */
	private long mMax = 100;
	private long mAppSpaceSize;
	private long mAppCacheSpaceSize;
	private long mOtherSpaceSize;
	
	//颜色默认值为红、绿、蓝、黑
	private int mAppSpaceColor;
	private int mAppCacheSpaceColor;
	private int mResidualSpaceColor;
	private int mOtherSpaceColor;
	
	private Paint mAppSpacePaint;
	private Paint mAppCacheSpacePaint;
	private Paint mResidualSpacePaint;
	private Paint mOtherSpacePaint;
	
	/**
	 * Built from the view's full width and height, so the pie is an ellipse when the view is not
	 * square.
	 */
	private RectF  mPieChartRectF;

	public AppStoragePieChartView(Context context) {
		this(context, null);
	}

	public AppStoragePieChartView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AppStoragePieChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		TypedArray tArray = null;
		try {
			tArray = context.obtainStyledAttributes(attrs, R.styleable.AppStoragePieChartView);
			
			// Integer attributes are read into the long size fields; if an attribute is absent,
			// that slice stays at 0.
			mAppSpaceSize = tArray.getInteger(R.styleable.AppStoragePieChartView_appSize, 0);
			mAppCacheSpaceSize = tArray.getInteger(R.styleable.AppStoragePieChartView_appCacheSize, 0);
			mOtherSpaceSize = tArray.getInteger(R.styleable.AppStoragePieChartView_otherSize, 0);
			
			mAppSpaceColor = tArray.getColor(R.styleable.AppStoragePieChartView_appSpaceColor, 0xFFFF0000);
			mAppCacheSpaceColor = tArray.getColor(R.styleable.AppStoragePieChartView_appCacheSpaceColor, 0xFF0000FF);
			mOtherSpaceColor = tArray.getColor(R.styleable.AppStoragePieChartView_otherSpaceColor, 0xFF000000);
			mResidualSpaceColor = tArray.getColor(R.styleable.AppStoragePieChartView_residualColor,
					0xFF00FF00);
		} finally {
			if(tArray != null) {
				tArray.recycle();
			}
		}
		
		mAppSpacePaint = new Paint();
		mAppSpacePaint.setAntiAlias(true);
		mAppSpacePaint.setStyle(Paint.Style.FILL);

		mAppCacheSpacePaint = new Paint();
		mAppCacheSpacePaint.setAntiAlias(true);
		mAppCacheSpacePaint.setStyle(Paint.Style.FILL);
		
        mOtherSpacePaint = new Paint();
        mOtherSpacePaint.setAntiAlias(true);
        mOtherSpacePaint.setStyle(Paint.Style.FILL);
		
		mResidualSpacePaint = new Paint();
		mResidualSpacePaint.setAntiAlias(true);
		mResidualSpacePaint.setStyle(Paint.Style.FILL);
	}
	
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        drawAppSpace(canvas);
        drawAppCacheSpace(canvas);
        drawOtherSpace(canvas);
        drawResidualSpace(canvas);
    }
    
	/**
	 * Adds the three sized slices into allStartAngle and draws the remainder from there up to 360.
	 * With max 100 and sizes 20, 10 and 30, it starts at 216 and sweeps 144.
	 */
	private void drawResidualSpace(Canvas canvas) {
		mResidualSpacePaint.setColor(mResidualSpaceColor);
		float allStartAngle = 0F;
		float startAngle = 0;
		
		float sweepAngle = 0;
		 if( mAppSpaceSize != 0) {
	        sweepAngle = mAppSpaceSize * 1F / mMax * 360F;
	        allStartAngle += sweepAngle;
		 }
		 if( mAppCacheSpaceSize != 0 ) {
	         sweepAngle = mAppCacheSpaceSize * 1F / mMax * 360F;
	         allStartAngle += sweepAngle;
		 }
		if( mOtherSpaceSize != 0) {
			 sweepAngle = mOtherSpaceSize * 1F / mMax * 360F;
			 allStartAngle += sweepAngle;
		}
		
		startAngle = allStartAngle;
		sweepAngle = 360F - allStartAngle;
		canvas.drawArc(mPieChartRectF, startAngle, sweepAngle, true, mResidualSpacePaint);
	}
	
	/**
	 * Starts after the app and cache slices. With the numbers above that is 72 + 36 = 108, and it
	 * sweeps another 108.
	 */
	private void drawOtherSpace(Canvas canvas) {
		mOtherSpacePaint.setColor(mOtherSpaceColor);
		float startAngle = 0;
		float sweepAngle = 0;
		
		 if( mAppSpaceSize != 0 ) {
	        startAngle += mAppSpaceSize * 1F / mMax * 360F;
		 }
		 
		 if( mAppCacheSpaceSize != 0 ) {
             startAngle += mAppCacheSpaceSize * 1F / mMax * 360F;
		 }

		 if( mOtherSpaceSize != 0 ) {
             sweepAngle = mOtherSpaceSize * 1F / mMax * 360F;
		}
		
		canvas.drawArc(mPieChartRectF, startAngle, sweepAngle, true, mOtherSpacePaint);
		
	}
	
	/**
	 * Starts where the app slice ends (a size of 20 out of 100 gives 72 degrees) and sweeps its
	 * own share; a zero size draws a zero-degree arc.
	 */
	private void drawAppCacheSpace(Canvas canvas) {
		mAppCacheSpacePaint.setColor(mAppCacheSpaceColor);
		float startAngle = 0F;
		float sweepAngle = 0F;
		
		 if( mAppSpaceSize != 0 ) {
	        startAngle = mAppSpaceSize * 1F / mMax * 360F;
		 }
		 
         if( mAppCacheSpaceSize != 0 ) {
             sweepAngle = mAppCacheSpaceSize * 1F / mMax * 360F;
         }
         
		 canvas.drawArc(mPieChartRectF, startAngle, sweepAngle, true, mAppCacheSpacePaint);
		 
	}

	/**
	 * Always starts at angle 0, as the first slice in the clockwise order.
	 */
	private void drawAppSpace(Canvas canvas) {
		mAppSpacePaint.setColor(mAppSpaceColor);
		float startAngle = 0F;
		float sweepAngle = 0F;
		
		 if( mAppSpaceSize != 0 ) {
             sweepAngle = mAppSpaceSize * 1F / mMax * 360F;
		 }
		canvas.drawArc(mPieChartRectF, startAngle, sweepAngle, true, mAppSpacePaint);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mPieChartRectF = new RectF(0,0, w, h);
	}

	public void setAppCacheSpaceSize(long appCacheSpaceSize) {
		this.mAppCacheSpaceSize = appCacheSpaceSize;
		invalidate();
	}
	
	public void setAppSpaceSize(long appSpaceSize) {
		this.mAppSpaceSize = appSpaceSize;
		invalidate();
	}
	
	public void setMax(long max) {
		this.mMax = max;
	}

	public void setOtherSpaceSize(long otherSpaceSize) {
		this.mOtherSpaceSize = otherSpaceSize;
		invalidate();
	}
}
