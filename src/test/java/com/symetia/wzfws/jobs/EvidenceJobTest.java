/*
 * Drives the app's photo and video evidence screens end to end: each test builds the real
 * activities, clicks through their dialogs and hands camera, picker and album results back with
 * receiveResult, since Robolectric launches no started activity by itself. Before each test an
 * in-memory Media provider answers the app's media store calls, permissions are granted, storage
 * is mounted and the user logs in. The helpers jpeg, photo and video seed image files, video files
 * and media rows; checks then read the backend's uploads and videoMarks rows, fetch stored files
 * back by key, and read grid cells through each image view's tag.
 */
package com.symetia.wzfws.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.symetia.wzfws.App;
import com.symetia.wzfws.JobBase;
import com.symetia.wzfws.R;
import com.symetia.wzfws.activities.LookPhotoVideo1Activity;
import com.symetia.wzfws.activities.LookPhotoVideoActivity;
import com.symetia.wzfws.activities.MyPhoto.AlbumActivity;
import com.symetia.wzfws.activities.MyPhoto.GalleryActivity;
import com.symetia.wzfws.activities.ServiceActivityAddActivity;
import com.symetia.wzfws.activities.ServiceAddActivity;
import com.symetia.wzfws.activities.ServiceAddVideoActivity;
import com.symetia.wzfws.beans.ImageItem;
import com.symetia.wzfws.beans.ServicePhoto1Bean;
import com.symetia.wzfws.utils.Base64Util;
import com.symetia.wzfws.views.vedio.MovieRecorderView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Taking, choosing, recording, uploading and viewing service evidence. The upload SDK's okhttp
 * needs the JDK's own TLS classes (Conscrypt off; surefire opens sun.security.ssl) just to start.
 */
@ConscryptMode(ConscryptMode.Mode.OFF)
public class EvidenceJobTest extends JobBase {

    @Before
    public void device() throws Exception {
        // Registering under MediaStore.AUTHORITY routes the app's media store calls to a fresh
        // Media instance, so every test begins with empty tables.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Mounted storage is the normal case here; one test switches it to removed part way
        // through.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        login();
    }

    /**
     * The bitmap is blank; only its width and height are checked later, through the copy the app
     * uploads.
     */
    static void jpeg(File file, int width, int height) throws Exception {
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        FileOutputStream out = new FileOutputStream(file);
        b.compress(Bitmap.CompressFormat.JPEG, 95, out);
        out.close();
    }

    static byte[] fetch(String url) throws Exception {
        InputStream in = new URL(url).openStream();
        byte[] bytes = in.readAllBytes();
        in.close();
        return bytes;
    }

    /**
     * Android's media store as the app queries it, kept in memory (Robolectric's SQLite is native
     * code that not every machine has): tables images and video, named by the URI's second
     * segment; the app's only selection is "_id= ?", its only order "column DESC".
     */
    public static class Media extends ContentProvider {
        /**
         * Rows per table name, created on first use; each row is the ContentValues passed to
         * insert with _id added.
         */
        private final Map<String, List<ContentValues>> tables = new HashMap<String, List<ContentValues>>();

        private List<ContentValues> table(Uri uri) {
            // The external images URI has the segments external, images, media, so index 1 yields
            // images, and video for the video URI.
            String name = uri.getPathSegments().get(1);
            if (!tables.containsKey(name)) {
                tables.put(name, new ArrayList<ContentValues>());
            }
            return tables.get(name);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            // Sorts a copy so the stored insertion order, which the _id values follow, is left
            // alone.
            List<ContentValues> rows = new ArrayList<ContentValues>(table(uri));
            if (order != null) {
                // Only the column name before the space is used and rows always sort descending:
                // photos modified at 100, 300 and 200 come out as 300, 200, 100.
                String by = order.split(" ")[0];
                rows.sort(Comparator.comparing((ContentValues v) -> v.getAsLong(by)).reversed());
            }
            MatrixCursor cursor = new MatrixCursor(columns);
            for (ContentValues v : rows) {
                // The where text is ignored; with no args every row is returned, otherwise only
                // rows whose _id as a string equals args[0].
                if (args == null || args[0].equals(v.getAsString(MediaStore.MediaColumns._ID))) {
                    Object[] row = new Object[columns.length];
                    for (int i = 0; i < columns.length; i++) {
                        // A column the row lacks comes back as null.
                        row[i] = v.get(columns[i]);
                    }
                    cursor.addRow(row);
                }
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            List<ContentValues> rows = table(uri);
            // _id is the row count plus one, so ids run 1, 2, 3 in insert order, and the returned
            // URI ends in that same id because the size after adding equals it.
            values.put(MediaStore.MediaColumns._ID, rows.size() + 1);
            rows.add(values);
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Deleting and updating change nothing and report zero rows.
         */
        @Override
        public int delete(Uri uri, String where, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String where, String[] args) {
            return 0;
        }
    }

    /** A 1200x1600 photo in the media store, modified at the time (s). */
    static void photo(String name, int modified) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        jpeg(file, 1200, 1600);
        ContentValues v = new ContentValues();
        v.put(MediaStore.Images.Media.DATA, file.getPath());
        v.put(MediaStore.Images.Media.BUCKET_ID, "camera");
        // DATE_MODIFIED drives the newest-first listing checked in the album tests.
        v.put(MediaStore.Images.Media.DATE_MODIFIED, modified);
        App.getInstance().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
    }

    /** A video file of the size in the media store; the document the picker hands back for it. */
    static Uri video(String name, int bytes, int ms, String width) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        byte[] data = new byte[bytes];
        // Seeding Random with the size makes the bytes repeatable for a given size; one test
        // compares the upload with the file itself.
        new Random(bytes).nextBytes(data);
        Files.write(file.toPath(), data);
        // The shadow retriever knows only the width registered here; the videoMarks FontSize
        // checks divide it by 22.
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, width);
        ContentValues v = new ContentValues();
        v.put(MediaStore.Video.Media.DATA, file.getPath());
        // Duration in ms: in the picker test a 10001 ms clip is refused while 9500 ms passes.
        v.put(MediaStore.Video.Media.DURATION, ms);
        Uri row = App.getInstance().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, v);
        // Built from the inserted row's id under the media documents authority, in the video:<id>
        // form a document picker returns.
        return DocumentsContract.buildDocumentUri("com.android.providers.media.documents", "video:" + ContentUris.parseId(row));
    }

    @Test
    public void aCameraPhotoIsCompressedUploadedAndShownWithItsWatermark() throws Exception {
        // ID 7 with projectType 1 is how ServiceAddActivity is opened in every test here.
        Intent start = new Intent(App.getInstance(), ServiceAddActivity.class).putExtra("ID", 7).putExtra("projectType", 1);
        Activity form = Robolectric.buildActivity(ServiceAddActivity.class, start).setup().get();
        click(form.findViewById(R.id.service_add_pho));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.rl_takephoto));
        // The camera never runs: the test writes the picture to the file named in EXTRA_OUTPUT,
        // then reports RESULT_OK.
        Intent camera = shadowOf(form).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        File shot = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // Taken upright, stored sideways as cameras do.
        jpeg(shot, 1600, 1200);
        ExifInterface exif = new ExifInterface(shot.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();

        // Data is null since the photo is already in the output file.
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
        GridView grid = form.findViewById(R.id.myGrdView);
        // Compression and upload finish asynchronously; the grid only gets its item afterwards.
        await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);

        List<JsonObject> uploads = backend.store().rows("uploads");
        assertEquals(1, uploads.size());
        String url = backend.url() + "/up/" + uploads.get(0).get("Key").getAsString();
        byte[] kept = fetch(url);
        Bitmap small = BitmapFactory.decodeByteArray(kept, 0, kept.length);
        // The stored copy is upright and 500 wide: 1600x1200 pixels turned by the 90 degree tag
        // become 1200x1600, and 500 × 1600 / 1200 = 666.7 rounds to 667.
        assertEquals(500, small.getWidth());
        assertEquals(667, small.getHeight());
        // Each grid cell's image view carries the URL it displays as its tag.
        String shown = (String) grid.getAdapter().getView(0, null, grid).findViewById(R.id.image).getTag();
        // Font size 650 goes with this 500-wide photo; the album test's 400-wide copies show 520.
        assertTrue(shown, shown.startsWith(url + "?watermark/2/text/"));
        assertTrue(shown, shown.endsWith("/fontsize/650/fill/" + Base64Util.getBase64("white") + "/font/" + Base64Util.getBase64("黑体")));
    }

    @Test
    public void photosChosenFromTheAlbumAreUploadedAndComeBackToTheForm() throws Exception {
        // Modified at 100, 300 and 200, so the newest-first album lists b, c, a.
        photo("a.jpg", 100);
        photo("b.jpg", 300);
        photo("c.jpg", 200);
        Intent start = new Intent(App.getInstance(), ServiceActivityAddActivity.class).putExtra("ID", 5);
        Activity form = Robolectric.buildActivity(ServiceActivityAddActivity.class, start).setup().get();
        click(form.findViewById(R.id.service_add_pho));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tl_from_phone));
        Intent open = shadowOf(form).getNextStartedActivity();
        // total is the number of free photo slots; an empty form offers 8.
        assertEquals(8, open.getIntExtra("total", 0));

        Activity album = Robolectric.buildActivity(AlbumActivity.class, open).setup().get();
        GridView photos = album.findViewById(R.id.myGrid);
        // Newest first; the first two are chosen.
        String[] listed = new String[3];
        for (int i = 0; i < 3; i++) {
            listed[i] = new File(((ImageItem) photos.getAdapter().getItem(i)).getImagePath()).getName();
        }
        assertEquals(Arrays.asList("b.jpg", "c.jpg", "a.jpg"), Arrays.asList(listed));
        click(photos.getAdapter().getView(0, null, photos).findViewById(R.id.toggle_button));
        click(photos.getAdapter().getView(1, null, photos).findViewById(R.id.toggle_button));
        Button ok = album.findViewById(R.id.ok_button);
        // The button shows chosen over total.
        assertEquals("完成(2/8)", ok.getText().toString());
        click(ok);
        await(album::isFinishing);
        // The album's result is delivered to the form by hand.
        shadowOf(form).receiveResult(open, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());

        List<JsonObject> uploads = backend.store().rows("uploads");
        assertEquals(2, uploads.size());
        GridView grid = form.findViewById(R.id.myGrdView);
        assertEquals(2, grid.getAdapter().getCount());
        for (int i = 0; i < 2; i++) {
            String url = backend.url() + "/up/" + uploads.get(i).get("Key").getAsString();
            byte[] kept = fetch(url);
            // Album photos come back 400 wide with font size 520, unlike the camera's 500 and 650.
            assertEquals(400, BitmapFactory.decodeByteArray(kept, 0, kept.length).getWidth());
            String shown = (String) grid.getAdapter().getView(i, null, grid).findViewById(R.id.image).getTag();
            assertTrue(shown, shown.startsWith(url + "?watermark/2/text/") && shown.contains("/fontsize/520/"));
        }
        // The first deleted in the viewer leaves the form too.
        Object second = grid.getAdapter().getView(1, null, grid).findViewById(R.id.image).getTag();
        // Tapping item 0 opens the viewer on it; hos_home_maps then asks, and ok deletes the
        // current item.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        ActivityController<LookPhotoVideoActivity> viewer = Robolectric.buildActivity(LookPhotoVideoActivity.class,
                shadowOf(form).getNextStartedActivity()).setup();
        click(viewer.get().findViewById(R.id.hos_home_maps));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ok));
        // The form's grid shows the deletion once the viewer is torn down and the main looper has
        // idled.
        viewer.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(second, grid.getAdapter().getView(0, null, grid).findViewById(R.id.image).getTag());
        click(form.findViewById(R.id.service_add_pho));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tl_from_phone));
        // With one photo left the album now offers 7 slots.
        assertEquals(7, shadowOf(form).getNextStartedActivity().getIntExtra("total", 0));
    }

    @Test
    public void aChosenVideoOfTenSecondsAtMostIsUploadedUnderTheServersName() throws Exception {
        Intent start = new Intent(App.getInstance(), ServiceAddActivity.class).putExtra("ID", 7).putExtra("projectType", 1);
        Activity form = Robolectric.buildActivity(ServiceAddActivity.class, start).setup().get();
        // 10001 ms is just over the ten-second limit and 9500 ms for the good clip is under it.
        Uri tooLong = video("long.mp4", 1000, 10001, "720");
        Uri otherType = video("clip.3gp", 1000, 5000, "720");
        Uri gone = video("gone.mp4", 1000, 5000, "720");
        // The media row stays while its file is gone.
        new File(Environment.getExternalStorageDirectory(), "gone.mp4").delete();
        // Over the 512 KB threshold: the SDK sends it in chunks.
        Uri good = video("clip.mp4", 700 * 1024, 9500, "720");
        // Each choice goes through the same dialog and picker; only the last one is accepted.
        for (Uri chosen : new Uri[]{tooLong, otherType, gone, good}) {
            click(form.findViewById(R.id.service_add_video));
            click(ShadowDialog.getLatestDialog().findViewById(R.id.tl_from_phone));
            Intent picker = shadowOf(form).getNextStartedActivity();
            assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
            assertEquals("video/*", picker.getType());
            shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(chosen));
            if (chosen == tooLong) {
                assertEquals("只支持上传10秒之内的视频", ShadowToast.getTextOfLatestToast());
            } else if (chosen == otherType) {
                assertEquals("不支持该格式", ShadowToast.getTextOfLatestToast());
            } else if (chosen == gone) {
                assertEquals("视频不存在请重新选择", toast());
                // A missing file stops the flow before any watermark request reaches the backend.
                assertTrue(backend.store().rows("videoMarks").isEmpty());
            }
        }
        GridView grid = form.findViewById(R.id.myGrdView);
        await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);

        JsonObject mark = backend.store().rows("videoMarks").get(0);
        // Font size is the video width over 22 in integer division: 720 / 22 = 32.
        assertEquals(720 / 22, mark.get("FontSize").getAsInt());
        JsonObject upload = backend.store().rows("uploads").get(0);
        // Stored under the server's name video_1.mp4 rather than the chosen file's name, with its
        // cover at video_1.jpg.
        assertEquals("video_1.mp4", upload.get("Key").getAsString());
        assertTrue(Arrays.equals(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "clip.mp4").toPath()),
                fetch(backend.url() + "/up/video_1.mp4")));
        View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals(backend.url() + "/up/video_1.jpg", cell.findViewById(R.id.image).getTag());
        // 9500 ms shows as 0:09: the seconds are cut, not rounded.
        assertEquals("0:09", ((TextView) cell.findViewById(R.id.time)).getText().toString());
        assertEquals(View.VISIBLE, cell.findViewById(R.id.video_icon).getVisibility());
    }

    @Test
    public void aRecordedVideoIsRedoneThenUploadedAndHandedBackWithItsCoverAndLength() throws Exception {
        Intent start = new Intent(App.getInstance(), ServiceActivityAddActivity.class).putExtra("ID", 5);
        Activity form = Robolectric.buildActivity(ServiceActivityAddActivity.class, start).setup().get();
        click(form.findViewById(R.id.service_add_video));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.rl_takephoto));
        Intent open = shadowOf(form).getNextStartedActivity();
        Activity recorder = Robolectric.buildActivity(ServiceAddVideoActivity.class, open).setup().get();
        MovieRecorderView camera = recorder.findViewById(R.id.movieRecorderView);
        TextView seconds = recorder.findViewById(R.id.tvTimeOut);
        View upload = recorder.findViewById(R.id.tvUpload);

        // Recording starts on the shoot button; 3.5 s of looper time shows 3s, whole seconds only.
        click(recorder.findViewById(R.id.shoot_button));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals("3s", seconds.getText().toString());
        // video_de_button ends the take and reveals upload; restart then deletes that file and
        // hides upload again.
        click(recorder.findViewById(R.id.video_de_button));
        File first = camera.getmRecordFile();
        assertEquals(View.VISIBLE, upload.getVisibility());
        click(recorder.findViewById(R.id.tvRestart));
        assertFalse(first.exists());
        assertEquals(View.GONE, upload.getVisibility());

        click(recorder.findViewById(R.id.shoot_button));
        // What the camera records; Robolectric's MediaRecorder writes nothing.
        Files.write(camera.getmRecordFile().toPath(), new byte[600 * 1024]);
        ShadowMediaMetadataRetriever.addMetadata(camera.getmRecordFile().getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "480");
        // 12 s of looper time, yet the timer stops at 10s and upload appears without pressing
        // stop: the take ends by itself at ten seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        assertEquals("10s", seconds.getText().toString());
        assertEquals(View.VISIBLE, upload.getVisibility());
        click(upload);
        await(recorder::isFinishing);

        // 480 / 22 = 21 in integer division.
        assertEquals(480 / 22, backend.store().rows("videoMarks").get(0).get("FontSize").getAsInt());
        // Fsize is the byte count written above, 600 × 1024 = 614400.
        assertEquals(600 * 1024, backend.store().rows("uploads").get(0).get("Fsize").getAsInt());
        Intent result = shadowOf(recorder).getResultIntent();
        // The extras pothstring, thumbPath and time carry the video URL, its cover and its length
        // in seconds back to the form.
        assertEquals(backend.url() + "/up/video_1.mp4", result.getStringExtra("pothstring"));
        assertEquals(backend.url() + "/up/video_1.jpg", result.getStringExtra("thumbPath"));
        assertEquals(10, result.getIntExtra("time", 0));
        shadowOf(form).receiveResult(open, shadowOf(recorder).getResultCode(), result);
        GridView grid = form.findViewById(R.id.myGrdView);
        View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals(backend.url() + "/up/video_1.jpg", cell.findViewById(R.id.image).getTag());
        assertEquals("0:10", ((TextView) cell.findViewById(R.id.time)).getText().toString());
    }

    /** The view of the viewer's page at the index (its LookItemVideo*Fragment). */
    static View page(Activity viewer, int index) {
        // Matches the fragment whose voidtype argument equals index; returns null when none has
        // it, so callers rely on that page already being created.
        for (Fragment f : ((FragmentActivity) viewer).getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("voidtype", -1) == index) {
                return f.getView();
            }
        }
        return null;
    }

    @Test
    public void evidenceIsViewedPageByPageAVideoPlaysAndADeletionLeavesTheForm() throws Exception {
        Intent start = new Intent(App.getInstance(), ServiceAddActivity.class).putExtra("ID", 7).putExtra("projectType", 1);
        Activity form = Robolectric.buildActivity(ServiceAddActivity.class, start).setup().get();
        GridView grid = form.findViewById(R.id.myGrdView);
        click(form.findViewById(R.id.service_add_pho));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.rl_takephoto));
        Intent camera = shadowOf(form).getNextStartedActivity();
        // A 600x800 camera photo, then a 4000 ms picked video, give the grid two items.
        jpeg(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 600, 800);
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
        await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        Uri clip = video("clip.mp4", 2000, 4000, "720");
        click(form.findViewById(R.id.service_add_video));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tl_from_phone));
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(clip));
        await(() -> grid.getAdapter().getCount() == 2);

        // Tapping the second cell opens the viewer on page 1 of 2.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        Intent look = shadowOf(form).getNextStartedActivity();
        ActivityController<LookPhotoVideoActivity> viewer = Robolectric.buildActivity(LookPhotoVideoActivity.class, look).setup();
        Activity screen = viewer.get();
        TextView title = screen.findViewById(R.id.title);
        ViewPager pager = screen.findViewById(R.id.myviewpager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/2", title.getText().toString());
        // The title follows the page once the main looper has idled.
        pager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1/2", title.getText().toString());
        ImageView photo = page(screen, 0).findViewById(R.id.img_item_view);
        // The photo loads asynchronously, so the test waits for a drawable.
        await(() -> photo.getDrawable() != null);

        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        click(page(screen, 1).findViewById(R.id.iv_video_class_detail_startP));
        // Not on Wi-Fi: the screen asks first.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ok));
        VideoView video = page(screen, 1).findViewById(R.id.video_deView);
        assertEquals(backend.url() + "/up/video_1.mp4", shadowOf(video).getVideoPath());
        // The prepared callback is invoked by hand, which starts playback on the page.
        shadowOf(video).getOnPreparedListener().onPrepared(new MediaPlayer());
        assertTrue(video.isPlaying());

        // Deleting on page 1 removes the video, leaving 1/1; after back and teardown the form
        // keeps only the photo, whose tag still carries the watermark query.
        click(screen.findViewById(R.id.hos_home_maps));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ok));
        assertEquals("1/1", title.getText().toString());
        click(screen.findViewById(R.id.hos_home_back));
        assertTrue(screen.isFinishing());
        viewer.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, grid.getAdapter().getCount());
        assertTrue(grid.getAdapter().getView(0, null, grid).findViewById(R.id.image).getTag().toString().contains("?watermark/"));
    }

    @Test
    public void theAlbumOffersOnlyTheFreeSlotsItsPreviewCanDropAChoiceAndAFullFormTakesNoMore() throws Exception {
        for (int i = 1; i <= 9; i++) {
            // Modified 99 down to 91, so p1 is newest and listed first.
            photo("p" + i + ".jpg", 100 - i);
        }
        Intent start = new Intent(App.getInstance(), ServiceAddActivity.class).putExtra("ID", 7).putExtra("projectType", 1);
        Activity form = Robolectric.buildActivity(ServiceAddActivity.class, start).setup().get();
        click(form.findViewById(R.id.service_add_pho));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tl_from_phone));
        Intent open = shadowOf(form).getNextStartedActivity();
        // A copy: the album reuses its own intent to open its preview.
        ActivityController<AlbumActivity> controller = Robolectric.buildActivity(AlbumActivity.class, new Intent(open)).setup();
        AlbumActivity album = controller.get();
        GridView photos = album.findViewById(R.id.myGrid);
        Button ok = album.findViewById(R.id.ok_button);
        for (int i = 0; i < 9; i++) {
            // The ninth tap exceeds the eight free slots: it shows the limit toast and stays
            // unchecked.
            click(photos.getAdapter().getView(i, null, photos).findViewById(R.id.toggle_button));
        }
        assertEquals("已达到可选图片的数量上限", ShadowToast.getTextOfLatestToast());
        assertFalse(((ToggleButton) photos.getAdapter().getView(8, null, photos).findViewById(R.id.toggle_button)).isChecked());
        assertEquals("完成(8/8)", ok.getText().toString());

        click(album.findViewById(R.id.preview));
        // The album is paused and stopped as it would be beneath the preview it starts.
        controller.pause().stop();
        ActivityController<GalleryActivity> preview = Robolectric.buildActivity(GalleryActivity.class,
                shadowOf(album).getNextStartedActivity()).setup();
        TextView count = preview.get().findViewById(R.id.gallery_title);
        assertEquals("1/8", count.getText().toString());
        // Deleting in the preview drops the first choice, p1: the count goes from 1/8 to 1/7, and
        // once the album is restarted its first toggle is unchecked and the button reads 7/8.
        click(preview.get().findViewById(R.id.gallery_del));
        assertEquals("1/7", count.getText().toString());
        click(preview.get().findViewById(R.id.gallery_back));
        preview.pause().stop().destroy();
        controller.restart().start().resume();
        assertEquals("完成(7/8)", ok.getText().toString());
        assertFalse(((ToggleButton) photos.getAdapter().getView(0, null, photos).findViewById(R.id.toggle_button)).isChecked());
        // The freed slot lets the ninth photo be chosen.
        click(photos.getAdapter().getView(8, null, photos).findViewById(R.id.toggle_button));
        assertEquals("完成(8/8)", ok.getText().toString());

        click(ok);
        await(album::isFinishing);
        shadowOf(form).receiveResult(open, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        assertEquals(8, backend.store().rows("uploads").size());
        GridView grid = form.findViewById(R.id.myGrdView);
        assertEquals(8, grid.getAdapter().getCount());
        // Eight items fill the form, so both add buttons are disabled.
        assertFalse(form.findViewById(R.id.service_add_pho).isEnabled());
        assertFalse(form.findViewById(R.id.service_add_video).isEnabled());
    }

    @Test
    public void withoutMountedStorageTheAlbumUploadsTheOriginalPhotoAndKeepsIt() throws Exception {
        photo("a.jpg", 100);
        // Opened directly with 8 free slots and no form behind it.
        Activity album = Robolectric.buildActivity(AlbumActivity.class, new Intent().putExtra("total", 8)).setup().get();
        GridView photos = album.findViewById(R.id.myGrid);
        click(photos.getAdapter().getView(0, null, photos).findViewById(R.id.toggle_button));
        // Storage is removed after choosing and before confirming; one upload still happens and
        // a.jpg is left in place.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        click(album.findViewById(R.id.ok_button));
        await(album::isFinishing);
        assertEquals(1, backend.store().rows("uploads").size());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "a.jpg").exists());
    }

    @Test
    public void leavingTheRecorderWithAClipAsksFirstAndPausingDiscardsIt() throws Exception {
        Intent start = new Intent(App.getInstance(), ServiceAddVideoActivity.class);
        ActivityController<ServiceAddVideoActivity> controller = Robolectric.buildActivity(ServiceAddVideoActivity.class, start).setup();
        Activity recorder = controller.get();
        MovieRecorderView camera = recorder.findViewById(R.id.movieRecorderView);
        click(recorder.findViewById(R.id.shoot_button));
        // 2.5 s of recording and a stop leave a clip, so back asks before leaving, and cancel
        // keeps the screen open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        click(recorder.findViewById(R.id.video_de_button));
        click(recorder.findViewById(R.id.add_video_class_more_back));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确定放弃这段小视频吗？", ((TextView) ask.findViewById(R.id.second_desc)).getText().toString());
        click(ask.findViewById(R.id.cancel));
        assertFalse(recorder.isFinishing());

        // Pausing discards the clip: its file is deleted and the controls return to the ready
        // state with a blank timer.
        controller.pause();
        assertFalse(camera.getmRecordFile().exists());
        assertEquals(View.GONE, recorder.findViewById(R.id.tvUpload).getVisibility());
        assertEquals(View.GONE, recorder.findViewById(R.id.tvRestart).getVisibility());
        assertEquals(View.VISIBLE, recorder.findViewById(R.id.shoot_button).getVisibility());
        assertEquals("", ((TextView) recorder.findViewById(R.id.tvTimeOut)).getText().toString());
        // With no clip left, back leaves at once with RESULT_CANCELED.
        controller.resume();
        click(recorder.findViewById(R.id.add_video_class_more_back));
        assertTrue(recorder.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(recorder).getResultCode());
    }

    @Test
    public void aRecordsViewerIsReadOnlyOpensAtTheTappedItemAndPlaysAtOnceOnWifi() throws Exception {
        // An active Wi-Fi connection, so the play button should skip the confirmation the form's
        // viewer shows off Wi-Fi.
        ShadowConnectivityManager network = shadowOf((ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE));
        network.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ServicePhoto1Bean photo = new ServicePhoto1Bean();
        // ScdCreType 1 for the photo and 2 for the video.
        photo.ScdCreType = 1;
        photo.ScdUploadPath = backend.url() + "/up/p.jpg";
        ServicePhoto1Bean clip = new ServicePhoto1Bean();
        clip.ScdCreType = 2;
        clip.ScdUploadPath = backend.url() + "/up/video_1.mp4";
        // As a record's grid (ServicePhotoShow1Fragment with setDetype(1)) opens it for its second item.
        Intent look = new Intent(App.getInstance(), LookPhotoVideo1Activity.class)
                .putExtra("data", new Gson().toJson(Arrays.asList(photo, clip))).putExtra("detype", 1).putExtra("position", 1);
        // The viewer opens at position 1 and keeps its delete button invisible, so records cannot
        // be changed here.
        Activity viewer = Robolectric.buildActivity(LookPhotoVideo1Activity.class, look).setup().get();
        assertEquals("2/2", ((TextView) viewer.findViewById(R.id.title)).getText().toString());
        assertEquals(View.INVISIBLE, viewer.findViewById(R.id.hos_home_maps).getVisibility());
        View page = page(viewer, 1);
        Dialog before = ShadowDialog.getLatestDialog();
        click(page.findViewById(R.id.iv_video_class_detail_startP));
        // No new dialog appeared, and the video path was set directly.
        assertSame(before, ShadowDialog.getLatestDialog());
        assertEquals(clip.ScdUploadPath, shadowOf((VideoView) page.findViewById(R.id.video_deView)).getVideoPath());
    }
}
