package com.symetia.wzfws.views.pulltorefresh.internal;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

public class Utils {

    /**
     * A width x height thumbnail of the video's first frame, or null if none can be read.
     */
    public static Bitmap getVoiceBitmap(String videoPath, int width, int height) {
        // Reads a small first-frame thumbnail; null when the file cannot be decoded.
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
        if (bitmap == null) {
            return null;
        }
        // The frame is cropped around its centre to width x height. OPTIONS_RECYCLE_INPUT recycles
        // the intermediate bitmap, so only the returned one is usable.
        return ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }
}
