/*
 * Shows a single tip text in a dialog that is half the screen width and as tall as its content,
 * with optional automatic closing. showTimeOut passes mShowTimeOut, 90 by default, to VDialog's
 * show(int). dismissTimeOut starts a DismissTimer that closes the dialog after mDismissTimeOut
 * seconds, 1 by default. Each new timer cancels the previous one, so only the latest countdown can
 * close the dialog.
 */
package com.bririrex.app.ui.widget.dialog;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.fennera.geely.R;
import com.bririrex.app.ui.util.VViewInflate;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 简单提示语对话框
 */
public class SimpleTipDialog extends VDialog {
    /**
     * \ 上下文
     */
	protected Context c;
    /**
     * \ 根布局
     */
    private View                          mRootView;
    private TextView                      mTvSimpleTipText;
    /**
     * \ 显示超时时间
     */
    private int mShowTimeOut = 90;
    /**
     * \ 显示超时关闭时间
     */
    private int mDismissTimeOut = 1;
    /**
     * \ 自动关闭计时器
     */
    private DismissTimer mTimer;

    public SimpleTipDialog(Context context) {
        super(context, "Simple_Tip_Dialog");
        
        c = context;
        mRootView = VViewInflate.inflate(R.layout.dialog_simple_tip_layout, null);
        mTvSimpleTipText = mRootView.findViewById(R.id.tv_simple_tip_text);

        DisplayMetrics dm = c.getResources().getDisplayMetrics();
        int width = (int) (dm.widthPixels * 0.5);
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        setViewLayoutParams(width, height);
    }

    /**
     * 开启自动关闭计时器
     * @param closeTimeOut
     * */
    private void createTimer(int closeTimeOut){
        // Cancelling first means repeated dismissTimeOut calls restart the countdown instead of
        // stacking several dismissals.
        destroyTimer(); //结束前一计时器
        // 开启新计时器
        mTimer = new DismissTimer("dismiss_timer");
        mTimer.schedule(closeTimeOut);
    }
    /**
     * 结束自动关闭计时器
     * */
    private void destroyTimer(){
        if (mTimer != null) {
            mTimer.cancel();
            // The field is cleared so a later destroyTimer call does not cancel the same timer a
            // second time.
            mTimer = null;
        }
    }

    public void dismissTimeOut() {
        createTimer(mDismissTimeOut);
    }

    public void setDismissTimeOut(int dismissTimeOut) {
    	// The value is read only when dismissTimeOut runs, so it must be set before that call.
    	mDismissTimeOut = dismissTimeOut;
    }

    public void setShowTimeOut(int showTimeOut) {
    	mShowTimeOut = showTimeOut;
    }

    public void setSimpleTipText(@StringRes int simpleTipText) {
        setSimpleTipText(c.getString(simpleTipText));
    }

    public void setViewLayoutParams(int width, int height) {
        setContentView(mRootView, new ViewGroup.LayoutParams(width, height));
    }

    @Override
    public void show() {
        super.show();
    }

    public void showTimeOut() {
        // This uses the VDialog overload that takes mShowTimeOut; plain show does not pass a
        // timeout.
        super.show(mShowTimeOut);
    }

    public void setSimpleTipText(@NonNull String simpleTipText) {
        mTvSimpleTipText.setText(simpleTipText);
    }
    
    private final class DismissTimer extends Timer {
    	DismissTimer(String name) {
			super(name);
		}

		/**
		 * The argument is in seconds: 1 becomes 1000 ms.
		 */
		private void schedule(int timeOut) {
			schedule(new TimerTask() {
    		    @Override
    		    public void run() {
    		    	// The task runs on the Timer's own background thread, so both this call and
    		    	// dismiss run off the main thread. destroyTimer cancels this timer once the
    		    	// task has run.
    		    	destroyTimer();
    		        dismiss();
    		    }
    		}, timeOut*1000);
    	}
    }
}
