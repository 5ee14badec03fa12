/*
 * Reads every image in external media storage, newest modified first, into one flat list and into
 * per-bucket lists keyed by bucket id, all held by a single shared instance. init must run before
 * the first reading, since the query uses the resolver it stores. getImagesBucketList reads again
 * on request, while getData reads only when nothing has been read yet. Both return fresh copies of
 * the cached lists, so callers can change those lists without touching the cache.
 */
package com.symetia.wzfws.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.symetia.wzfws.beans.ImageBucket;
import com.symetia.wzfws.beans.ImageItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 相册帮助类: reads the phone's images from the media store, newest first, grouped by the
 * folder (bucket) they are in.
 */
public class AlbumHelper {

    private static AlbumHelper instance;

    private ContentResolver cr;
    // Every image, newest first
    private List<ImageItem> allImages = new ArrayList<ImageItem>();
    // Bucket id -> bucket, in the order the buckets were first met
    private LinkedHashMap<String, ImageBucket> bucketList = new LinkedHashMap<String, ImageBucket>();
    /**
     * Set after every reading, even when the query returns no cursor, so getData then returns an
     * empty list without querying again.
     */
    private boolean hasBuildImagesBucketList = false;

    private AlbumHelper() {
    }

    public static AlbumHelper getHelper() {
        if (instance == null) {
            instance = new AlbumHelper();
        }
        return instance;
    }

    public void init(Context context) {
        cr = context.getContentResolver();
    }

    /**
     * @param refresh true to read the media store again, false to reuse the last reading
     */
    public List<ImageBucket> getImagesBucketList(boolean refresh) {
        if (refresh || !hasBuildImagesBucketList) {
            buildImagesBucketList();
        }
        // Buckets come out in the order they were first met; since rows arrive newest first, a
        // bucket's place follows its newest image.
        return new ArrayList<ImageBucket>(bucketList.values());
    }

    /**
     * All images of the last reading, newest first.
     */
    public List<ImageItem> getData() {
        if (!hasBuildImagesBucketList) {
            buildImagesBucketList();
        }
        return new ArrayList<ImageItem>(allImages);
    }

    private void buildImagesBucketList() {
        // Clearing first keeps a repeated reading from doubling the lists.
        allImages.clear();
        bucketList.clear();
        String[] columns = new String[]{MediaStore.Images.Media._ID,
                MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.DATA};
        Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cur != null) {
            int idColumn = cur.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            int bucketColumn = cur.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
            int dataColumn = cur.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            while (cur.moveToNext()) {
                ImageItem item = new ImageItem();
                item.setImageId(cur.getString(idColumn));
                item.setImagePath(cur.getString(dataColumn));
                // The same item object also goes into its bucket's list, so both views share it.
                allImages.add(item);
                String bucketId = cur.getString(bucketColumn);
                ImageBucket bucket = bucketList.get(bucketId);
                if (bucket == null) {
                    bucket = new ImageBucket();
                    bucket.setImageList(new ArrayList<ImageItem>());
                    bucketList.put(bucketId, bucket);
                }
                bucket.getImageList().add(item);
            }
            cur.close();
        }
        hasBuildImagesBucketList = true;
    }
}
