/*
 * Screen and window helpers for Android: reading screen and system-bar sizes, detecting on-screen
 * navigation keys and a phone radio, switching window full-screen and keep-awake flags, and
 * converting between px, dp and sp. The bitmap builder draws a cover image scaled for the screen
 * density, optional black bands at top and bottom, and a laid-out view scaled to full width along
 * the bottom. Its crop overload builds that full bitmap first and then copies a fractional region
 * out of it. All members are static and share no state, and getVirtualBarHeight uses hasSoftKey as
 * its first check. Some helpers read the application context from VApplication rather than a
 * passed Context.
 */
package com.bririrex.app.ui.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fennera.geely.R;
import com.bririrex.app.VApplication;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.sdk.utils.VLog;

import org.videolan.libvlc.LibVlcUtil;
import org.videolan.libvlc.Util;

import java.lang.reflect.Method;

public class DisplayUtils {
	public static final float ONROAD_PIC_ITEM_SCALE_SIZE = 0.8f;
	public static final float ONROAD_PIC_SINGLE_SCALE_SIZE = 0.5f;

	/**
	 * On Jelly Bean MR1 and later only widthPixels and heightPixels are filled in, with the real
	 * display size including system bars. Every other field of the new DisplayMetrics keeps its
	 * default, so callers should read only the two sizes. Older versions return the resources' own
	 * metrics object.
	 */
	@SuppressLint("NewApi")
	public static DisplayMetrics getDisplaySize(final Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		if(Util.isJelly_Bean_Mr1OrLater()){
			Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			Point p = new Point();
			display.getRealSize(p);
			dm.widthPixels = p.x;
			dm.heightPixels = p.y;
		}else{
			dm = context.getResources().getDisplayMetrics();
		}
		return dm;
	}
	
	/**
	 * On Jelly Bean MR1 and later this height includes the status and navigation bar area, because
	 * getDisplaySize reads the real size.
	 */
	public static int getScreenHeight(final Context context) {
		return getDisplaySize(context).heightPixels;
	}
	
	public static int getScreenWidth(final Context context) {
		return getDisplaySize(context).widthPixels;
	}
	
    /**
     * Looks up the framework's "status_bar_height" dimension by name; if the identifier is 0,
     * getDimensionPixelSize throws Resources.NotFoundException.
     */
    public static int getStatusBarHeight(Context context){
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return context.getResources().getDimensionPixelSize(resourceId);

    }
    
    /**
     * Measuring with UNSPECIFIED in both directions gives the size the view wants, not one capped
     * by a parent, so it also works before layout. If measure throws, the current laid-out size is
     * returned instead, which is 0 x 0 before layout.
     */
    public static int[] getViewdSize(View view) {
    	try {
    		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
    				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    		int viewWidth = view.getMeasuredWidth();
    		int viewHeight = view.getMeasuredHeight();
    		return new int[] { viewWidth, viewHeight };
		} catch (Exception e) {
			int viewWidth = view.getWidth();
			int viewHeight = view.getHeight();
			return new int[] { viewWidth, viewHeight };
		}
	}
    
    //底部虚拟键盘高度
    public static int getVirtualBarHeight(Context context, boolean hasWidth){
        int vh = 0;
        // With no soft navigation keys the bar height is 0, and no display query is made.
        if (!DisplayUtils.hasSoftKey())
            return 0;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        try {
            @SuppressWarnings("rawtypes")
            Class c = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            // getRealMetrics is called by reflection and fills dm with the full physical size; if
            // the call fails, the exception is printed and vh stays 0.
            method.invoke(display, dm);
            // The bar height is real size minus usable size along one axis: hasWidth takes widths,
            // for a bar at the side, and otherwise heights. For example, a real height of 2340 and
            // a usable height of 2214 give 126.
            if(hasWidth)
            	vh = dm.widthPixels - windowManager.getDefaultDisplay().getWidth();
            else{
            	vh = dm.heightPixels - windowManager.getDefaultDisplay().getHeight();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vh;
    }
    
    /**
     * 获取有效宽度
     *
     * @param context 上下文
     * @return float 宽度
     */
    public static float getWidthDp(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        // Gives the usable width in dp; for example, 1080 px at density 3.0 gives 360.0.
        return dm.widthPixels / dm.density;

    }
    
	// 平板是否有组合键
    public static boolean hasCombBar(){
    	boolean isPhone = isPhone();
    	if(isPhone)
    		return false;
    	return isPhone;
    }
    
	/**
	 * The framework's config_showNavigationBar gives the first answer, and the qemu.hw.mainkeys
	 * system property overrides it when it is "1" (hardware keys, so false) or "0" (true); any
	 * other value keeps the config answer.
	 */
	@SuppressLint("NewApi")
	public static boolean hasSoftKey() {
		Resources resources = VApplication.getApplication().getResources();
		boolean hasSoftwareKey = false;
		int id = resources.getIdentifier("config_showNavigationBar", "bool",
				"android");
		if (id > 0) {
			hasSoftwareKey = resources.getBoolean(id);
		}
		try {
			Class<?> cl;
			cl = Class.forName("android.os.SystemProperties");
			Method get = cl.getMethod("get", String.class);
			String hasNavBar = (String) get
					.invoke(cl, "qemu.hw.mainkeys");
			if ("1".equals(hasNavBar)) {
				hasSoftwareKey = false;
			} else if ("0".equals(hasNavBar)) {
				hasSoftwareKey = true;
			}
		} catch (Exception e) {
			VLog.e("displayutils.hasSoftKey", e);
			// If reading the system property fails, on ICS and later a device without a permanent
			// menu key is taken to have soft keys, replacing the config value.
			if (LibVlcUtil.isICSOrLater()) {
				hasSoftwareKey = !ViewConfiguration.get(
						VApplication.getApplication()).hasPermanentMenuKey();
			}
		}
		return hasSoftwareKey;
	}

	// 是否是手机
	public static boolean isPhone() {
		TelephonyManager tm = (TelephonyManager) VApplication.getApplication()
				.getApplicationContext()
				.getSystemService(Context.TELEPHONY_SERVICE);
		int phoneType = tm.getPhoneType();
		// Any radio type other than PHONE_TYPE_NONE counts as a phone, so a tablet with a cellular
		// radio also returns true.
		return phoneType != TelephonyManager.PHONE_TYPE_NONE;
	}

	// 设置窗口没有标题状态
	public static void disableTitleBar(Activity activity, boolean isHide) {
		// Each branch sets one flag and clears the other, so FLAG_FULLSCREEN and
		// FLAG_FORCE_NOT_FULLSCREEN are never both set by this method.
		if (isHide) {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		} else {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	/** 设置屏幕全屏 */
	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	public static void keepFullScreen(Activity activity, View v, boolean isHide) {
		keepFullScreen(activity, v, isHide, false);
	}

	/**
	 * System UI visibility changes only when all five conditions hold: Honeycomb or later,
	 * Util.hasNavBar(), no combined bar, Jelly Bean or later, and isKeep true. Otherwise the call
	 * does nothing.
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	public static void keepFullScreen(Activity activity, View v,
			boolean isHide, boolean isKeep) {
		if (Util.isHoneycombOrLater() && Util.hasNavBar() && !hasCombBar()
				&& Util.isJellyBeanOrLater() && isKeep) {
			if (isHide)
				hideSystemUI(v);
			else
				showSystemUI(v);
		}
	}

	/**
	 * IMMERSIVE_STICKY hides both bars and lets a swipe show them only briefly. The three LAYOUT
	 * flags lay content out as if the bars were hidden, so it does not jump when they appear.
	 */
	@SuppressLint("NewApi")
	private static void hideSystemUI(View mainView) {
		mainView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
	}

	/**
	 * Keeps the same LAYOUT flags as hideSystemUI so content stays where it is while the bars are
	 * shown again.
	 */
	@SuppressLint("NewApi")
	private static void showSystemUI(View mainView) {
		mainView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
	}

	// 设置屏幕常亮
	public static void keepScreenOn(Activity activity, boolean keep) {
		// FLAG_KEEP_SCREEN_ON is set when keep is true and cleared when keep is false.
		if (keep)
			activity.getWindow()
					.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
							WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		else
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
	
	/**
	 * Adding 0.5 before the int cast rounds positive results to the nearest pixel; for example, 11
	 * sp at scaledDensity 1.5 gives 16.5 + 0.5 = 17. Negative inputs are truncated toward zero
	 * instead.
	 */
	public static int sp2px(Context context, float spValue) {
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (spValue * fontScale + 0.5f);
	}

	public static int px2sp(Context context, float pxValue) {
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (pxValue / fontScale + 0.5f);
	}
	
	public static int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * Same rounding as dip2px in reverse; for example, 45 px at density 3.0 gives 15.5, which
	 * becomes 15.
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 *  对文本内容进行换行处理（宽度不足时从中间拆成两行）
	 */
	public static String turnTwoHalfString(TextView textView,String text){
		// Null view or text gives an empty string, not null.
		if(textView == null || text == null)
			return "";
		// The check uses the view's current width, which is 0 before layout, so text longer than
		// two characters is split if called too early.
		if (textView.getWidth() >= Math.ceil(textView.getPaint().measureText(text))) {
			return text;
		}
		int len = text.length();
		if(len > 2) {
			// The split is by character count, not measured width; for example, "ABCDE" has middle
			// 2 and becomes "AB\nCDE". Texts of one or two characters are returned unchanged.
			int middle = len / 2;
			String firstStr = text.substring(0, middle);
			String secondStr = text.substring(middle);
			return firstStr +"\n"+ secondStr;
		}else {
			return text;
		}
	}
	
	/** 生成带胶片效果的海报图 */
	public static Bitmap makeBitmapFromFilmView(Context context, View view,
			Bitmap cover, int screenDpi, int orientation, boolean drawFilm) {
		// Lower densities get a larger upscale: 213 to 319 dpi gives 4, 320 to 479 gives 3, 480 to
		// 639 gives 2, and below 213 or 640 and above keeps 1.
		float scale = 1;
		if (screenDpi >= DisplayMetrics.DENSITY_TV
				&& screenDpi < DisplayMetrics.DENSITY_XHIGH) {
			scale = 4;
		} else if (screenDpi >= DisplayMetrics.DENSITY_XHIGH
				&& screenDpi < DisplayMetrics.DENSITY_XXHIGH) {
			scale = 3;
		} else if (screenDpi >= DisplayMetrics.DENSITY_XXHIGH
				&& screenDpi < DisplayMetrics.DENSITY_XXXHIGH) {
			scale = 2;
		}

		// The output size is the cover size times scale; for example, a 300 x 200 cover with scale
		// 3 gives a 900 x 600 ARGB_8888 bitmap, which costs 4 bytes per pixel.
		int width = (int) (cover.getWidth() * scale);
		int height = (int) (cover.getHeight() * scale);

		Bitmap bitmap = Bitmap.createBitmap(
				width, height,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);

		// 绘制封面
		canvas.drawBitmap(cover, null, new Rect(0, 0, width, height), null);

		// 绘制上下胶片黑边
		int filmHalfWidth = 0;
		if (drawFilm) {
			Paint paint = new Paint();
			paint.setColor(Color.BLACK);
			paint.setAntiAlias(true);
			paint.setStyle(Paint.Style.FILL);

			// The band height is the img_film_border dimension scaled by height divided by
			// orientation; for example, 10 px, height 600 and orientation 300 give 20 px per band.
			// Integer division by an orientation of 0 throws ArithmeticException.
			filmHalfWidth = context.getResources().getDimensionPixelOffset(R.dimen.img_film_border) * height / orientation;

			final int top = 0;
			canvas.translate(0, 0);
			canvas.drawRect(0, top, width, top + filmHalfWidth, paint);

			final int bottom = height - filmHalfWidth;
			canvas.drawRect(0, bottom, width, height, paint);
		}

		// 绘制叠加的视图
		if (view != null) {
			// The view must already be laid out, since its width and height set the scale. It is
			// scaled to the full bitmap width, so a 300 px wide view on a 900 px bitmap is drawn
			// at 3x.
			float scaleView = (float) width / view.getWidth();
			// 去除胶片宽度
			int startTop = height - (int) (view.getHeight() * scaleView) - filmHalfWidth;
			// 居中
			canvas.translate((width - view.getWidth() * scaleView)/2, startTop - 5);
			canvas.scale(scaleView, scaleView);
			view.draw(canvas);
		}

		return bitmap;
	}
	
	/**
	 * A null or empty model is logged and leaves the image view unchanged.
	 */
	public static void setDeviceImage(final ImageView imageView,
			final String model, final boolean isFire) {
		if (model == null || StringUtils.isEmpty(model)) {
			VLog.e("DisplayUtils", "model == null");
			return;
		}
		SystemUtils.<String, Integer, Object> asyncTaskExec(new AsyncTask<String, Integer, Object>() {
			@Override
			protected Object doInBackground(String... params) {
				// Runs off the main thread: a bundled resource id is used when one exists and
				// isFire is false; otherwise the model's image path is used.
				int defres = AppLib.getInstance().resMgr.getDeviceImageResId(model);
				if (defres != 0 && !isFire)
					return defres;
				return AppLib.getInstance().resMgr.getDeviceImagePath(model);
			}
			
			@Override
			protected void onPostExecute(Object result) {
				super.onPostExecute(result);
				// onPostExecute runs on the main thread. A String path, or a null result, goes to
				// Glide with the default device placeholder, so a missing path shows the
				// placeholder; an Integer result is set as a resource.
				if (result instanceof String || result == null) {
					Glide.with(VApplication.getApplication())
							.load( (String) result)
							.placeholder(R.drawable.ic_device_default_big).into(imageView);
				} else {
					imageView.setImageResource((Integer) result);
				}
			}
		});
			
	}
	
	
    /**
     * rectByCrop holds fractions of the built bitmap's size, from 0 to 1; null returns the
     * uncropped bitmap.
     */
    public static Bitmap makeBitmapFromFilmView(Context context, View view,
                                                Bitmap cover, int screenDpi, int orientation, boolean drawFilm,RectF rectByCrop) {
        Bitmap bitmap = makeBitmapFromFilmView(context, view, cover, screenDpi, orientation, drawFilm);
        if(rectByCrop!=null){
            // For example, a 1000 x 800 bitmap with rect (0.1, 0.25, 0.6, 0.75) gives a 500 x 400
            // output copied from source (100, 200) to (600, 600).
            int dstWidth = (int) (rectByCrop.width() * bitmap.getWidth());
            int dstHeight = (int) (rectByCrop.height() * bitmap.getHeight());

            Rect dst = new Rect(0,0,dstWidth,dstHeight);
            Rect src = new Rect((int) (bitmap.getWidth() * rectByCrop.left),(int) (bitmap.getHeight() * rectByCrop.top),(int) (bitmap.getWidth() * rectByCrop.right),(int) (bitmap.getHeight() * rectByCrop.bottom));
            Bitmap dstbmp = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(dstbmp);
            canvas.drawBitmap(bitmap,src,dst,null);
            return dstbmp;
        }else{
            return bitmap;
        }
    }
}
