package com.bririrex.app.sdk.player.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.bririrex.app.sdk.utils.IoUtils;
import com.bririrex.app.sdk.utils.VLog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.videolan.libvlc.Util;

public class VPlayerUtil {
    private static String TAG = VPlayerUtil.class.getSimpleName();

    /**
     * 转换dip为px
     * 
     * @param context
     * @param dipValue
     * @return
     */
    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel; for example, 3 dp at density
        // 1.5 gives 4.5 + 0.5 = 5.
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * 获取指定时间的视频缩略图
     * 
     * @param videoPath
     * @param timeUs
     * @return
     */
    @SuppressLint("NewApi")
    public static Bitmap getBitmapByTime(String videoPath, long timeUs) {
        Bitmap b = null;
        // On versions before Honeycomb no frame is read and null is returned.
        if (Util.isHoneycombOrLater()) {
            MediaMetadataRetriever retr = new MediaMetadataRetriever();
            retr.setDataSource(videoPath.replace("file://", ""));
            b = retr.getFrameAtTime(timeUs);
            try {
                retr.release();
            } catch (IOException e) {
                VLog.e(TAG, "retriever.release() error:" + e);
            }
        }
        return b;
    }

    /**
     * 显示区域大小
     * 
     * @param context
     * @return
     */
    @SuppressLint("NewApi")
    public static DisplayMetrics getDisplaySize(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        if (Util.isJelly_Bean_Mr1OrLater()) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point selectPoint = new Point();
            // Real size covers the whole display, including areas used by system bars. Only width
            // and height are filled in the new metrics object.
            display.getRealSize(selectPoint);
            // 屏幕实际大小(宽度和高度)
            metrics.widthPixels = selectPoint.x;
            metrics.heightPixels = selectPoint.y;
        } else {
            metrics = context.getResources().getDisplayMetrics();
        }
        return metrics;
    }

    /**
     * 显示区域大小不计算虚拟键
     * 
     * @param context
     * @return
     */
    @SuppressLint("NewApi")
    public static DisplayMetrics getDisplaySizeNoHasVirtualKey(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        if (Util.isJelly_Bean_Mr1OrLater()) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point selectPoint = new Point();
            // getSize leaves out areas taken by system decorations such as a navigation bar,
            // unlike getRealSize.
            display.getSize(selectPoint);
            // 屏幕可用大小(宽度和高度,不含虚拟键)
            metrics.widthPixels = selectPoint.x;
            metrics.heightPixels = selectPoint.y;
        } else {
            metrics = context.getResources().getDisplayMetrics();
        }
        return metrics;
    }

    /**
     * 视频缩略图是否可以获取到
     * 
     * @param videoPath
     * @return
     */
    @SuppressLint("NewApi")
    public static boolean isVideoThumbnailGet(String videoPath) {
        try {
            // Any exception, or a null result, counts as no thumbnail available.
            Bitmap b = ThumbnailUtils.createVideoThumbnail(videoPath.replace("file://", ""),
                    MediaStore.Video.Thumbnails.MICRO_KIND);
            // The thumbnail is only a probe, so it is recycled right away.
            if (b != null) {
                b.recycle();
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 描述：保存Bitmap到指定路径
     * 
     * @param bitmap
     * @param path
     */
    public static boolean saveBitmapToFile(Bitmap bitmap, String path) {
        if (null == bitmap || bitmap.isRecycled()) {
            return false;
        }

        BufferedOutputStream bos = null;
        try {
            File file = new File(path);
            bos = new BufferedOutputStream(new FileOutputStream(file));
            // JPEG at quality 100; the method returns true only if compress and flush throw
            // nothing.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
        } catch (Exception e) {
            VLog.e(TAG, e);
            return false;
        } finally {
            // The bitmap is recycled even when writing fails, so the caller must not use it after
            // this call.
            bitmap.recycle();
            IoUtils.closeSilently(bos);
        }

        return true;
    }

    /**
     * 描述：保存Bitmap到指定路径，PNG格式
     * 
     * @param bitmap
     * @param path
     */
    public static boolean saveBitmapToFilePng(Bitmap bitmap, String path) {
        if (null == bitmap || bitmap.isRecycled()) {
            return false;
        }

        BufferedOutputStream bos = null;
        try {
            File file = new File(path);
            bos = new BufferedOutputStream(new FileOutputStream(file));
            // Unlike the JPEG variant, the bitmap is not recycled, so the caller still owns it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            bos.flush();
        } catch (Exception e) {
            VLog.e(TAG, e);
            return false;
        } finally {
            // Closes the stream without reporting errors; a failed close does not change the
            // result.
            IoUtils.closeSilently(bos);
        }

        return true;
    }
}
