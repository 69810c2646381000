/*
 * Drawable and color helpers: tinting resource drawables, loading a drawable from a URL on the
 * calling thread, turning hex color strings of several lengths into eight-digit ARGB strings, and
 * setting a TextView's compound drawables. Every resource-id form of the compound-drawable setters
 * goes through updateDrawable, which replaces all four sides in one call, so a single-side helper
 * also clears the other three sides.
 */
package com.bririrex.app.ui.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bririrex.app.sdk.utils.VLog;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class DrawableUtils {
    private static final String TAG = "DrawableUtils";

    /**
     * Returned by updateAvecolor for null input and for lengths it does not handle.
     */
    private static final String DEFAULT_COLOR_ARGB = "00000000";

    public static Drawable getTintDrawable(Context context,int id,int tintColor) {
        Drawable drawable = ContextCompat.getDrawable(context, id);
        if (drawable != null) {
            // mutate() gives this drawable its own state, so the tint does not change other
            // drawables loaded from the same resource.
            drawable = drawable.mutate();
            drawable.setTint(tintColor);
        }
        return drawable;
    }

    /**
     * 从网络加载图片
     */
    @Nullable
    public static Drawable loadImageFromNetworkSync(String strUrl) {
        // Opens the connection and reads on the calling thread, so it must not run on the main
        // thread. Any IOException, including a malformed URL, is logged and gives null.
        Drawable drawable =null;
        try {
            URL url = new URL(strUrl);
            InputStream stream= url.openStream();
            drawable = Drawable.createFromStream(stream, "tempImg.jpg");
        } catch (IOException e){
            VLog.d(TAG,e.getMessage());
        }
        VLog.d(TAG,drawable==null?"":"not null drawable");
        return drawable;
    }

    /**
     * Prefixes are removed wherever they occur and the remaining characters are not checked to be
     * hex digits. The result is always eight characters, with alpha first.
     */
    public static String updateAvecolor(String avecolor){
        if(avecolor == null)
            return DEFAULT_COLOR_ARGB;
        avecolor = avecolor.replace("0x","");
        avecolor = avecolor.replace("#","");
        switch (avecolor.length()) {
            // Three digits become opaque, with each digit doubled; for example, "f80" becomes
            // "ffff8800".
            case 3: {
                StringBuilder sb = new StringBuilder();
                sb.append("ff");
                for (int i = 0; i < 3; i ++) {
                    sb.append(avecolor.charAt(i));
                    sb.append(avecolor.charAt(i));
                }
                avecolor = sb.toString();
                break;
            }
            // Four digits carry alpha first and each is doubled; for example, "8f80" becomes
            // "88ff8800".
            case 4: {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < 4; i ++) {
                    sb.append(avecolor.charAt(i));
                    sb.append(avecolor.charAt(i));
                }
                avecolor = sb.toString();
                break;
            }
            // Five digits get opaque alpha plus one leading zero to reach eight characters; seven
            // digits get a single leading zero.
            case 5: {
                avecolor = "ff0" + avecolor;
                break;
            }
            // Six digits are RGB and get opaque alpha "ff" in front.
            case 6: {
                avecolor = "ff" + avecolor;
                break;
            }
            case 7: {
                avecolor = "0" + avecolor;
                break;
            }
            case 8:
                break;
            default:
                avecolor = DEFAULT_COLOR_ARGB;
                break;
        }

        return avecolor;
    }

    /**
     * 动态设置textView左、上、右、下 四个图标
     * @param leftId
     * @param topId
     * @param rightId
     * @param bottomId
     */
    public static void updateDrawable(Context context,TextView textView,int leftId,int topId,int rightId,int bottomId){
        // An id of 0 leaves that side empty.
        Drawable top,bot,left,right;
        if(topId == 0)
            top = null;
        else {
            top = ContextCompat.getDrawable(context,topId);
            // setCompoundDrawables draws with the bounds as set, and a drawable with empty bounds
            // is not shown, so each one is bounded to its minimum size first.
            top.setBounds(0,0,top.getMinimumWidth(),top.getMinimumHeight());
        }
        if(bottomId == 0)
            bot = null;
        else {
            bot = ContextCompat.getDrawable(context,bottomId);
            bot.setBounds(0,0,bot.getMinimumWidth(),bot.getMinimumHeight());
        }
        if(leftId == 0)
            left = null;
        else{
            left = ContextCompat.getDrawable(context,leftId);
            left.setBounds(0,0,left.getMinimumWidth(),left.getMinimumHeight());
        }
        if(rightId == 0)
            right = null;
        else{
            right = ContextCompat.getDrawable(context,rightId);
            right.setBounds(0,0,right.getMinimumWidth(),right.getMinimumHeight());
        }
        // All four sides are replaced together, so any drawable already on a side passed as 0 is
        // removed.
        textView.setCompoundDrawables(left,top,right,bot);
    }

    public static void updateLeftDrawable(Context context,@NonNull TextView textView,@DrawableRes int leftId){
        updateDrawable(context,textView,leftId,0,0,0);
    }

    public static void updateRightDrawable(Context context,@NonNull TextView textView,@DrawableRes int rightId){
        updateDrawable(context,textView,0,0,rightId,0);
    }

    public static void updateTopDrawable(Context context,@NonNull TextView textView,@DrawableRes int topId){
        updateDrawable(context,textView,0,topId,0,0);
    }

    public static void updateBottomDrawable(Context context,@NonNull TextView textView,@DrawableRes int bottomId){
        updateDrawable(context,textView,0,0, 0,bottomId);
    }
    public static void updateNonDrawable(Context context,@NonNull TextView textView){
        updateDrawable(context,textView,0,0,0,0);
    }

    public static void updateLeftDrawable(@NonNull TextView textView,@DrawableRes int leftId){
        updateDrawable(textView.getContext(),textView,leftId,0,0,0);
    }

    /**
     * Unlike the right and top Drawable setters, this one does not set bounds, so the drawable's
     * existing bounds are used; the bottom setter below works the same way.
     */
    public static void updateLeftDrawable(@NonNull TextView textView,@NonNull Drawable drawable){
        textView.setCompoundDrawables(drawable,null,null,null);
    }

    public static void updateRightDrawable(@NonNull TextView textView,@NonNull Drawable drawable){
        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        textView.setCompoundDrawables(null,null,drawable,null);
    }

    public static void updateTopDrawable(@NonNull TextView textView,@NonNull Drawable drawable){
        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        textView.setCompoundDrawables(null,drawable,null,null);
    }

    public static void updateBottomDrawable(@NonNull TextView textView,@NonNull Drawable drawable){
        textView.setCompoundDrawables(null,null, null,drawable);
    }

}
