package com.bririrex.app.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.fennera.geely.R;

public class AngleView extends View {
    private int bgColor;          //绘制背景颜色
    private Paint paint;

    public AngleView(Context context) {
        super(context);
        init();
    }

    public AngleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AngleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only this constructor reads bgColor from the attributes; the other two leave it 0, so
        // the paint colour is 0 and the triangle draws nothing visible.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.angleview);
        bgColor = a.getColor(R.styleable.angleview_bgColor, 0xFFFFFFFF);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);  //填充模式
        paint.setAntiAlias(true);          // 消除锯齿
        paint.setColor(bgColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        Path path = new Path();
        path.moveTo(0, 0);
        // The apex sits at y = -height, above the view's top edge, so only the part of the
        // triangle inside the view's bounds is drawn.
        path.lineTo(width/2, -height);
        path.lineTo(width, 0);
        path.close();
        canvas.drawPath(path, paint);
    }
}
