// Part of the uCrop stand-in (the registry does not serve uCrop at the versions asked): crops the source image to
// the asked aspect ratio around its centre, scales it down to the largest result size, writes it as JPEG to the
// output Uri and returns that Uri (RESULT_OK), or returns UCrop.RESULT_ERROR with the error.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        Uri source = in.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri output = in.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            Bitmap src;
            try (InputStream is = getContentResolver().openInputStream(source)) {
                // BitmapFactory ignores EXIF rotation, so a photo can come out turned, which
                // uCrop's loader corrects.
                src = BitmapFactory.decodeStream(is);
            }
            if (src == null) throw new IllegalArgumentException("not an image: " + source);
            float ax = in.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0), ay = in.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0);
            int w = src.getWidth(), h = src.getHeight();
            if (ax > 0 && ay > 0) {
                if (w * ay > h * ax) w = Math.round(h * ax / ay);
                else h = Math.round(w * ay / ax);
            }
            Bitmap cropped = Bitmap.createBitmap(src, (src.getWidth() - w) / 2, (src.getHeight() - h) / 2, w, h);
            int mx = in.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0), my = in.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0);
            if (mx > 0 && my > 0 && (w > mx || h > my)) {
                float scale = Math.min((float) mx / w, (float) my / h);
                cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)), true);
            }
            try (OutputStream os = getContentResolver().openOutputStream(output)) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, os);
            }
            // Only the output Uri is returned; uCrop's result also carries the crop's aspect
            // ratio, size and offset.
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (Exception e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra("com.yalantis.ucrop.Error", e));
        }
        finish();
    }
}
