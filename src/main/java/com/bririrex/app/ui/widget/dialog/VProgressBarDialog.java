/*
 * Progress dialog that inflates its own layout, sizes it from the display, and exposes setters for
 * the bar's maximum, the progress and the labels, plus helpers that turn byte counts into progress
 * text. show() goes through the parent's timed show with a 90-second limit, while showNonTimeOut()
 * shows without a timer. Every instance registers under the same fixed dialog id.
 */
package com.bririrex.app.ui.widget.dialog;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.fennera.geely.R;
import com.bririrex.app.ui.util.DisplayUtils;
import com.bririrex.app.ui.util.VViewInflate;

/**
 * Description: 进度条对话框
 */
public class VProgressBarDialog extends VDialog {
    /**
     * Upper bound that setProgress checks against; setMaxScale keeps it in step with the bar's
     * max.
     */
    private int maxScale = 100;
    /**
     * Seconds before show() dismisses the dialog automatically.
     */
    private int timeOut = 90;
    private int dialogLayoutResId;
    private TextView progressTitle, progressDesc;
    private ProgressBar progressBar;
    private ImageView closeDialog;

    /**
     * Separate from VDialog's own viewDialog, which setContentView sets to this same view.
     */
    public View viewDialog;

    public VProgressBarDialog(Context context, int maxScale, String progressText) {
        this(context, maxScale, progressText, R.layout.dialog_progress_bar);
    }

    public VProgressBarDialog(Context context, int maxScale, String progressText, @LayoutRes int dialogLayoutResId) {
        super(context, "V_ProgressBar_Dialog");
        this.dialogLayoutResId = dialogLayoutResId;
        // init must run before setMaxScale and setProgressText, because both use the views it
        // finds.
        init();
        setMaxScale(maxScale);
        setProgressText(progressText);
        DisplayMetrics dm = DisplayUtils.getDisplaySize(context);
        int dialogWidth = dm.widthPixels;
        int dialogHeight = dm.heightPixels;
        // Portrait gives 93.6% width by 25% height, landscape half width by 40% height; for
        // example, 1080x1920 gives 1010x480.
        if (dialogWidth < dialogHeight) {
            setViewLayoutParams((int) (dialogWidth * 0.936), (int) (dialogHeight * 0.25));
        } else {
            setViewLayoutParams((int) (dialogWidth * 0.5), (int) (dialogHeight * 0.4));
        }
    }

    private void init() {
        viewDialog = VViewInflate.inflate(getDialogLayoutResId(), null);
        progressBar = viewDialog.findViewById(R.id.progressBar);
        progressTitle = viewDialog.findViewById(R.id.progress_title);
        progressDesc = viewDialog.findViewById(R.id.progress_desc);
        closeDialog = viewDialog.findViewById(R.id.btn_close_dialog);
    }

    public int getDialogLayoutResId() {
        // A value of 0 falls back to the default progress layout.
        if (dialogLayoutResId == 0) {
            return R.layout.dialog_progress_bar;
        }
        return dialogLayoutResId;
    }

    /**
     * 将文件的大小转换成KB或者MB
     *
     * @param fileSize 文件大小
     * @return 以KB或者MB为单位的大小描述
     */
    public String getFileSize2MB(long fileSize) {
        //小于1M显示KB
        if (fileSize < 1024 * 1024) {
            // Below 1 MiB the result is whole KB with the remainder dropped, so 1500 bytes gives
            // "1KB".
            return fileSize / 1024 + "KB";
        } else {
            // The MB value is cut to two decimals, not rounded: the zero padding makes sure the
            // digits exist, and the cut keeps the integer digits plus the point and two decimals,
            // so 1572864 bytes gives "1.5000", then "1.50MB".
            float value = fileSize / 1024.0F / 1024.0F;
            //截取保留2位小数
            return (String.valueOf(value) + "000").substring(0, String.valueOf((int) value).length() + 3) + "MB";
        }
    }

    public int getMaxScale() {
        return maxScale;
    }

    /**
     * @param maxBytes     文件的大小
     * @param currentBytes 已经下载的大小
     * @return 进度描述文本
     */
    public String getUpdateProgressText(long maxBytes, long currentBytes) {
        StringBuilder stringBuilder = new StringBuilder();
        // Returns an empty string when the total is zero or negative, which also avoids dividing
        // by zero; 524288 of 1048576 bytes gives "512KB/1.00MB(50%)".
        if (maxBytes > 0) {
            stringBuilder.append(getFileSize2MB(currentBytes));
            stringBuilder.append("/");
            stringBuilder.append(getFileSize2MB(maxBytes));
            stringBuilder.append("(");
            stringBuilder.append(currentBytes * 100 / maxBytes);
            stringBuilder.append("%");
            stringBuilder.append(")");
        }
        return stringBuilder.toString();
    }

    @Override
    public void show() {
        super.show(timeOut);
    }

    public void showNonTimeOut() {
        super.show();
    }

    public void setMaxScale(int maxScale) {
        // Accepts 1 to 1000; any other value leaves both the field and the bar unchanged.
        if (maxScale > 0 && maxScale < 1001) {
            this.maxScale = maxScale;
            progressBar.setMax(maxScale);
        }
    }

    public void setProgress(int current, String text) {
        // An out-of-range value keeps the bar where it was, but the description text is still
        // updated.
        if (current >= 0 && current <= maxScale) {
            progressBar.setProgress(current);
        }
        progressDesc.setText(text);
    }

    public void setProgressText(String text) {
        progressTitle.setText(text);
    }


    public void setViewLayoutParams(int dialogWidth, int dialogHeight) {
        setContentView(viewDialog, new ViewGroup.LayoutParams(dialogWidth, dialogHeight));
    }
}
