package com.symetia.wzfws.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片压缩、读取与删除
 */
public class BitmapHelper {

    /**
     * Decodes a drawable resource as RGB_565 (half the memory of ARGB_8888), for backgrounds.
     */
    public static Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 has no alpha channel, so transparent pixels do not stay transparent.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        InputStream is = context.getResources().openRawResource(resId);
        try {
            return BitmapFactory.decodeStream(is, null, opt);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes a smaller JPEG copy of an image, turned upright by its EXIF orientation and scaled
     * down to fit within maxWidth x maxHeight (never scaled up), into the app's external cache
     * directory.
     *
     * @param deleteSrc true to delete the original file once the copy is written
     * @return the path of the copy, or the original path when the image cannot be decoded
     */
    public static String compressBitmap(Context context, String path, int maxWidth, int maxHeight,
            boolean deleteSrc) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Only the bounds were read. A non-positive size means the file is not a decodable image.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return path;
        }
        int degree = readPictureDegree(path);
        // Size of the picture once turned upright
        int srcWidth = (degree == 90 || degree == 270) ? options.outHeight : options.outWidth;
        int srcHeight = (degree == 90 || degree == 270) ? options.outWidth : options.outHeight;
        // Example: 4000x3000 with max 1280x1280 gives min(0.32, 0.43) = 0.32, so 1280x960. Capping
        // at 1 never enlarges.
        float scale = Math.min(1f, Math.min((float) maxWidth / srcWidth, (float) maxHeight / srcHeight));

        // Decode at the largest power-of-two reduction that still leaves at least the target size
        int inSampleSize = 1;
        // Example: with target 1280, 4000/2 = 2000 still fits but 4000/4 = 1000 does not, so
        // inSampleSize is 2.
        while (srcWidth / (inSampleSize * 2) >= srcWidth * scale
                && srcHeight / (inSampleSize * 2) >= srcHeight * scale) {
            inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        Bitmap decoded = BitmapFactory.decodeFile(path, options);
        if (decoded == null) {
            return path;
        }
        // Computed from the decoded size, which may be rounded off srcWidth/inSampleSize. Here
        // 1280/2000 = 0.64. The decoded bitmap is not yet rotated, so for 90/270 its height is the
        // upright width.
        int targetWidth = Math.max(1, Math.round(srcWidth * scale));
        float finalScale = (float) targetWidth
                / ((degree == 90 || degree == 270) ? decoded.getHeight() : decoded.getWidth());
        Matrix matrix = new Matrix();
        matrix.postScale(finalScale, finalScale);
        matrix.postRotate(degree);
        Bitmap result = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(),
                matrix, true);
        // createBitmap can return the same bitmap when nothing changes, and recycling it then
        // would destroy result.
        if (result != decoded) {
            decoded.recycle();
        }

        // Falls back to internal cache when external storage is unavailable.
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir()
                : context.getCacheDir();
        File out = new File(dir, "compress_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(out);
            result.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // The source is kept when writing fails.
            return path;
        } finally {
            result.recycle();
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The source is removed only after the copy is fully written.
        if (deleteSrc) {
            deleteFile(path);
        }
        return out.getAbsolutePath();
    }

    /**
     * Deletes a file.
     *
     * @return true when the file existed and was deleted
     */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        // False for missing files and directories.
        return file.isFile() && file.delete();
    }

    /**
     * Rotation in degrees stored in the picture's EXIF data (camera photos), 0 if none.
     */
    private static int readPictureDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    // Mirrored orientations are treated as no rotation.
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
