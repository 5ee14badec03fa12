package com.symetia.wzfws.utils;

import android.graphics.BitmapFactory;

/**
 * 文件工具类
 */
public class FileUtil {

    /**
     * Reads the pixel size of an image file without decoding it.
     *
     * @return {width, height}, or null when the file is not a readable image
     */
    public static int[] getImageWidthHeight(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the image header is read. decodeFile returns null and no pixel memory is used.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The sizes stay at -1 when the file is missing or not an image.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        return new int[]{options.outWidth, options.outHeight};
    }
}
