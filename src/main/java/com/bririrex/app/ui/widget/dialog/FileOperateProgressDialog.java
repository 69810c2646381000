/*
 * Shows a progress dialog whose title, progress bar, description and close button are inflated
 * from one layout, optionally on a gray background. The close button dismisses the dialog and then
 * invokes the stored close callback. dismissTimeOut schedules a DismissTimer that later dismisses
 * the dialog and runs its own callback. The progress and maximum are mirrored in fields, so the
 * getters return the last values set.
 */
package com.bririrex.app.ui.widget.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.fennera.geely.R;
import com.bririrex.app.sdk.utils.VCallBack;
import com.bririrex.app.sdk.utils.VTimer;
import com.bririrex.app.ui.util.DisplayUtils;
import com.bririrex.app.ui.util.DrawableUtils;
import com.bririrex.app.ui.util.VViewInflate;

import java.util.TimerTask;

public class FileOperateProgressDialog extends VDialog {

    private ProgressBar mProgressBar;
    private TextView    mProgressDes, mProgressTitle;
    private ImageView   mBtnClose;
    private View        mRootView;
    /** 存放一个自定义callback函数 */
    private VCallBack   mCallback;
    /** 存放一个显示dialog的context对象 */
    protected Context   mContext;
    // 当前进度值
    private int         mProgress;
    // 完成进度值
    private int         mMax = 100;

    // show 超时
    private int         mShowTimeOut     = 90;
    // dismiss 超时
    private int         mDismissTimeOut  = 1;

    /**
     * Holds at most one pending delayed dismissal. createTimer cancels the previous timer before
     * replacing it, and the task clears this field when it fires.
     */
    private DismissTimer                mTimer;

    public FileOperateProgressDialog(Context context) {
    	this(context,false);
    }
    
    public FileOperateProgressDialog(Context context,boolean bgIsGray) {
        super(context,"File_Operate_Progress_Dialog");
        mContext = context;
        // Inflated with no parent. The layout params are supplied by setViewLayoutParams at the
        // end of the constructor.
        mRootView = VViewInflate.inflate(R.layout.dialog_progress_operate_layout, null);
        if(bgIsGray){
        	mRootView.findViewById(R.id.root).setBackgroundResource(R.drawable.wait_progress_gray_bg);
        }
        mBtnClose = mRootView.findViewById(R.id.btn_close_dialog);
        mProgressTitle = mRootView.findViewById(R.id.progress_title);
        mProgressBar = mRootView.findViewById(R.id.progressBar);
        mProgressDes = mRootView.findViewById(R.id.progress_desc);

        mBtnClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
                if (null != mCallback) {
                    mCallback.callBack(null);
                }
            }
        });
        DisplayMetrics metrics = DisplayUtils.getDisplaySize(context);
		// Landscape uses 50 percent of the width and portrait 70 percent, so 1920 px gives 960 and
		// 1080 px gives 756.
		int bgWidth = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? (int)(metrics.widthPixels*0.5f) : (int)(metrics.widthPixels*0.7);
        setViewLayoutParams(bgWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Cancelling the existing timer first means a repeated call restarts the countdown instead of
     * stacking a second dismissal.
     */
    private void createTimer(int delay,VCallBack callBack) {
        destroyTimer();
        mTimer = new DismissTimer("dismiss_timer",callBack);
        mTimer.schedule(delay);
    }

    private void destroyTimer() {
        if (null != mTimer) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Sets the root view as the content view at the given size, so calling it again resizes the
     * dialog.
     */
    public void setViewLayoutParams(int width, int height) {
        setContentView(mRootView, new ViewGroup.LayoutParams(width, height));
    }

    public void setProgressTitle(@StringRes int resId){
        setProgressTitle(mContext.getString(resId));
    }

    public void setProgressTitle(@NonNull String title){
        mProgressTitle.setText(title);
    }

    public void setProgressDes(@StringRes int resId){
        setProgressDes(mContext.getString(resId));
    }

    public void setProgressDes(@NonNull String des){
        mProgressDes.setText(des);
    }

    public void setProgressDesGravity(int gravity) {
        mProgressDes.setGravity(gravity);
    }

    public void changeViewsWhenFinish(@StringRes int resId){
        changeViewsWhenFinish(mContext.getString(resId));
    }

    /**
     * Hides the close button, shows the finish icon left of the title, clears the title text and
     * moves the info into the description. The progress bar is left unchanged.
     */
    public void changeViewsWhenFinish(@NonNull String info) {
        mBtnClose.setVisibility(View.GONE);
        DrawableUtils.updateLeftDrawable(mContext, mProgressTitle, R.drawable.ic_dialog_finish);
        mProgressTitle.setText("");
        mProgressDes.setText(info);
    }

    public void setCloseCallback(VCallBack callback) {
        mCallback = callback;
    }

    public void setCloseVisible(boolean visible) {
        mBtnClose.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Keeps a copy of the maximum alongside the bar's own, and getMax returns that copy.
     */
    public void setMax(int max) {
        mMax = max;
        mProgressBar.setMax(max);
    }

    public int getMax() {
        return mMax;
    }

    /**
     * The value is not clamped to mMax here. It is cached for getProgress and forwarded to the
     * bar.
     */
    public void setProgress(int progress) {
        mProgress = progress;
        mProgressBar.setProgress(progress);
    }

    public void setProgress(int progress, String title) {
        mProgress = progress;
        mProgressBar.setProgress(progress);
        mProgressTitle.setText(title);
    }

    public int getProgress() {
        return mProgress;
    }

    public void setShowTimeOut(int showTimeOut) {
        mShowTimeOut = showTimeOut;
    }

    public void setDismissTimeOut(int dismissTimeOut) {
        mDismissTimeOut = dismissTimeOut;
    }

    @Override
    public void show() {
        super.show();
    }

    public void dismissTimeOut() {
        dismissTimeOut(null);
    }

    /**
     * mDismissTimeOut is read at call time, so setDismissTimeOut must be called before this to
     * take effect.
     */
    public void dismissTimeOut(VCallBack callBack) {
        createTimer(mDismissTimeOut,callBack);
    }

    /**
     * Passes mShowTimeOut, 90 by default, to VDialog's show overload; the plain show passes none.
     */
    public void showTimeOut() {
        super.show(mShowTimeOut);
    }

    public void setProgressVisible(boolean visible) {
        mProgressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setProgressDesVisible(boolean visible) {
        mProgressDes.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setProgressTitleVisible(boolean visible) {
        mProgressTitle.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * A VTimer whose single task dismisses the dialog and then runs the callback given when the
     * timer was created.
     */
    private final class DismissTimer extends VTimer {

        private VCallBack callBack;

        DismissTimer(String name,VCallBack callBack) {
            super(name);
            this.callBack = callBack;
        }

        private void schedule(int delay) {
            // The delay is given in seconds and multiplied by 1000, so the default of 1 becomes
            // 1000 milliseconds.
            schedule(new TimerTask() {

                @Override
                public void run() {
                    // Clears mTimer before dismissing, so a later createTimer does not cancel a
                    // timer that has already fired. The callback runs after the dismissal.
                    destroyTimer();
                    dismiss();
                    if(null != callBack){
                        callBack.callBack(null);
                    }
                }
            }, delay*1000);
        }

    }

}
