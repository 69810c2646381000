// Stand-in for uCrop (com.yalantis.ucrop), which the registry does not serve at the versions asked: hands the
// source and output Uri, the aspect ratio and the largest result size to UCropActivity, which crops, and reads
// the output back from the result.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class UCrop {
    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;
    static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    static final String EXTRA_ASPECT_RATIO_X = "com.yalantis.ucrop.AspectRatioX";
    static final String EXTRA_ASPECT_RATIO_Y = "com.yalantis.ucrop.AspectRatioY";
    static final String EXTRA_MAX_SIZE_X = "com.yalantis.ucrop.MaxSizeX";
    static final String EXTRA_MAX_SIZE_Y = "com.yalantis.ucrop.MaxSizeY";

    private final Intent intent = new Intent();
    private final Bundle extras = new Bundle();

    private UCrop(Uri source, Uri destination) {
        extras.putParcelable(EXTRA_INPUT_URI, source);
        extras.putParcelable(EXTRA_OUTPUT_URI, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withAspectRatio(float x, float y) {
        extras.putFloat(EXTRA_ASPECT_RATIO_X, x);
        extras.putFloat(EXTRA_ASPECT_RATIO_Y, y);
        return this;
    }

    public UCrop withMaxResultSize(int width, int height) {
        extras.putInt(EXTRA_MAX_SIZE_X, width);
        extras.putInt(EXTRA_MAX_SIZE_Y, height);
        return this;
    }

    public UCrop withOptions(Options options) {
        extras.putAll(options.bundle);
        return this;
    }

    public void start(Activity activity) {
        start(activity, REQUEST_CROP);
    }

    public void start(Activity activity, int requestCode) {
        intent.setClass(activity, UCropActivity.class);
        intent.putExtras(extras);
        activity.startActivityForResult(intent, requestCode);
    }

    public static Uri getOutput(Intent result) {
        // A null result gives null here, whereas uCrop takes a non-null Intent and would throw.
        return result == null ? null : result.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    public static Throwable getError(Intent result) {
        // Likewise null for a null result, where uCrop would throw.
        return result == null ? null : (Throwable) result.getSerializableExtra("com.yalantis.ucrop.Error");
    }

    /** The look of the crop screen; the stand-in crops without a screen and keeps them only as given. */
    public static class Options {
        final Bundle bundle = new Bundle();

        public void setAllowedGestures(int scale, int rotate, int all) { bundle.putIntArray("com.yalantis.ucrop.AllowedGestures", new int[] { scale, rotate, all }); }
        public void setToolbarTitle(String title) { bundle.putString("com.yalantis.ucrop.UcropToolbarTitleText", title); }
        public void setCropGridStrokeWidth(int w) { bundle.putInt("com.yalantis.ucrop.CropGridStrokeWidth", w); }
        public void setCropFrameStrokeWidth(int w) { bundle.putInt("com.yalantis.ucrop.CropFrameStrokeWidth", w); }
        public void setMaxScaleMultiplier(float m) { bundle.putFloat("com.yalantis.ucrop.MaxScaleMultiplier", m); }
        public void setHideBottomControls(boolean b) { bundle.putBoolean("com.yalantis.ucrop.HideBottomControls", b); }
        public void setShowCropGrid(boolean b) { bundle.putBoolean("com.yalantis.ucrop.ShowCropGrid", b); }
        public void setCircleDimmedLayer(boolean b) { bundle.putBoolean("com.yalantis.ucrop.CircleDimmedLayer", b); }
        public void setShowCropFrame(boolean b) { bundle.putBoolean("com.yalantis.ucrop.ShowCropFrame", b); }
        public void setToolbarWidgetColor(int c) { bundle.putInt("com.yalantis.ucrop.UcropToolbarWidgetColor", c); }
        public void setDimmedLayerColor(int c) { bundle.putInt("com.yalantis.ucrop.DimmedLayerColor", c); }
        public void setToolbarColor(int c) { bundle.putInt("com.yalantis.ucrop.ToolbarColor", c); }
        public void setStatusBarColor(int c) { bundle.putInt("com.yalantis.ucrop.StatusBarColor", c); }
        public void setCropGridColor(int c) { bundle.putInt("com.yalantis.ucrop.CropGridColor", c); }
        public void setCropFrameColor(int c) { bundle.putInt("com.yalantis.ucrop.CropFrameColor", c); }
    }
}
