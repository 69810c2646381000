/*
 * Swaps between a status image and a progress bar according to one of four status codes. The code
 * can come from the XML status attribute or later from setStatus. initView inflates the layout,
 * finds both child views and then applies the current status, so setStatus depends on initView
 * having run first.
 */
package com.bririrex.app.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.fennera.geely.R;

public class VLoadStatusView extends FrameLayout {
    /**
     * Current status, STATUS_NONE unless the layout attribute replaces it before initView applies
     * it.
     */
    private int               status              = STATUS_NONE;
    public static final int   STATUS_NONE         = 0;
    public static final int   STATUS_LOAD         = 1;
    public static final int   STATUS_ERROR        = 2;
    public static final int   STATUS_FINISH       = 3;

    private ImageView statusImg;
    private ProgressBar statusBar;
    
    /**
     * Constructor used when instantiating views programmatically.
     */
    public VLoadStatusView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Constructor used by the layout inflater.
     */
    public VLoadStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attribute is read before inflating so that initView shows it straight away; recycle
        // returns the TypedArray.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VLoadStatusView);
        status = a.getInt(R.styleable.VLoadStatusView_status, status);
        a.recycle();
        
        initView(context);
    }
    
    void initView(Context context) {
        View.inflate(context, R.layout.widget_load_status_layout, this);
        
        statusImg = findViewById(R.id.status_img);
        statusBar = findViewById(R.id.status_bar);
        
        // Applies the initial status once both child views have been found.
        setStatus(status);
    }
    
    public void setStatus(int status) {
        // Any value other than 0 to 3 is ignored, leaving the stored status and both views as they
        // were.
        if (status != STATUS_NONE && status != STATUS_LOAD && status != STATUS_ERROR && status != STATUS_FINISH){
            return;
        }
        
        this.status = status;
        switch (status) {
        case STATUS_NONE:
            statusImg.setImageResource(R.drawable.load_status_none);
            statusImg.setVisibility(View.VISIBLE);
            statusBar.setVisibility(View.GONE);
            break;
        // Loading shows only the progress bar; the other three statuses each show an image and
        // hide the bar.
        case STATUS_LOAD:
            statusImg.setVisibility(View.GONE);
            statusBar.setVisibility(View.VISIBLE);
            break;
        case STATUS_ERROR:
            statusImg.setImageResource(R.drawable.load_status_error);
            statusImg.setVisibility(View.VISIBLE);
            statusBar.setVisibility(View.GONE);
            break;
        case STATUS_FINISH:
            statusImg.setImageResource(R.drawable.load_status_finish);
            statusImg.setVisibility(View.VISIBLE);
            statusBar.setVisibility(View.GONE);
            break;
        }
    }
}
