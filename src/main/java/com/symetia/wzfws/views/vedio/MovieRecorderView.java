package com.symetia.wzfws.views.vedio;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 小视频录制控件: shows the back camera's preview and records from it, with sound, into an mp4
 * file under &lt;external storage&gt;/im/video/. Recording stops by itself after
 * {@link #RECORD_MAX_TIME} seconds and then calls the OnRecordFinishListener.
 */
public class MovieRecorderView extends SurfaceView implements SurfaceHolder.Callback {

    private static final String TAG = "MovieRecorderView";
    /** Longest recording, in seconds */
    public static final int RECORD_MAX_TIME = 10;
    // Wanted picture width; the nearest size the camera supports is used
    private static final int VIDEO_WIDTH = 640;

    private SurfaceHolder mSurfaceHolder;
    private boolean surfaceReady = false;
    private Camera mCamera;
    private MediaRecorder mMediaRecorder;
    private Camera.Size mVideoSize;
    private File mRecordFile;
    private OnRecordFinishListener mOnRecordFinishListener;
    // Whole seconds recorded so far
    private int mTimeCount;
    private boolean recording = false;
    private final Handler mHandler = new Handler();

    /**
     * Runs on the main thread once a second and counts whole seconds. The 10th tick stops the
     * recording and calls the listener.
     */
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mTimeCount++;
            if (mTimeCount >= RECORD_MAX_TIME) {
                stopRecord();
                if (mOnRecordFinishListener != null) {
                    mOnRecordFinishListener.onRecordFinish();
                }
            } else {
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    public MovieRecorderView(Context context) {
        this(context, null);
    }

    public MovieRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSurfaceHolder = getHolder();
        mSurfaceHolder.addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // surfaceReady tells stop(int) whether there is a surface to show a new preview on.
        surfaceReady = true;
        initCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        // The preview surface is gone, so the recording ends and the camera is released.
        stop();
    }

    /**
     * Opens the back camera and shows its preview, upright for a portrait screen.
     */
    private void initCamera() {
        // The camera is already open, so it is kept as it is.
        if (mCamera != null) {
            return;
        }
        try {
            mCamera = Camera.open();
            mCamera.setDisplayOrientation(90);
            Camera.Parameters params = mCamera.getParameters();
            // This is null when the camera has no separate video sizes; the preview sizes then
            // apply.
            List<Camera.Size> sizes = params.getSupportedVideoSizes();
            if (sizes == null) {
                sizes = params.getSupportedPreviewSizes();
            }
            mVideoSize = nearestSize(sizes);
            Camera.Size preview = nearestSize(params.getSupportedPreviewSizes());
            params.setPreviewSize(preview.width, preview.height);
            // Continuous video focus is set only when it is listed. An unsupported mode would make
            // setParameters throw.
            if (params.getSupportedFocusModes().contains(
                    Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }
            mCamera.setParameters(params);
            mCamera.setPreviewDisplay(mSurfaceHolder);
            mCamera.startPreview();
        } catch (Exception e) {
            Log.e(TAG, "camera open failed", e);
            // A partly opened camera is released and mCamera becomes null, so the next record call
            // tries initCamera again.
            freeCameraResource();
        }
    }

    /**
     * Returns the size whose width is closest to VIDEO_WIDTH, keeping the earlier one on ties.
     * Example: widths 1280, 720 and 480 are 640, 80 and 160 away, so 720 wins. The list must not
     * be empty.
     */
    private Camera.Size nearestSize(List<Camera.Size> sizes) {
        Camera.Size best = sizes.get(0);
        for (Camera.Size size : sizes) {
            if (Math.abs(size.width - VIDEO_WIDTH) < Math.abs(best.width - VIDEO_WIDTH)) {
                best = size;
            }
        }
        return best;
    }

    /**
     * Starts recording into a new file; the listener is called when the time limit ends it.
     * Returns false, with no file kept, when the camera or the recorder fails.
     */
    public boolean record(OnRecordFinishListener onRecordFinishListener) {
        mOnRecordFinishListener = onRecordFinishListener;
        mTimeCount = 0;
        if (mCamera == null) {
            initCamera();
        }
        // Cleared so that a failed start cannot leave the previous recording's file here.
        mRecordFile = null;
        try {
            createRecordDir();
            initRecord();
            recording = true;
            // The first tick comes one second after the start.
            mHandler.postDelayed(mTick, 1000);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "record failed", e);
            releaseRecord();
            // No recording was made: leave no file for getmRecordFile to return
            if (mRecordFile != null) {
                mRecordFile.delete();
                mRecordFile = null;
            }
            return false;
        }
    }

    private void createRecordDir() {
        File dir = new File(Environment.getExternalStorageDirectory() + File.separator
                + "im/video/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The file is named by the current time in milliseconds.
        mRecordFile = new File(dir, "VID_" + System.currentTimeMillis() + ".mp4");
    }

    private void initRecord() throws IOException {
        mMediaRecorder = new MediaRecorder();
        // The camera must be unlocked before setCamera so the recorder can use it; releaseRecord
        // locks it again.
        mCamera.unlock();
        mMediaRecorder.setCamera(mCamera);
        mMediaRecorder.setPreviewDisplay(mSurfaceHolder.getSurface());
        // MediaRecorder needs this order: sources, then output format, then encoders and size,
        // then the output file, then prepare and start. A different order throws
        // IllegalStateException.
        mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mMediaRecorder.setVideoSize(mVideoSize.width, mVideoSize.height);
        // 1024 * 1024 = 1,048,576 bits per second.
        mMediaRecorder.setVideoEncodingBitRate(1024 * 1024);
        // The back camera is mounted sideways: mark the file to be played upright
        mMediaRecorder.setOrientationHint(90);
        mMediaRecorder.setOutputFile(mRecordFile.getAbsolutePath());
        mMediaRecorder.prepare();
        mMediaRecorder.start();
    }

    /**
     * Ends the recording, keeping the file and the camera preview.
     */
    public void stopRecord() {
        // The pending tick is removed so that a manual stop is not followed by a second stop from
        // the timer.
        mHandler.removeCallbacks(mTick);
        // stop() is called only on a recorder that was started and is not stopped yet.
        if (mMediaRecorder != null && recording) {
            recording = false;
            try {
                mMediaRecorder.stop();
            } catch (RuntimeException e) {
                // stop() right after start() leaves no valid data
                Log.e(TAG, "stop failed", e);
            }
        }
        releaseRecord();
    }

    /**
     * Ends any recording and frees the recorder and the camera.
     */
    public void stop() {
        stopRecord();
        freeCameraResource();
    }

    /**
     * As {@link #stop()}, then with type 1 opens the camera preview again for a new recording.
     */
    public void stop(int type) {
        stop();
        // initCamera needs the surface, so the camera reopens only while it exists.
        if (type == 1 && surfaceReady) {
            initCamera();
        }
    }

    private void releaseRecord() {
        if (mMediaRecorder != null) {
            // The recorder is reset before release, as MediaRecorder expects.
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
            // Take the camera back from the recorder
            if (mCamera != null) {
                mCamera.lock();
            }
        }
    }

    private void freeCameraResource() {
        if (mCamera != null) {
            // The preview callback is cleared before stopping the preview and releasing the
            // camera.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * The file of the last recording.
     */
    public File getmRecordFile() {
        return mRecordFile;
    }

    /**
     * Whole seconds of the last recording.
     */
    public int getTimeCount() {
        return mTimeCount;
    }

    public interface OnRecordFinishListener {
        void onRecordFinish();
    }
}
