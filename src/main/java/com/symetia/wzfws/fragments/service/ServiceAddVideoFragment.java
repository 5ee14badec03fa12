/*
 * Records a short clip into a MovieRecorderView while a one-second timer drives three progress
 * widgets up to 10. When recording ends, it saves a thumbnail beside the clip. It then uploads the
 * clip to Qiniu storage and hands the resulting URLs back to the host activity as its result.
 * Recording goes from the shoot button to shootvideo, which starts the timer; the stop button or
 * the recorder's finish callback then leads to finishActivity, which fixes videoPath and
 * thumbPath. Upload goes from tvUpload to WaterMarkForVideo, which fetches a token and file names,
 * then to updatePicToQiniu and finally setResult. The flags hasVideo, isStart and isFinish are
 * shared by the click handlers and lifecycle methods; onPause discards a recorded clip, and
 * onDestroy raises the flag that running uploads poll.
 */
package com.symetia.wzfws.fragments.service;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.symetia.wzfws.App;
import com.symetia.wzfws.R;
import com.symetia.wzfws.annotation.InjectView;
import com.symetia.wzfws.api.ApiResponHandler;
import com.symetia.wzfws.api.ApiService;
import com.symetia.wzfws.api.HeaderUtil;
import com.symetia.wzfws.base.BaseFragment;
import com.symetia.wzfws.configs.UpZone;
import com.symetia.wzfws.utils.Base64Util;
import com.symetia.wzfws.utils.DateTimeUtil;
import com.symetia.wzfws.utils.DialogUtil;
import com.symetia.wzfws.utils.NetworkUtil;
import com.symetia.wzfws.utils.ToastUtils;
import com.symetia.wzfws.views.CircleProgressView;
import com.symetia.wzfws.views.pulltorefresh.internal.Utils;
import com.symetia.wzfws.views.vedio.MovieRecorderView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.KeyGenerator;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.android.storage.persistent.FileRecorder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceAddVideoFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = ServiceAddVideoFragment.class.getSimpleName();
    public static final int REQUEST_VIDEO = 816;
    private Activity activity;
    Dialog dialog3;
    @InjectView(R.id.add_video_class_more_back)
    private ImageView iv_back;
    @InjectView(R.id.add_video_class_more_done)
    private TextView tv_done;
    @InjectView(R.id.shoot_button)
    private Button mShootBtn;
    @InjectView(R.id.video_de_button)
    private Button mdestor;
    @InjectView(R.id.tvUpload)
    private ImageView tvUpload;
    @InjectView(R.id.tvRestart)
    private ImageView tvRestart;
    private int hight;
    private int width;
    /**
     * Cleared in onSaveInstanceState and set again in onResume; while it is false, finishActivity
     * does nothing, so a recording that ends after state is saved updates neither the paths nor
     * the views.
     */
    private boolean isFinish = true;
    @InjectView(R.id.movieRecorderView)
    private MovieRecorderView mRecorderView;
    private boolean isStart = false;//是否开始拍摄
    private boolean isdestor = false;
    /**
     * Holds what record returned when shooting started. It decides whether back asks before
     * leaving and whether onPause cleans up; restart and onPause reset it to false.
     */
    private boolean hasVideo = false;
    @InjectView(R.id.circleProgressbar)
    private CircleProgressView mCircleBar;
    /**
     * The next second to display. It starts at 1 so the first tick, one second after shooting
     * starts, shows 1s; restart and onPause put it back to 1.
     */
    int totalTime = 1;
    @InjectView(R.id.tvTimeOut)
    private TextView tvTimeOut;
    @InjectView(R.id.pb)
    private ProgressBar pb;
    @InjectView(R.id.pb1)
    private ProgressBar pb1;

    Dialog loadingDialog;
    Handler handler2 = new Handler();
    /**
     * Runs once per second on handler2: shows totalTime, pushes it into all three progress views
     * (max 10), then increments it. After 10 is displayed the value becomes 11 and a stop message
     * is queued. The repost below still happens, but handlerStop handles the queued message before
     * the one-second delay passes and removes that pending repost, so 10s is the last value shown.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            tvTimeOut.setText(totalTime + "s");
            int t=(int)totalTime;
            mCircleBar.setProgress(t);
            pb.setProgress(t);
            pb1.setProgress((int)totalTime);
            totalTime++;
            if (totalTime == 11) {
                Message message = new Message();
                message.what = 1;
                handlerStop.sendMessage(message);
            }
            handler2.postDelayed(this, 1000);
        }
    };
    @InjectView(R.id.rl_bottom_root)
    private RelativeLayout rlBottomRoot;
    private String size0 = "0";
    /**
     * 录像完成后显示重新录制和上传按钮，并结束录像
     */
    Handler handler = new Handler() {
        // Ignores msg.what; shootvideo's finish listener sends 1 here, so the button changes and
        // finishActivity run on this handler's thread.
        @Override
        public void handleMessage(Message msg) {
            tvRestart.setVisibility(View.VISIBLE);
            tvUpload.setVisibility(View.VISIBLE);
            finishActivity();

        }
    };
    /**
     * Derives a key from the given key plus the file's absolute path reversed: key k with /a/b.mp4
     * gives k_._4pm.b/a/.
     */
    KeyGenerator keyGen = new KeyGenerator() {
        @Override
        public String gen(String key, File file) {
            return key + "_._" + new StringBuffer(file.getAbsolutePath()).reverse();
        }
    };
    /**
     * Set by finishActivity. It is null until a recording ends, and again after onPause, and the
     * upload click does nothing while it is null.
     */
    private String videoPath;
    private String thumbPath;
    /**
     * URL of a type-0 upload, UrlPrefix plus the returned key; only the type-0 branch of
     * updatePicToQiniu sets it.
     */
    private String videoupdat;
    /**
     * JpgName, Mp4Name and UpToken are filled from the server response in WaterMarkForVideo.
     */
    private String JpgName;
    private String Mp4Name;
    private String UpToken;

    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.activity_record_video;
    }

    @Override
    protected void onInitView(View view, Bundle savedInstanceState) {
        super.onInitView(view, savedInstanceState);
        activity = getActivity();
        // Keeps the screen on while this activity's window is shown.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        // Whole-display size from the WindowManager, kept in the fields width and hight; the local
        // width declared further down shadows the field.
        width = wm.getDefaultDisplay().getWidth();
        hight = wm.getDefaultDisplay().getHeight();
        iv_back.setOnClickListener(this);
        tv_done.setOnClickListener(this);
        mdestor.setOnClickListener(this);
        tvRestart.setOnClickListener(this);
        tvUpload.setOnClickListener(this);
        // Ten units match the ten one-second ticks of runnable; pb1 starts full while the other
        // two start empty.
        mCircleBar.setMaxProgress(10);
        mCircleBar.setProgress(0);

        pb.setMax(10);
        pb1.setMax(10);
        pb.setProgress(0);
        pb1.setProgress(10);
        // The buttons swap only when shootvideo reports that recording started.
        mShootBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shootvideo()) {
                    mShootBtn.setVisibility(View.GONE);
                    mdestor.setVisibility(View.VISIBLE);
                    mCircleBar.setVisibility(View.VISIBLE);
                }
            }
        });
        // Replaces the fragment-wide listener set above for this button. It stops recording,
        // queues the timer stop, shows restart and upload, and runs finishActivity, the same end
        // state the recorder's finish callback reaches through handler.
        mdestor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mRecorderView != null) {
                    mRecorderView.stopRecord();
                    Message message = new Message();
                    message.what = 1;
                    handlerStop.sendMessage(message);
                    mRecorderView.stop();
                    tvRestart.setVisibility(View.VISIBLE);
                    tvUpload.setVisibility(View.VISIBLE);
                    finishActivity();
                }
            }
        });

        // Sizes the preview 4:3 from the screen width in pixels: 1080 wide gives 1440 high. The
        // bottom bar uses width / 3 * 2, dividing first, so 1000 gives 666 rather than 667.
        DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mRecorderView.getLayoutParams();
        layoutParams.height = width * 4 / 3;
        mRecorderView.setLayoutParams(layoutParams);
        mWidth = width;
        mHeight = width * 4 / 3;

        FrameLayout.LayoutParams rlBottomRootLayoutParams = (FrameLayout.LayoutParams) rlBottomRoot.getLayoutParams();
        rlBottomRootLayoutParams.height = width / 3 * 2;
        rlBottomRoot.setLayoutParams(rlBottomRootLayoutParams);
        FrameLayout.LayoutParams layoutParams55 = (FrameLayout.LayoutParams) mRecorderView.getLayoutParams();
        Log.e("now", "layoutParams55:" + layoutParams55.width + ";" + layoutParams55.height);

    }

    private void initViews() {
        mCircleBar.setProgress(80);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_video_class_more_back:
                // With a recorded clip the back arrow asks before dropping it; with none it
                // finishes the activity at once.
                if (hasVideo) {
                    showMesDialog("确定放弃这段小视频吗？");
                } else {
                    getActivity().finish();
                }
                break;
            case R.id.tvRestart:
                // Returns the timer, progress views and buttons to the pre-recording state and
                // deletes the recorded file before the shoot button reappears.
                totalTime = 1;
                tvTimeOut.setText("");
                mCircleBar.setProgress(0);
                pb.setProgress(0);
                pb1.setProgress(10);
                hasVideo = false;
                mRecorderView.stop(1);
                if (mRecorderView.getmRecordFile().exists()) {
                    mRecorderView.getmRecordFile().delete();
                }
                isStart = true;
                mShootBtn.setVisibility(View.VISIBLE);
                //删除文件重新录制
                mdestor.setVisibility(View.GONE);
                mCircleBar.setVisibility(View.GONE);
                tvRestart.setVisibility(View.GONE);
                tvUpload.setVisibility(View.GONE);
                break;
            case R.id.tvUpload:
                //上传生成的视频
                if (videoPath != null) {
                    // Reads the saved file's metadata; setDataSource throws if the path cannot be
                    // opened.
                    MediaMetadataRetriever retr = new MediaMetadataRetriever();
                    retr.setDataSource(videoPath);
                    String height = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT); // 视频高度
                    String width = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH); // 视频宽度
                    Log.e("TAG", "width=" + width + "height=" + height);
                    Log.e("TAG", "videoPath=" + videoPath);
                    Log.e("TAG", "thumbPath=" + thumbPath);
                    // The width sent to the server is the video width divided by 22 using integer
                    // division, so 640 gives 29 and 1280 gives 58; 40 is used when the metadata
                    // holds no width, and Integer.valueOf throws on a non-numeric string.
                    int mwidth = 40;
                    if (!TextUtils.isEmpty(width)) {
                        mwidth = Integer.valueOf(width) / 22;
                    }
                    WaterMarkForVideo(videoPath, thumbPath, mwidth);//获取上传文件名字
                }
                break;
        }
    }

    /**
     * 在activity中实现back键的委托调用
     */
    public void onDownK() {
        // Unlike the back arrow, with no clip this pops the fragment back stack instead of
        // finishing the activity.
        if (hasVideo) {
            showMesDialog("确定放弃这段小视频吗？");
        } else {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Shows a two-button dialog with mess; OK dismisses it and finishes the host activity, cancel
     * only dismisses. dialog3 holds the latest instance so both handlers can reach it.
     */
    private void showMesDialog(String mess) {
        dialog3 = new Dialog(getActivity(), R.style.NormalDialog2);
        View view = DialogUtil.showDialog(getActivity(), R.layout.dialog_info_layout, dialog3);
        TextView title = (TextView) view.findViewById(R.id.second_desc);
        title.setText(mess);
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog3.dismiss();
            }
        });
        view.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog3.dismiss();
                getActivity().finish();
            }
        });
    }

    /**
     * 点击录制按钮
     */
    private boolean shootvideo() {
        // Recording needs mounted external storage; otherwise a toast shows and false leaves the
        // buttons unchanged.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            isStart = true;
            // The timer is posted before record is called and removed again below if record
            // returns false, so a failed start leaves no ticking.
            handler2.postDelayed(runnable, 1000);
            // The listener clears isStart and sends message 1 to handler, which shows restart and
            // upload and runs finishActivity.
            hasVideo = mRecorderView.record(new MovieRecorderView.OnRecordFinishListener() {
                @Override
                public void onRecordFinish() {
                    isStart = false;
                    handler.sendEmptyMessage(1);
                }
            });
            if (!hasVideo) {
                handler2.removeCallbacks(runnable);
            }
            return hasVideo;
        } else {
            Log.i("TestFile",
                    "SD card is not avaiable/writeable right now.");
            ToastUtils.showToastShort(activity, "无SD卡，请插入SD卡后再试");
            return false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables finishActivity after onSaveInstanceState disabled it.
        isFinish = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // From here until onResume, finishActivity ignores the end of a recording; the recorder is
        // stopped as well.
        isFinish = false;
        mRecorderView.stop();
    }

    /**
     * 录制结束后保存视频路径并生成缩略图
     */
    private void finishActivity() {
        if (isFinish && mRecorderView != null) {
            isStart = false;
            videoPath = mRecorderView.getmRecordFile().getAbsolutePath();

            double size = mRecorderView.getmRecordFile().getTotalSpace() / 1000 / 1000 / 1000;
            DecimalFormat df = new DecimalFormat("###.00");
            size0 = df.format(size);
            Log.e("apinow", "size0====" + size0);
            Bitmap thumbnailBitmap = Utils.getVoiceBitmap(videoPath, 640, 480);
            // The thumbnail path swaps the last four characters for .jpg, so /x/clip.mp4 becomes
            // /x/clip.jpg; this needs a path at least four characters long.
            String tempBitmapPath = videoPath.substring(0, videoPath.length() - 4);
            thumbPath = tempBitmapPath + ".jpg";
            // When the bitmap is null saveBitmap writes nothing, yet thumbPath is still set and
            // passed on.
            saveBitmap(thumbnailBitmap, thumbPath);
            Intent intent = new Intent();
            intent.putExtra("videoPath", videoPath);
            intent.putExtra("thumbPath", thumbPath);
            mdestor.setVisibility(View.VISIBLE);
            mCircleBar.setVisibility(View.VISIBLE);
            mShootBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Deletes any existing file at bitmapPath first, then compresses getimage as PNG into it; PNG
     * ignores the quality value 90. With a null bitmap the old file is still deleted and nothing
     * is written. Errors are printed and not passed to the caller.
     */
    public void saveBitmap(Bitmap getimage, String bitmapPath) {
        File dirPath = new File(bitmapPath);
        if (dirPath.exists()) { //如果这个文件已经存在的话
            dirPath.delete();
        }
        if (getimage != null) {
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(dirPath);
                getimage.compress(Bitmap.CompressFormat.PNG, 90,
                        out);
                out.flush();
                out.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取七牛token
     */
    private synchronized void requestQiniuToken(final String file, final String thumbPath) {
        // Returns before any dialog appears when the network is unavailable.
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            ToastUtils.showToastShort(activity, "网络异常，请检查您的网络");
            return;
        }

        // Dismisses the previous loading dialog before the reference is replaced, so the callbacks
        // below dismiss the current one.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = DialogUtil.loadingDialog(activity);

        // The return of getInstance is ignored; the request goes through the static
        // ApiService.service field.
        ApiService.getInstance();
        ApiService.service.getQiNiuToken(HeaderUtil.getHeader(activity,
                null), new ApiResponHandler() {
            @Override
            public void onData(JSONObject response) throws JSONException {
                JSONObject meta = response.getJSONObject("Meta");
                String msg = meta.getString("Message");
                int Status = meta.getInt("Status");
                // Only status 0 moves on to upload, and it starts with the video (type 0). Any
                // other status closes the loading dialog and shows the message.
                if (Status == 0) {
                    JSONObject object = response.getJSONObject("Response");
                    String qiniuToken = object.optString("Token");
                    String UrlPrefix = object.optString("UrlPrefix");
                    updatePicToQiniu(0, file, qiniuToken, UrlPrefix, thumbPath);
                } else {
                    loadingDialog.dismiss();
                    ToastUtils.showToastShort(activity, msg);
                }
            }
        });
    }

    /**
     * 上传到七牛
     */
    private synchronized void updatePicToQiniu(final int iitype, final String file, final String qiniuToken,
                                               final String UrlPrefix, final String thumbPath) {

        // 指定保存目录
        String dirPath = Environment
                .getExternalStorageDirectory()
                + File.separator + "im/video/";
        // The FileRecorder is built and not kept; an IOException from its constructor is printed
        // and the upload goes ahead.
        try {
            new FileRecorder(dirPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // With these settings a 1.2 MB clip crosses the 512 KB threshold and goes up in five 256
        // KB chunks, while a 400 KB file goes in one request.
        Configuration config = new Configuration.Builder()
                .zone(UpZone.zone()).urlConverter(UpZone.WITH_PORT) // 上传地址取自配置 upApiServerUrl
                .chunkSize(256 * 1024) // 分片上传时，每片的大小
                .putThreshhold(512 * 1024) // 启用分片上传阀值
                .connectTimeout(10) // 链接超时
                .responseTimeout(60) // 服务器响应超时
                .build();
        // A new UploadManager is built on every call.
        UploadManager uploadManager = new UploadManager(config);

        // iitype chooses the key: 1 stores the file under Mp4Name from the server response, and
        // any other value passes a null key, with the stored key read back from the response.
        String key = null;
        if (iitype == 1) {
            key = Mp4Name;
        }
        String token = qiniuToken;
        uploadManager.put(file, key, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info,
                                 JSONObject response) {
                // Type 0 stores the video URL and chains a type-1 upload of thumbPath with the
                // same token and prefix. Type 1 ends the chain by calling setResult with its own
                // URL, videoupdat, and UrlPrefix plus JpgName. In both branches a failure only
                // shows a toast.
                if (iitype == 0) {
                    if (info.isOK()) {
                        String backcllkey = response.optString("key");
                        String pothstring = UrlPrefix + backcllkey;
                        videoupdat = pothstring;
                        Log.e("TAG", "上传成功：" + videoupdat);
                        updatePicToQiniu(1, thumbPath, qiniuToken, UrlPrefix, thumbPath);
                    } else {
                        Toast.makeText(activity, "上传失败",
                                Toast.LENGTH_SHORT).show();

                    }
                } else {
                    if (info.isOK()) {
                        String backcllkey = response.optString("key");
                        String pothstring = UrlPrefix + backcllkey;
                        Log.e("TAG", "JpgName" + UrlPrefix + JpgName);
                        Log.e("TAG", "pothstring" + pothstring);
                        Log.e("TAG", "videoupdat" + videoupdat);
                        // When this upload came straight from WaterMarkForVideo, videoupdat holds
                        // whatever a type-0 upload last set, or null if none ran.
                        setResult(pothstring, videoupdat, UrlPrefix + JpgName);

                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                    } else {
                        Toast.makeText(activity, "上传失败",
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, new UploadOptions(null, null, false,
                new UpProgressHandler() {
                    public void progress(String key, double percent) {
                        Log.e("TAG", "上传进度：" + key + ": " + percent);
                    }
                }, new UpCancellationSignal() {
            public boolean isCancelled() {
                return isCancelled;
            }
        }));
    }

    /**
     * Volatile so a write from onDestroy is seen by whichever thread polls it through
     * UpCancellationSignal. It is never cleared, so every later upload from this instance also
     * reports cancelled.
     */
    private volatile boolean isCancelled = false;

    private void cancell() {
        isCancelled = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Raises the cancel flag so uploads still running are told to stop.
        cancell();
    }

    /**
     * The parameters shadow fields of the same names: videoPath and thumbPath here are uploaded
     * URLs, not local files. It adds the recorder's time count, sets RESULT_OK on the host
     * activity, and finishes it unless it is already finishing.
     */
    protected void setResult(String pothstring, String videoPath,
                             String thumbPath) {
        Intent intent = new Intent();
        intent.putExtra("pothstring", pothstring);
        intent.putExtra("videoPath", videoPath);
        intent.putExtra("thumbPath", thumbPath);
        int timeCount = mRecorderView.getTimeCount();
        intent.putExtra("time", timeCount);
        activity.setResult(Activity.RESULT_OK, intent);
        if (!getActivity().isFinishing())
            getActivity().finish();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen with a clip discards it: the timer stops, views reset as on restart,
        // videoPath is cleared so upload does nothing, and the file is deleted.
        if (hasVideo) {
            Message message = new Message();
            message.what = 1;
            handlerStop.sendMessage(message);
            hasVideo = false;
            totalTime = 1;
            tvTimeOut.setText("");
            mCircleBar.setProgress(0);
            pb.setProgress(0);
            pb1.setProgress(10);
            mShootBtn.setVisibility(View.VISIBLE);
            mdestor.setVisibility(View.GONE);
            mCircleBar.setVisibility(View.GONE);
            tvRestart.setVisibility(View.GONE);
            tvUpload.setVisibility(View.GONE);
            videoPath = null;
            mRecorderView.stop(1);
            if (mRecorderView.getmRecordFile().exists()) {
                mRecorderView.getmRecordFile().delete();
            }
            isStart = true;
        }
    }

    private int mWidth;
    private int mHeight;

    /**
     * Message 1 removes any pending tick of runnable and so stops the timer; it is sent by tick
     * eleven, the stop button and onPause, and other what values only reach the default handling.
     */
    final Handler handlerStop = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    handler2.removeCallbacks(runnable);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Builds Qiniu processing parameters with slash and comma already percent-encoded as %2f and
     * %2c. They transcode to mp4, draw the text from DateTimeUtil.format3String in the
     * bottom-right corner at font size 40 in white, and save to a Base64-encoded bucket:key target
     * built from thumbPath. The key and bucket entries are returned alongside.
     */
    private Map<String, String> getMap(String thumbPath) {
        Map<String, String> map = new HashMap<>();
        map.put("fops", "avthumb%2fmp4%2fEncodedText%2f" + DateTimeUtil.format3String() + "%2fGravityText%2fSouthEast%2fFontSize%2f40%2fEncodeFontColor%2f" + Base64Util.getBase64("white") + "%2csaveas%2f" + Base64Util.getBase64("gtyy:ZLSJ" + thumbPath));
        map.put("key", thumbPath);
        map.put("bucket", "gtyy");
        return map;
    }

    /**
     * Asks the server, with the logged-in user's header and the computed width, for an upload
     * token plus Mp4Name and JpgName, then uploads the video under Mp4Name as a type-1 upload.
     * Status 100 sends the user to login, and any other non-zero status shows msg.
     */
    private void WaterMarkForVideo(final String file, final String thumbPath, int width) {
        Log.e("TAG", "Width=" + width);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = DialogUtil.loadingDialog(activity);
        ApiService.getInstance();
        ApiService.service.WaterMarkForVideo(HeaderUtil.getHeader(getActivity(), App.getInstance().getLoginUser()),
                width,
                new ApiResponHandler() {
                    @Override
                    public void onData(JSONObject response) throws JSONException {
                        JSONObject meta = response.getJSONObject("Meta");
                        String msg = meta.getString("Message");
                        int status = meta.getInt("Status");
                        if (status == 0) {
                            JSONObject Response = response.getJSONObject("Response");
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            Mp4Name = Response.optString("Mp4Name");
                            UpToken = Response.optString("UpToken");
                            JpgName = Response.optString("JpgName");
                            String UrlPrefix = Response.optString("UrlPrefix");
                            updatePicToQiniu(1, file, UpToken, UrlPrefix, thumbPath);
                        } else if (status == 100) {
                            goLoginActivity(getActivity(), 0);
                        } else {
                            ToastUtils.showWarmBottomToast(getActivity(), msg,
                                    150);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode) {
                        // Uses the application instance as the toast's context rather than the
                        // fragment's activity.
                        super.onFailure(statusCode);
                        ToastUtils.showWarmBottomToast(App.getInstance(), "网络不给力，请检查网络", 0);
                    }

                    @Override
                    public void onFinish() {
                        // Dismisses the loading dialog here as well as in the status-0 branch, so
                        // the dialog also closes on error statuses.
                        super.onFinish();
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                    }
                });
    }
}
