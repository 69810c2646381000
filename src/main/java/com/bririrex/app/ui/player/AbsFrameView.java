/*
 * Hosts one content view inside a RelativeLayout and moves it between five display modes by
 * rewriting the layout params of the content container. The layout is inflated once in init, which
 * also sizes the small floating panel from the screen's longer and shorter edges. setContentMode
 * is the public entry point: it sets the pull bar's visibility and icon, then brackets updateMode
 * with the subclass's pause and resume hooks. updateMode picks an enter or exit animation by
 * comparing the requested mode with the stored current mode, so it reads curMode before
 * overwriting it. The pull bar's click handler switches only between hide and small_right_top.
 */
package com.bririrex.app.ui.player;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fennera.geely.R;
import com.bririrex.app.sdk.bz.gpsmgr.model.GpsStateInfo;
import com.bririrex.app.sdk.widget.WeakHandler;
import com.bririrex.app.ui.util.VViewInflate;

public abstract class AbsFrameView<T extends View> extends RelativeLayout implements View.OnTouchListener, PlayerFrameLayout.OnFrameSwapListener {
    /** 内容显示模式 */
    public enum MODE {
        /**
         * hide and small_right_top give the container a fixed size with a 50px top margin; full,
         * half_top and half_bottom set both dimensions to MATCH_PARENT.
         */
        hide, small_right_top, full, half_top, half_bottom
    }

    protected Context context;
    /**
     * Starts as full, so a first setContentMode(MODE.full) returns at once without a pause/resume
     * cycle.
     */
    private MODE curMode = MODE.full;
    /**
     * Set once in init and never recomputed, so a later screen-size change does not resize the
     * small panel.
     */
    int smallModeWidth, smallModeHeight;
    protected Resources resources;
    private ImageView pullBar;
    protected LinearLayout contentLayout;
    private T contentView;

    public AbsFrameView(Context context, int layRes) {
        super(context);
        init(context, layRes);
    }

    public AbsFrameView(Context context, AttributeSet attrs, int layRes) {
        super(context, attrs);
        init(context, layRes);
    }

    public AbsFrameView(Context context, AttributeSet attrs, int defStyle, int layRes) {
        super(context, attrs, defStyle);
        init(context, layRes);
    }

    /**
     * Released by destroy; the anonymous subclass adds no message handling of its own.
     */
    public WeakHandler<AbsFrameView<T>> uiHandler = new WeakHandler<AbsFrameView<T>>(this) {
    };

    /**
     * Called by setContentMode just before each layout change; resume is called right after it.
     */
    abstract public void pause();

    abstract public void resume();

    abstract public void onSaveInstanceState(Bundle outState);

    abstract public void onLowMemory();

    private void init(Context context, int layRes) {
        // -1 selects the default frame_map_view_lay layout.
        if (layRes == -1) {
            layRes = R.layout.frame_map_view_lay;
        }
        VViewInflate.inflate(context, layRes, this);
        this.context = context;
        resources = context.getResources();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int height = dm.heightPixels;
        int width = dm.widthPixels;
        // Width always comes from the longer edge, so the result does not depend on orientation:
        // 1080x1920 and 1920x1080 both give (int)(1920*0.35)=672 wide and (int)(1080*0.4)=432
        // high.
        if (height > width) {
            smallModeWidth = (int)(height * 0.35f);
            smallModeHeight = (int)(width * 0.4f);
        }else {
            smallModeWidth = (int)(width * 0.35f);
            smallModeHeight = (int)(height * 0.4f);
        }	    		
        contentLayout = findViewById(R.id.content_lay);
        contentView = findViewById(R.id.content_view);
        pullBar = findViewById(R.id.pull_bar);
        pullBar.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                // Clicks in any other mode change nothing; setContentMode hides the bar in those
                // modes anyway.
                if (curMode == MODE.hide) {
                    setContentMode(MODE.small_right_top);
                }else if (curMode == MODE.small_right_top) {
                    setContentMode(MODE.hide);
                }
            }
        });
    }

    public T getContentView() {
        return contentView;
    }

    public void destroy() {
        uiHandler.destroy();
    }

    @Override
	public boolean onTouch(View view, MotionEvent event) {
	if (event.getAction() == MotionEvent.ACTION_DOWN || MotionEvent.ACTION_MOVE == event.getAction()) {
		
	}
		else if (event.getAction() == MotionEvent.ACTION_UP){
			
		}
		return false;
		
	}
    private void updateMode(MODE mode){
        LayoutParams params = (LayoutParams) contentLayout.getLayoutParams();
        // Reset first so that only the two small modes below get the 50px offset.
        params.topMargin = 0;
        params.addRule(RelativeLayout.ABOVE, -1);
        params.addRule(RelativeLayout.BELOW, -1);
        // Cancels any running transition so that only the one chosen below plays.
        contentLayout.clearAnimation();
        Animation animation = null;//动画表现（进入与退出）
        if (mode == MODE.hide) {
            params.topMargin = 50;
            // Only a strip as wide as the pull bar stays visible. getWidth is 0 until the bar has
            // been laid out.
            params.width = pullBar.getWidth();
            params.height = smallModeHeight;
        }else if (mode == MODE.small_right_top) {
            params.topMargin = 50;
            // The panel plus the bar: for example 672 plus the bar's width, at 432 high.
            params.width = smallModeWidth + pullBar.getWidth();
            params.height = smallModeHeight;
            // The fade-out plays only when coming straight from full; arriving from hide or a half
            // mode has no animation.
            if (curMode == MODE.full) {
                animation = AnimationUtils.loadAnimation(context, R.anim.player_alpha_fade_out);
            }
        }else if (mode == MODE.full) {
            // -1 is MATCH_PARENT, so the container fills its parent.
            params.width = -1;
            params.height = -1;
            if (curMode == MODE.small_right_top) {
                animation = AnimationUtils.loadAnimation(context, R.anim.player_scale_full);
            }
        }else if (mode == MODE.half_top) {
            params.width = -1;
            params.height = -1;
            // Fills the parent but ends above the sibling top_button_line.
            params.addRule(ABOVE, R.id.top_button_line);
        }else if (mode == MODE.half_bottom) {
            params.width = -1;
            params.height = -1;
            params.addRule(BELOW, R.id.bottom_button_line);
        }
        if (animation!= null) {
            contentLayout.setAnimation(animation);
        }
        contentLayout.setLayoutParams(params);
        // Updated last because the animation checks above compare against the previous mode.
        curMode = mode;
    }
    /**
     * 设置内容显示模式
     */
    public void setContentMode(MODE mode) {
        // A repeated or null mode is ignored, so no pause/resume happens.
        if (curMode == mode || mode == null) {
            return;
        }
        if (mode == MODE.hide) {
            pullBar.setVisibility(View.VISIBLE);
            pullBar.setImageResource(R.drawable.pull_point_left);
        }
        // This else-if continues the hide check above, so hide and small_right_top keep the pull
        // bar visible and every other mode hides it.
        else if (mode == MODE.small_right_top) {
            pullBar.setVisibility(View.VISIBLE);
            pullBar.setImageResource(R.drawable.pull_point_right);
        }else {
            pullBar.setVisibility(View.GONE);
        }
        // Order matters: the subclass is paused before its container is resized and resumed after.
        pause();
        updateMode(mode);
        resume();
    }

    /**
     * 获取显示模式
     */
    public MODE getContentMode() {
        return curMode;
    }
    
    /**
     * 处理gps状态改变
     */
    public void onGpsStatusChange(GpsStateInfo gpsStateInfo,boolean gpsOpen) {

    }
}
