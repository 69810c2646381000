/*
 * Static helpers that start Glide requests for image views and for one container background. Each
 * helper builds a single request from a URL or a drawable resource and picks its disk cache
 * strategy, placeholder and transformations. Most URL-based helpers return without loading when
 * the URL is empty or the target is null. Average-color strings go through updateAveColor, which
 * turns them into eight hex digits in ARGB order so Color.parseColor can make a solid
 * ColorDrawable placeholder that shows until the image arrives. The class keeps no state beyond
 * one constant, so the helpers can be called in any order.
 */
package com.bririrex.app.ui.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.fennera.geely.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Glide封装
 */
public class GlideUtils {

    /**
     * Fallback that updateAveColor returns for null input or an unhandled length; its alpha digits
     * are zero, so the placeholder color built from it is fully transparent.
     */
    private static final String DEFAULT_COLOR_ARGB = "00000000";

    /**
     * 加载album封面
     */
    public static void loadAlbumThumb(Context context, String url, ImageView target) {
        // An empty URL or a null target ends the call quietly and leaves whatever the view already
        // shows.
        if (TextUtils.isEmpty(url) || target == null) {
            return;
        }
        // DiskCacheStrategy.NONE keeps this image out of the disk cache, so each call fetches the
        // URL again unless the memory cache already holds it.
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(target);
    }

    /**
     * 加载默认splash图
     */
    public static void loadDefaultSplash(final Activity activity, int url, int defaultImg, int defaultImg2, final ViewGroup container) {
        // url here is a resource id, so a zero or negative id counts as absent and nothing loads.
        if (url <= 0 || container == null) {
            return;
        }
        // asBitmap hands a raw Bitmap to the SimpleTarget instead of setting an ImageView, and
        // override asks Glide to decode it at defaultImg by defaultImg2 pixels.
        Glide.with(activity)
                .load(url).asBitmap().override(defaultImg, defaultImg2)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // Once the activity is finishing the load is cleared and the bitmap never
                        // attached, so the container is not touched after the screen goes away.
                        if (activity.isFinishing()) {
                            Glide.clear(this);
                            return;
                        }
                        // Wrapping the bitmap with the activity's Resources gives the drawable the
                        // screen density, and setting it as the background stretches it over the
                        // container's bounds.
                        Drawable drawable = new BitmapDrawable(activity.getResources(), resource);
                        container.setBackground(drawable);
                    }
                });
    }

    /**
     * 加载设备头像
     */
    public static void loadDeviceImage(Context context, String url, ImageView target) {
        // There is no URL or target check here; the same default device icon is the placeholder
        // while loading and the error image when the load fails.
        Glide.with(context)
                .load(url)
                .placeholder(R.drawable.ic_device_default)
                .error(R.drawable.ic_device_default)
                .into(target);
    }

    /**
     * 加载普通图片
     */
    public static void loadImage(Context context, String url, ImageView target) {
        if (TextUtils.isEmpty(url) || target == null) {
            return;
        }
        Glide.with(context)
                .load(url)
                .into(target);
    }

    /**
     * 普通磁盘缓存
     */
    public static void loadImageWithDiskCacheAll(Context context, String url, int errorImg, ImageView target) {
        if (TextUtils.isEmpty(url) || target == null) {
            return;
        }
        // ALL caches both the fetched source and the resized result on disk; errorImg is set only
        // as the placeholder.
        Glide.with(context)
                .load(url)
                .placeholder(errorImg)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(target);
    }

    /**
     * 加载分享缩略图
     */
    public static void loadShareThumb(Context context, String url, String aveColor, ImageView target) {
        if (TextUtils.isEmpty(url) || target == null) {
            return;
        }

        // The placeholder color is built before the request: updateAveColor yields eight hex
        // digits, '#' is prepended, and Color.parseColor throws IllegalArgumentException if any of
        // those digits is not hex.
        Drawable colorDrawable = new ColorDrawable(Color.parseColor("#" + updateAveColor(aveColor)));
        Glide.with(context)
                .load(url)
                .placeholder(colorDrawable)
                .into(target);
    }

    /**
     * 以原图方式加载一般图片
     */
    public static void loadSplashAdvertisingImage(Context context, String url, ImageView target) {
        if (TextUtils.isEmpty(url) || target == null) {
            return;
        }

        // SOURCE caches the undecoded download, and GlideDrawableImageViewTarget lets the view
        // play the image when it is animated.
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(new GlideDrawableImageViewTarget(target));
    }

    /**
     * 格式化颜色字符串
     */
    public static String updateAveColor(String avgColor) {
        // A null color gives the transparent default instead of throwing.
        if (avgColor == null) {
            return DEFAULT_COLOR_ARGB;
        }
        // Every '0x' and '#' is removed, so '#FF8800' and '0xFF8800' both go on as 'FF8800'.
        avgColor = avgColor.replace("0x", "").replace("#", "");

        String color = DEFAULT_COLOR_ARGB;
        int length = avgColor.length();
        // The digit count picks the expansion; lengths 1 and 2, and lengths above 8, fall through
        // to the transparent default.
        switch (length) {
            case 8:     // ARGB
                color = avgColor;
                break;
            case 7:     // format: 0 + rgb
                // 0 is an int, so string concatenation prepends the character '0': '1ABCDEF'
                // becomes '01ABCDEF'.
                avgColor = 0 + avgColor;
                color = avgColor;
                break;
            case 6:     // format: ff + rgb  未指定alpha时默认为不透明
                // 'FF8800' becomes 'ffFF8800', which is opaque.
                avgColor = "ff" + avgColor;
                color = avgColor;
                break;
            case 5:     // format: 0 + rgb   默认为不透明
                // Two prefixes bring it to eight digits: '12345' becomes '012345' and then
                // 'ff012345'.
                avgColor = 0 + avgColor;
                avgColor = "ff" + avgColor;
                color = avgColor;
                break;
            case 4:     // format: argb
                StringBuilder sb4 = new StringBuilder();
                for (int i = 0; i < 4; i++) {
                    // Each digit is doubled, as in CSS shorthand: 'f0a3' becomes 'ff00aa33'.
                    sb4.append(avgColor.charAt(i)).append(avgColor.charAt(i));
                }
                color = sb4.toString();
                break;
            case 3:     // format: rgb
                StringBuilder sb3 = new StringBuilder();
                // Alpha is fixed to opaque ahead of the doubled RGB digits, so 'f80' becomes
                // 'ffff8800'.
                sb3.append("ff");
                for (int i = 0; i < 3; i++) {
                    sb3.append(avgColor.charAt(i)).append(avgColor.charAt(i));
                }
                color = sb3.toString();
                break;
        }
        return color;
    }

    public static void loadImage(Context mContext, String url, int defaultPicRes, ImageView imageView) {
        if (TextUtils.isEmpty(url) || imageView == null)
            return;

        // Same empty-URL and null-view guard as the three-argument overload, with a placeholder
        // resource added.
        Glide.with(mContext).load(url).placeholder(defaultPicRes).into(imageView);
    }

    /**
     * 加载drawable
     */
    public static void loadImage(Context context, ImageView imageView, @DrawableRes int resId) {
        // There are no guards; the resource id and the view go straight to Glide, and RESULT
        // caches only the resized output on disk.
        Glide.with(context)
                .load(resId)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(imageView);
    }

    /**
     * 加载封面图
     */
    public static void loadImage(Context mContext, ImageView imageView, String url, String aveColor) {

        // Unlike loadShareThumb there is no empty-URL guard, so the color placeholder is built and
        // the request starts for any url.
        Drawable colorDrawable = new ColorDrawable(Color.parseColor("#" + updateAveColor(aveColor)));
        Glide.with(mContext)
                .load(url)
                .placeholder(colorDrawable)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(imageView);
    }

    /**
     * 自定义BitmapTransformation
     */
    public static void loadImage(Context context, ImageView imageView
            , String url, BitmapTransformation... transformation) {

        // Passing no transformations skips transform entirely.
        List<BitmapTransformation> transformations = new ArrayList<>(Arrays.asList(transformation));
        DrawableRequestBuilder<String> request = Glide.with(context).load(url)
                .diskCacheStrategy(DiskCacheStrategy.RESULT);
        if (!transformations.isEmpty()) {
            // The list goes back to an array because transform takes varargs.
            request = request.transform(transformations.toArray(new BitmapTransformation[0]));
        }
        request.into(imageView);
    }

    /**
     * 自定义BitmapTransformation
     */
    public static void loadImage(Context context, ImageView imageView
            , @DrawableRes int resId, BitmapTransformation... transformation) {

        // Here transform is applied even when no transformations are passed, in which case it gets
        // an empty array.
        List<BitmapTransformation> transformations = new ArrayList<>(Arrays.asList(transformation));
        Glide.with(context).load(resId)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .transform(transformations.toArray(new BitmapTransformation[0]))
                .into(imageView);
    }

    /**
     * 自定义BitmapTransformation，先居中裁剪
     */
    public static void loadImage(Context context, ImageView imageView
            , String url, @DrawableRes int resId, BitmapTransformation... transformation) {

        List<BitmapTransformation> transformations = new ArrayList<>(Arrays.asList(transformation));
        // CenterCrop goes in at index 0 so it runs first and each caller transformation works on
        // the already cropped bitmap; resId is only the placeholder.
        transformations.add(0, new CenterCrop(context));
        Glide.with(context).load(url).placeholder(resId)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .transform(transformations.toArray(new BitmapTransformation[0]))
                .into(imageView);
    }
}
