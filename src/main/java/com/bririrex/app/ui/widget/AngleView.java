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
        this(context, attrs, 0);
    }

    public AngleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This constructor reads bgColor from the attributes; the one-argument constructor leaves
        // it 0, so the paint colour is 0 and the triangle draws nothing visible.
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
        path.moveTo(0, height);
        // The apex sits at the view's top edge and the base along its bottom edge, so the
        // triangle lies inside the view's bounds.
        path.lineTo(width/2, 0);
        path.lineTo(width, height);
        path.close();
        canvas.drawPath(path, paint);
    }
}
