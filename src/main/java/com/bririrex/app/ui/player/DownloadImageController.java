/*
 * Drives an on-screen menu for a viewed image. It wires seven buttons to one listener, shows or
 * hides them by orientation, position in the list and download state, and hides the menu again
 * after about five seconds. showOsd starts a WeakHandler tick every 500ms; each tick raises a
 * counter, and once the counter passes HIDE_OSD_COUNT the menu is hidden.
 */
package com.bririrex.app.ui.player;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fennera.geely.R;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.albummgr.mode.VBaseFile;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.widget.WeakHandler;

import java.io.File;

/**
 * 描述：显示下载图片的操作菜单
 */
public class DownloadImageController implements View.OnClickListener {
    /**
     * The single message id used by the tick loop.
     */
    private static final int MSG_SHOW_OR_HIDE_OSD = 2;
    /**
     * OSD 保持时间，5s后自动消失
     */
    private static final int HIDE_OSD_COUNT = 10;
    /**
     * Reset only when a tick hides the OSD, so ticks from an earlier showing still count toward
     * the next hide.
     */
    private int mHideOsdCount;
    /**
     * 竖屏切换按钮缩放大小
     */
    private int PORTRAIT_CHANGE_IMAGE_SIZE = 0;
    /**
     * 横屏切换按钮缩放大小
     */
    private int LANDSCAPE_CHANGE_IMAGE_SIZE = 0;

    private ImageView mBtnBackToPortrait;
    private ImageView mBtnMenuMore;
    private ImageView mBtnMenuShare;
    private ImageView mBtnDownloadImage;
    private ImageView mBtnLastImage;
    private ImageView mBtnNextImage;
    private ImageView mBtnSwitchLandscape;
    private View mOsdView;

    private OnDownloadImageOsdControlListener mOnDownloadImageOsdControlListener;

    private boolean mIsSupportShowOsd = true;
    private static final String TAG = "DownloadImageController";

    public interface OnDownloadImageOsdControlListener {
        void onScreenOrientationChanged(int screenOrientation);
        void onMore();
        /**
         * 分享
         */
        void onShare();

        /**
         * 下载
         */
        void onDownload();

        /**
         * 上一张
         */
        void onLast();

        /**
         * 下一张
         */
        void onNext();

    }

    /**
     * A null osdView throws before any button lookup.
     */
    public DownloadImageController(Context context, View osdView) {
        mOsdView = osdView;
        if (mOsdView == null) {
            throw new NullPointerException("DownloadImageController osdView is null");
        }

        mBtnBackToPortrait = osdView.findViewById(R.id.btn_back_to_portrait);
        mBtnMenuMore = mOsdView.findViewById(R.id.btn_menu_more);
        mBtnMenuShare = mOsdView.findViewById(R.id.btn_menu_share);
        mBtnDownloadImage = mOsdView.findViewById(R.id.btn_download_image);
        mBtnLastImage = mOsdView.findViewById(R.id.btn_last_image);
        mBtnNextImage = mOsdView.findViewById(R.id.btn_next_image);
        mBtnSwitchLandscape = mOsdView.findViewById(R.id.btn_switch_landscape);

        mBtnBackToPortrait.setOnClickListener(this);
        mBtnMenuMore.setOnClickListener(this);
        mBtnMenuShare.setOnClickListener(this);
        mBtnDownloadImage.setOnClickListener(this);
        mBtnLastImage.setOnClickListener(this);
        mBtnNextImage.setOnClickListener(this);
        mBtnSwitchLandscape.setOnClickListener(this);

        //scale toucher size
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // 28dp portrait and 30dp landscape; at density 3.0 that is 84px and 90px.
        PORTRAIT_CHANGE_IMAGE_SIZE = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, displayMetrics);
        LANDSCAPE_CHANGE_IMAGE_SIZE = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, displayMetrics);

        // Starts hidden. mUiHandler is already set here because field initializers run before the
        // constructor body.
        hideOsd();
    }

    /**
     * 屏幕方向不同，按钮大小也有一些差异
     *
     *
     */
    private void changeImageButtonSize(int currentOrientation) {
        // Only the previous and next buttons are resized. Portrait gets the 28dp size and any
        // other orientation gets 30dp.
        changeSize(mBtnLastImage, currentOrientation == Configuration.ORIENTATION_PORTRAIT ?
                PORTRAIT_CHANGE_IMAGE_SIZE : LANDSCAPE_CHANGE_IMAGE_SIZE);
        changeSize(mBtnNextImage, currentOrientation == Configuration.ORIENTATION_PORTRAIT ?
                PORTRAIT_CHANGE_IMAGE_SIZE : LANDSCAPE_CHANGE_IMAGE_SIZE);
    }

    private void changeSize(View view, int px) {
        changeSize(view, px, px);
    }

    private void changeSize(View view, int widthPx, int heightPx) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // A view with no layout params yet is left unchanged.
        if (layoutParams == null) {
            return;
        }
        layoutParams.width = widthPx;
        layoutParams.height = heightPx;
        view.setLayoutParams(layoutParams);
    }

    /**
     * 设置osd控制监听器
     */
    public void setOnDownloadImageOsdControlListener(
            OnDownloadImageOsdControlListener onDownloadImageOsdControlListener) {
        mOnDownloadImageOsdControlListener = onDownloadImageOsdControlListener;
    }

    /**
     * 根据屏幕方向和图片位置更新按钮显示
     *
     *
     */
    public void changeViewsShow(int orientation, String imagePath, int imageSize, int imageIndex) {
        // For example, with 5 images at index 4 the next button is hidden, and a single image
        // hides both arrows. More is shown only in landscape, share only in landscape once
        // downloaded, and download only in landscape before download.
        boolean isDownload = isImageDownloaded(imagePath);
        mBtnBackToPortrait.setVisibility(orientation ==
                Configuration.ORIENTATION_PORTRAIT ? View.GONE : View.VISIBLE);
        mBtnSwitchLandscape.setVisibility(orientation ==
                Configuration.ORIENTATION_LANDSCAPE ? View.GONE : View.VISIBLE);
        mBtnLastImage.setVisibility(imageIndex == 0 ? View.GONE : View.VISIBLE);
        mBtnNextImage.setVisibility(imageIndex == imageSize - 1 ? View.GONE : View.VISIBLE);

        mBtnMenuMore.setVisibility(orientation ==
                Configuration.ORIENTATION_LANDSCAPE ? View.VISIBLE : View.GONE);
        mBtnMenuShare.setVisibility(isDownload && orientation ==
                Configuration.ORIENTATION_LANDSCAPE ? View.VISIBLE : View.GONE);
        mBtnDownloadImage.setVisibility(isDownload == true || orientation !=
                Configuration.ORIENTATION_LANDSCAPE ? View.GONE : View.VISIBLE);
        changeImageButtonSize(orientation);
    }

    /**
     * 设置是否支持显示OSD
     */
    public void setSupportShowOsd(boolean support) {
        mIsSupportShowOsd = support;
    }

    /**
     * True only when the DAO has a record marked isDownFinish and the file also exists on disk.
     */
    private boolean isImageDownloaded(String mPath) {
        boolean isDownFinish = false;
        VBaseFile image = AppLib.getInstance().localResMgr.imageDao.queryByFilePath(mPath);
        if (image != null && image.isDownFinish) {
            isDownFinish = true;
        }
        boolean isExist = new File(mPath).exists();
        VLog.v(TAG, "image = " + image);
        VLog.v(TAG, "isDownFinish = " + isDownFinish + ", isExist = " + isExist + ", imagePath = " + mPath);

        return isExist && isDownFinish;
    }

    /**
     * 隐藏osd
     */
    public void hideOsd() {
        if (mOsdView != null) {
            mOsdView.setVisibility(View.GONE);
        }
        if (mUiHandler != null) {
            // Dropping pending ticks ends the auto-hide loop.
            mUiHandler.removeMessages(MSG_SHOW_OR_HIDE_OSD);
        }
    }

    /**
     * osd是否正在显示
     *
     * @return true：yes，false：no.
     */
    public boolean isOsdShowing() {
        return mOsdView != null && mOsdView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_back_to_portrait) {
            // Each button forwards to the listener; with no listener set, clicks do nothing.
            if (mOnDownloadImageOsdControlListener != null) {
                mOnDownloadImageOsdControlListener.onScreenOrientationChanged(Configuration.ORIENTATION_PORTRAIT);
            }
        } else if (id == R.id.btn_menu_more) {
            if (mOnDownloadImageOsdControlListener != null) {
                mOnDownloadImageOsdControlListener.onMore();
            }
        } else if (id == R.id.btn_menu_share) {
            if (mOnDownloadImageOsdControlListener != null) {
                mOnDownloadImageOsdControlListener.onShare();
            }
        } else if (id == R.id.btn_download_image) {
            if (mOnDownloadImageOsdControlListener != null) {
                mOnDownloadImageOsdControlListener.onDownload();
            }
        } else if (id == R.id.btn_last_image) {
            if (mOnDownloadImageOsdControlListener != null) {
                mOnDownloadImageOsdControlListener.onLast();
            }
        } else if (id == R.id.btn_next_image) {
            if (mOnDownloadImageOsdControlListener != null) {
                mOnDownloadImageOsdControlListener.onNext();
            }
        } else if (id == R.id.btn_switch_landscape) {
            if (mOnDownloadImageOsdControlListener != null) {
                mOnDownloadImageOsdControlListener.onScreenOrientationChanged(Configuration.ORIENTATION_LANDSCAPE);
            }
        }
    }

    public void onDestroy() {
        if (mUiHandler != null) {
            // After this, showOsd still makes the view visible, but there is no auto-hide.
            mUiHandler.destroy();
            mUiHandler = null;
        }
    }

    /**
     * 显示osd
     */
    public void showOsd() {
        // When unsupported, showing is ignored while hideOsd still works.
        if (!mIsSupportShowOsd) {
            return;
        }
        if (mOsdView != null) {
            mOsdView.setVisibility(View.VISIBLE);
        }
        if (mUiHandler != null) {
            // The first tick runs immediately, at count 1, and hiding happens at count 11, about
            // 5000ms later.
            mUiHandler.sendEmptyMessage(MSG_SHOW_OR_HIDE_OSD);
        }
    }

    private WeakHandler<DownloadImageController> mUiHandler = new WeakHandler<DownloadImageController>(this) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_SHOW_OR_HIDE_OSD) {
                // Clears queued ticks so that repeated showOsd calls do not run parallel loops.
                mUiHandler.removeMessages(MSG_SHOW_OR_HIDE_OSD);
                mHideOsdCount++;
                if (isOsdShowing()) {
                    if (mHideOsdCount > HIDE_OSD_COUNT) {
                        hideOsd();
                        mHideOsdCount = 0;
                    }
                    // Reposts even right after hiding; the next tick finds the OSD hidden and
                    // stops, leaving the count at 1.
                    mUiHandler.sendEmptyMessageDelayed(MSG_SHOW_OR_HIDE_OSD, 500);
                }
            }
        }
    };

}
