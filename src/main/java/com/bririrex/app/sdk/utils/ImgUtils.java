/*
 * Files are decoded in two passes: the header first, then the pixels at a power-of-two sample from
 * sampleSize. getImageThumbnail and compressImageToMaxEdge then scale to the exact size. Bitmaps
 * passed in by callers are never recycled here; only getImageThumbnail and compressImageToMaxEdge
 * recycle, and only bitmaps they decoded themselves. Every write goes through save, and
 * getPath_above19 turns picker Uris into paths by parsing document ids and reading the DATA
 * column.
 */
package com.bririrex.app.sdk.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.View;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Bitmaps: decoding files at a size, scaling, rotating, rounding, drawing views and saving.
 */
public class ImgUtils {
    private static final String TAG = "ImgUtils";

    /** The power-of-two sample size that keeps the decoded image at least w x h. */
    private static int sampleSize(int srcW, int srcH, int w, int h) {
        int size = 1;
        // A target of zero or less in either direction asks for no reduction, so the file is
        // decoded whole.
        if (w <= 0 || h <= 0) {
            return size;
        }
        // Doubles while one more halving still leaves both edges at least w and h: a 4000x3000
        // file asked for 800x800 gets 2, giving 2000x1500, because at 4 the height would be 750.
        while (srcW / (size * 2) >= w && srcH / (size * 2) >= h) {
            size *= 2;
        }
        return size;
    }

    /** Decodes the file at about w x h or more, keeping its proportions; null when it is no image. */
    public static Bitmap getImageScale(String path, int w, int h) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options o = new BitmapFactory.Options();
        // This pass reads only the header, so the size is known without allocating pixels; a
        // missing file or one that is no image leaves a size that is not positive.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        if (o.outWidth <= 0 || o.outHeight <= 0) {
            return null;
        }
        o.inSampleSize = sampleSize(o.outWidth, o.outHeight, w, h);
        o.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, o);
    }

    public static Bitmap getImageFromLocal(String path) {
        // Decoded at full size; a path that is not an existing regular file gives null without
        // calling the decoder.
        return path == null || !new File(path).isFile() ? null : BitmapFactory.decodeFile(path);
    }

    /** The image cut to exactly w x h from its centre. */
    public static Bitmap getImageThumbnail(String path, int w, int h) {
        return getImageThumbnail(path, w, h, true);
    }

    /** The image at w x h: cut from its centre with crop, else scaled whole into that box. */
    public static Bitmap getImageThumbnail(String path, int w, int h, boolean crop) {
        Bitmap src = getImageScale(path, w, h);
        // Without a positive target size the decoded image comes back uncut and unscaled.
        if (src == null || w <= 0 || h <= 0) {
            return src;
        }
        if (crop) {
            // OPTIONS_RECYCLE_INPUT lets ThumbnailUtils recycle src, so only the returned bitmap
            // may be used afterwards.
            return ThumbnailUtils.extractThumbnail(src, w, h, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        // The smaller ratio fits both edges in the box: 2000x1500 into 800x800 gives 0.4 and
        // 800x600; a ratio of 1 or more means the image already fits, and it is never enlarged.
        float scale = Math.min(w / (float) src.getWidth(), h / (float) src.getHeight());
        if (scale >= 1f) {
            return src;
        }
        Bitmap out = Bitmap.createScaledBitmap(src, Math.max(1, Math.round(src.getWidth() * scale)),
                Math.max(1, Math.round(src.getHeight() * scale)), true);
        // createScaledBitmap can hand back src itself when nothing changes, and recycling it then
        // would destroy the result.
        if (out != src) {
            src.recycle();
        }
        return out;
    }

    public static Bitmap createScaledBitmap(Bitmap src, int w, int h, boolean filter) {
        return Bitmap.createScaledBitmap(src, w, h, filter);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // A BitmapDrawable's own bitmap is returned as it is, so the caller shares it with the
        // drawable.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size, such as a plain color, report -1; the floor of 1
        // keeps createBitmap from getting a size it rejects.
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(c);
        return b;
    }

    /** The view as it is drawn now; null before it has a size. */
    public static Bitmap loadBitmapFromView(View view) {
        // createBitmap rejects a zero size, and a view has one until it has been laid out.
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(b));
        return b;
    }

    /** The rotation, in degrees, that the photo's EXIF asks for. */
    public static int readPictureDegree(String path) {
        try {
            // A file that cannot be read, or has no orientation tag, counts as upright; mirrored
            // orientations also give 0, because only the three pure rotations are matched.
            int o = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (o) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    public static Bitmap rotaingImageView(int degree, Bitmap bitmap) {
        // Multiples of 360, including 0 and -360, return the same bitmap; any other angle gives a
        // new bitmap and leaves the input for the caller to recycle.
        if (bitmap == null || degree % 360 == 0) {
            return bitmap;
        }
        Matrix m = new Matrix();
        m.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
    }

    /** The bitmap with its corners rounded by radius pixels. */
    public static Bitmap toRoundCorner(Bitmap bitmap, int radius) {
        if (bitmap == null) {
            return null;
        }
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(out);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect r = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The rounded rectangle is drawn first as a mask; SRC_IN then keeps the bitmap's pixels
        // only where the mask is, so the corners stay transparent in the ARGB_8888 result.
        c.drawRoundRect(new RectF(r), radius, radius, p);
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        c.drawBitmap(bitmap, r, r, p);
        return out;
    }

    private static boolean save(Bitmap bitmap, String path, Bitmap.CompressFormat format, int quality) {
        if (bitmap == null || path == null) {
            return false;
        }
        File f = new File(path);
        // Missing folders on the way to the file are created; if that fails, opening the stream
        // fails and the method returns false.
        if (f.getParentFile() != null) {
            f.getParentFile().mkdirs();
        }
        OutputStream os = null;
        try {
            os = new BufferedOutputStream(new FileOutputStream(f));
            // compress reports whether encoding succeeded; finally closes the stream on every
            // path, also when opening it failed and os is still null.
            return bitmap.compress(format, quality, os);
        } catch (IOException e) {
            VLog.e(TAG, "save " + path, e);
            return false;
        } finally {
            IoUtils.closeSilently(os);
        }
    }

    /** Saves as JPEG; whether it was written. */
    public static boolean saveBitmapToFile(Bitmap bitmap, String path) {
        return save(bitmap, path, Bitmap.CompressFormat.JPEG, 90);
    }

    public static boolean saveBitmapToFilePng(Bitmap bitmap, String path) {
        return save(bitmap, path, Bitmap.CompressFormat.PNG, 100);
    }

    /** Saves as JPEG in dir under name, replacing an older file when overwrite; whether it was written. */
    public static boolean saveBitmap(String dir, String name, Bitmap bitmap, boolean overwrite) {
        File f = new File(dir, name);
        // An existing file is left untouched and reported as not written unless overwrite is set.
        if (f.exists() && !overwrite) {
            return false;
        }
        return saveBitmapToFile(bitmap, f.getAbsolutePath());
    }

    /**
     * A copy of the image whose longest edge is at most maxEdge, saved as a JPEG whose quality is
     * lowered until it is at most maxLength bytes (0 for no limit); null when the image cannot be
     * read or written.
     */
    public static String compressImageToMaxEdge(String path, int maxEdge, long maxLength) {
        // The decode is already cut by powers of two toward maxEdge, and the scaling below makes
        // it exact: a 4000x3000 photo with maxEdge 1280 decodes at 2000x1500 and is then scaled by
        // 0.64 to 1280x960.
        Bitmap src = getImageScale(path, maxEdge, maxEdge);
        if (src == null) {
            return null;
        }
        int edge = Math.max(src.getWidth(), src.getHeight());
        if (edge > maxEdge) {
            float s = maxEdge / (float) edge;
            Bitmap scaled = Bitmap.createScaledBitmap(src, Math.max(1, Math.round(src.getWidth() * s)), Math.max(1, Math.round(src.getHeight() * s)), true);
            if (scaled != src) {
                src.recycle();
            }
            src = scaled;
        }
        // The rotation runs after scaling, so it works on fewer pixels; BitmapFactory ignores the
        // EXIF orientation, so the copy is turned upright in its pixels.
        src = rotaingImageView(readPictureDegree(path), src);
        // The copy sits beside the original under a dot-prefixed name, so a second call for the
        // same file replaces the earlier copy.
        File out = new File(new File(path).getParentFile(), ".cmp_" + new File(path).getName());
        int quality = 90;
        while (true) {
            if (!save(src, out.getAbsolutePath(), Bitmap.CompressFormat.JPEG, quality)) {
                return null;
            }
            // Quality steps down 90, 80 and so on to 30, and stops at 30 even when the file is
            // still over maxLength, so the returned file can be larger than asked.
            if (maxLength <= 0 || out.length() <= maxLength || quality <= 30) {
                break;
            }
            quality -= 10;
        }
        return out.getAbsolutePath();
    }

    /**
     * The file path behind a content Uri that a picker returned (documents, media or files).
     */
    public static String getPath_above19(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            // Ids such as primary:DCIM/a.jpg give the external storage directory plus DCIM/a.jpg;
            // ids of other volumes fall through to null.
            if ("com.android.externalstorage.documents".equals(authority)) {
                String[] split = docId.split(":");
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                try {
                    // Numeric ids are looked up in the public downloads provider; an id that is
                    // not a number throws, and then only an id with the raw: prefix yields a path,
                    // the text after that prefix.
                    Uri content = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    return dataColumn(context, content, null, null);
                } catch (NumberFormatException e) {
                    return docId.startsWith("raw:") ? docId.substring(4) : null;
                }
            } else if ("com.android.providers.media.documents".equals(authority)) {
                String[] split = docId.split(":");
                // Ids such as image:42 pick the table by their type, with video, audio and
                // everything else taken as images, and 42 is matched against _id.
                Uri content = "video".equals(split[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        : "audio".equals(split[0]) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                return dataColumn(context, content, "_id=?", new String[]{split.length > 1 ? split[1] : ""});
            }
            return null;
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            // Other content Uris, such as a MediaStore item, are asked for their DATA column
            // directly.
            return dataColumn(context, uri, null, null);
        }
        return null;
    }

    private static String dataColumn(Context context, Uri uri, String selection, String[] args) {
        Cursor c = null;
        try {
            c = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, args, null);
            if (c != null && c.moveToFirst()) {
                return c.getString(0);
            }
        } catch (RuntimeException e) {
            VLog.e(TAG, "dataColumn " + uri, e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return null;
    }
}
