/*
 * Shows one item of a service photo list at full size. A ServicePhotoBean, from the arguments or
 * from setPhotoBean, picks between an image layout (scd_cre_type 1) and a video layout (type 2); a
 * video's URL and thumbnail go into videoUrl and thumboath. Tapping the start overlay plays the
 * URL in a FullScreenVideoView, asking first when not on Wi-Fi; once the video is prepared, a
 * Timer posts message 1 each second so mHandler refreshes the seek bar on the main thread.
 * showOrHide slides the overlay controls in and out and hides them again 5 seconds after showing
 * them, while horizontal swipes on the video seek in proportion to screen width. For videos only,
 * a broadcast receiver seeks playback and a ScreenListener pauses it; onDestroy stops the polling
 * loop and releases the timer, the receiver and the listener.
 */
package com.symetia.wzfws.fragments.service;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.symetia.wzfws.App;
import com.symetia.wzfws.R;
import com.symetia.wzfws.annotation.InjectView;
import com.symetia.wzfws.base.BaseFragment;
import com.symetia.wzfws.beans.ServicePhotoBean;
import com.symetia.wzfws.utils.DensityUtil;
import com.symetia.wzfws.utils.DialogUtil;
import com.symetia.wzfws.utils.ImageUILUtils;
import com.symetia.wzfws.utils.NetworkUtil;
import com.symetia.wzfws.utils.ScreenListener;
import com.symetia.wzfws.utils.StringUtil;
import com.symetia.wzfws.utils.ToastUtils;
import com.symetia.wzfws.views.FullScreenVideoView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 查看大图视频问子模块
 */
public class LookItemVideoFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = LookItemVideoFragment.class.getSimpleName();

    /**
     * Host activity, cached in onInitView; setPhotoBean and setUserVisibleHint treat null here as
     * not yet initialized and then leave the views alone.
     */
    private Activity activity;

    /**
     * Created and registered only for video items in initDatas; onDestroy unregisters it and
     * clears the field, so null here means there is nothing to unregister.
     */
    public HealthClassDetailFragmentBroadcastReceiver receiver;

    @InjectView(R.id.bt_video_class_detai_play)
    private ImageView mPlay;
    @InjectView(R.id.tv_video_class_detail_vname)
    private TextView mTv_vName;
    @InjectView(R.id.tv_video_class_detail_videotitle)
    private TextView mTv_videoTitle;
    @InjectView(R.id.bt_vidoe_class_detai_seekbar)
    private SeekBar mSeekBar;
    @InjectView(R.id.rl_video_class_detail_StartP)
    private RelativeLayout mRl_start;
    @InjectView(R.id.video_deView)
    private FullScreenVideoView mVideo;
    @InjectView(R.id.iv_video_class_detail_startP)
    private ImageView mStartPlay;
    @InjectView(R.id.iv_video_class_detail_videoPic)
    private ImageView mVideoPic;
    @InjectView(R.id.iv_video_class_full_video)
    private ImageView mVideofrimg;
    @InjectView(R.id.item_img_lay)
    private LinearLayout item_img_lay;
    @InjectView(R.id.item_void_lay)
    private LinearLayout item_void_lay;
    @InjectView(R.id.img_item_view)
    private ImageView img_item_view;
    /**
     * Non-Wi-Fi confirmation dialog, built on the first start click and reused afterwards.
     */
    Dialog dialog1;

    Dialog loadingDialog;

    /**
     * Playback source; stays empty for image items, and both playVideo and the start click refuse
     * to play while it is empty.
     */
    private String videoUrl = "";
    private String thumboath = "";


    private AudioManager mAudioManager;

    @InjectView(R.id.video_pbar_ll)
    private RelativeLayout video_pbar_ll;

    /**
     * Last seek position in milliseconds taken from the broadcast receiver's intent.
     */
    private int currentTime;

    /**
     * In pixels; forward and backward divide a swipe distance by this width to get a fraction of
     * the video's duration.
     */
    private float width;// 屏幕宽度
    private float height;// 屏幕高度
    View view;

    private int widthtt;

    private boolean deilType = false;

    App app;

    ServicePhotoBean photoBean;


    /**
     * Read from the arguments' "voidtype" int (0 when absent) and only logged in
     * setUserVisibleHint.
     */
    int voidtype = 0;

    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.look_item_video_fr;
    }

    @Override
    protected void onInitView(View view, Bundle savedInstanceState) {
        super.onInitView(view, savedInstanceState);
        activity = getActivity();
        this.view = view;
        app = (App) activity.getApplication();
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        widthtt = wm.getDefaultDisplay().getWidth();
        mAudioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        mPlay.setOnClickListener(this);
        mSeekBar.setOnSeekBarChangeListener(mSeekBarChangeListener);
        mStartPlay.setOnClickListener(this);
        // Top and bottom control bars animated by showOrHide; they must be found before any click
        // or touch can toggle them.
        mTopView = view.findViewById(R.id.rl_video_class_detail_rv);
        mBottomView = view.findViewById(R.id.rl_video_class_detail_bv);
        // Starts the 500 ms polling loop that shows the loading bar until the video plays.
        handler.post(Prorunnable);
        // Runs after the listeners are set and the views are found, because it changes layout
        // visibility and may register the receiver.
        initDatas(view);
    }

    protected void initDatas(View view) {

        // Arguments carry the bean under "ServicePhotoBean" and an int under "voidtype"; without
        // arguments photoBean keeps whatever setPhotoBean stored, and the switch below
        // dereferences it, so one of the two must supply a bean.
        Bundle b = getArguments();
        if (b != null) {
            photoBean = (ServicePhotoBean) b.getSerializable("ServicePhotoBean");
            voidtype = b.getInt("voidtype");
        }

        // Type 1 shows the image layout and loads scd_upload_path into it; type 2 shows the video
        // layout and keeps scd_upload_path as the URL and scd_photo_path as the thumbnail; any
        // other value changes nothing.
        switch (photoBean.scd_cre_type) {
            case 1:
                item_img_lay.setVisibility(View.VISIBLE);
                item_void_lay.setVisibility(View.GONE);

                if (!StringUtil.isEmpty(photoBean.scd_upload_path)) {
                    ImageUILUtils.displayImage(photoBean.scd_upload_path, img_item_view);
                }
                break;
            case 2:
                item_img_lay.setVisibility(View.GONE);
                item_void_lay.setVisibility(View.VISIBLE);

                videoUrl = photoBean.scd_upload_path;
                thumboath = photoBean.scd_photo_path;
                break;

            default:
                break;
        }

        // Video-only setup: the thumbnail, the screen size and swipe threshold used for seeking,
        // and the receiver and screen listener that onDestroy releases.
        if (photoBean.scd_cre_type == 2) {
            //视频
            if (!StringUtil.isEmpty(thumboath)) {
                Log.e("now","thumboath:"+thumboath);
                ImageUILUtils.displayImage(thumboath, mVideoPic);
            }

            width = DensityUtil.getWidthInPx(view.getContext());
            height = DensityUtil.getHeightInPx(view.getContext());
            // Swipe threshold of 18 dp converted to pixels, e.g. 54 px at density 3; movements at
            // or below it count as taps in the touch listener.
            threshold = DensityUtil.dip2px(view.getContext(), 18);

            receiver = new HealthClassDetailFragmentBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(HealthClassDetailFragmentBroadcastReceiver.Name);
            // Registered on the activity, so it must be unregistered from that same activity, as
            // onDestroy does.
            getActivity().registerReceiver(receiver, filter);
            screenListener = new ScreenListener(getActivity());
            screenListener.begin(new ScreenListener.ScreenStateListener() { // 监听系统主屏幕操作

                @Override
                public void onUserPresent() {

                    Log.e("onUserPresent", "onUserPresent");
                }

                @Override
                public void onScreenOn() {

                    Log.e("onScreenOn", "onScreenOn");
                }

                @Override
                public void onScreenOff() {
                    // Turning the screen off pauses playback and puts back the play icon so the
                    // button matches the paused state.
                    mVideo.pause();
                    mPlay.setImageResource(R.drawable.vedio_play_btn);
                }
            });
        }
    }

    public void setPhotoBean(ServicePhotoBean photoBean) {
        // Applies the layout only when no bean was set before and the views exist (activity is set
        // in onInitView); the bean itself is stored in every case for initDatas and
        // setUserVisibleHint to use.
        if (this.photoBean == null & activity != null) {
            switch (photoBean.scd_cre_type) {
                case 1:
                    item_img_lay.setVisibility(View.VISIBLE);
                    item_void_lay.setVisibility(View.GONE);

                    if (!StringUtil.isEmpty(photoBean.scd_upload_path)) {
                        ImageUILUtils.displayImage(photoBean.scd_upload_path, img_item_view);
                    }
                    break;
                case 2:
                    item_img_lay.setVisibility(View.GONE);
                    item_void_lay.setVisibility(View.VISIBLE);

                    videoUrl = photoBean.scd_upload_path;
                    thumboath = photoBean.scd_photo_path;
                    break;

                default:
                    break;
            }
        }
        this.photoBean = photoBean;
    }

    public ServicePhotoBean getPhotoBean() {
        return photoBean;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        Log.e("now", "voidtype:" + voidtype + ";isVisibleToUser:" + isVisibleToUser);

        if (photoBean != null) {
            Log.e("now", "photoBean.scd_upload_path:" + photoBean.scd_upload_path);
        } else {
            Log.e("now", "photoBean===null");
        }

        if (isVisibleToUser) {
            // Reapplies the same type switch as initDatas each time the page becomes visible, so a
            // bean supplied later still gets its layout and URL.
            if (photoBean != null & activity != null) {
                switch (photoBean.scd_cre_type) {
                    case 1:
                        item_img_lay.setVisibility(View.VISIBLE);
                        item_void_lay.setVisibility(View.GONE);

                        if (!StringUtil.isEmpty(photoBean.scd_upload_path)) {
                            ImageUILUtils.displayImage(photoBean.scd_upload_path, img_item_view);
                        }
                        break;
                    case 2:
                        item_img_lay.setVisibility(View.GONE);
                        item_void_lay.setVisibility(View.VISIBLE);

                        videoUrl = photoBean.scd_upload_path;
                        thumboath = photoBean.scd_photo_path;
                        break;

                    default:
                        break;
                }
            }
        } else {
            // Hiding the page pauses a playing video and shows the play icon; a paused or idle
            // video is left as it is.
            if (mVideo != null) {
                if (mVideo.isPlaying()) {
                    mVideo.pause();
                    mPlay.setImageResource(R.drawable.vedio_play_btn);
                }
            }
        }
    }


    private View mTopView, mBottomView;// 顶部和底部
    private int threshold;
    // 触摸标识
    private final static int FLAG_LEFT = 0;
    /**
     * Swipe classes chosen by the touch listener: FLAG_LEFT for mostly vertical moves, which do
     * nothing, and FLAG_RIGHT for mostly horizontal ones, which seek.
     */
    private final static int FLAG_RIGHT = 1;

    /**
     * Milliseconds the controls stay visible before hideRunnable toggles them away.
     */
    private final static int HIDE_TIME = 5000;

    /**
     * 显示或隐藏控件
     */
    private void showOrHide() {
        // The top bar's visibility decides the direction for both bars, so the two are expected to
        // be shown and hidden together.
        if (mTopView.getVisibility() == View.VISIBLE) {

            // clearAnimation cancels a slide still running; GONE is set only in onAnimationEnd, so
            // the bar stays drawn while it slides out.
            mTopView.clearAnimation();
            Animation animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.option_leave_from_top);
            animation.setAnimationListener(new AnimationImp() {

                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    mTopView.setVisibility(View.GONE);
                }
            });
            mTopView.startAnimation(animation);

            mBottomView.clearAnimation();
            Animation animation1 = AnimationUtils.loadAnimation(view.getContext(), R.anim.option_leave_from_bottom);
            animation1.setAnimationListener(new AnimationImp() {

                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    mBottomView.setVisibility(View.GONE);
                }
            });
            mBottomView.startAnimation(animation1);
        } else {

            // Bars are made visible before the entry animation starts so the animation has a
            // visible view to draw.
            mTopView.setVisibility(View.VISIBLE);
            mTopView.clearAnimation();
            Animation animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.option_entry_from_top);
            mTopView.startAnimation(animation);

            mBottomView.setVisibility(View.VISIBLE);
            mBottomView.clearAnimation();
            Animation animation1 = AnimationUtils.loadAnimation(view.getContext(), R.anim.option_entry_from_bottom);
            mBottomView.startAnimation(animation1);
            // Removing before posting leaves only one pending auto-hide, so the controls hide 5000
            // ms after the latest show.
            mHandler.removeCallbacks(hideRunnable);
            mHandler.postDelayed(hideRunnable, HIDE_TIME);
        }
    }

    /**
     * 设置返回结果
     */
    protected void setResult() {
        // Pops the activity's back stack only when a target fragment is set; otherwise nothing
        // happens.
        if (getTargetFragment() != null) {
            Intent data = new Intent();
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Created in onPrepared; each new prepare cancels the previous timer, and onDestroy cancels
     * the last one.
     */
    private Timer timer;
    private ScreenListener screenListener;

    /**
     * Main-thread handler that runs the Prorunnable loop; the numbered messages go to mHandler
     * instead.
     */
    Handler handler = new Handler();

    Runnable Prorunnable = new Runnable() {

        public void run() {
            // While the video is not playing, the loading bar is shown and the loop repeats every
            // 500 ms; once it plays, the bar is hidden and message 3 ends the loop.
            if (!mVideo.isPlaying()) {
                video_pbar_ll.setVisibility(View.VISIBLE);
            } else {
                video_pbar_ll.setVisibility(View.GONE);
                // Message 3 is handled after run returns, so its removeCallbacks also removes the
                // repost queued just below and the loop stops.
                mHandler.sendEmptyMessage(3);
            }
            handler.postDelayed(Prorunnable, 500);
        }
    };

    /**
     * No-op listener so the anonymous subclasses in showOrHide override only onAnimationEnd.
     */
    private class AnimationImp implements Animation.AnimationListener {

        public void onAnimationEnd(Animation animation) {
        }

        public void onAnimationRepeat(Animation animation) {
        }

        public void onAnimationStart(Animation animation) {
        }
    }

    private SeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        public void onStopTrackingTouch(SeekBar seekBar) {
            // Reschedules the auto-hide that onStartTrackingTouch cancelled, so the controls do
            // not vanish in the middle of a drag.
            mHandler.postDelayed(hideRunnable, HIDE_TIME);
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
            mHandler.removeCallbacks(hideRunnable);
        }

        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags seek; the setProgress calls from mHandler and the seek helpers pass
            // fromUser false, so they do not trigger another seek.
            if (fromUser) {
                // Progress is a percentage of the duration: for a 200000 ms video, progress 25
                // gives 200000 * 25 / 100 = 50000 ms.
                int time = (int) mVideo.getDuration() * progress / 100;
                mVideo.seekTo(time);
            }
        }
    };

    /**
     * showOrHide toggles, so if this runs while the controls are hidden it shows them.
     */
    private Runnable hideRunnable = new Runnable() {

        public void run() {
            showOrHide();
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 comes from the playback Timer each second, 2 toggles the controls, and 3
            // stops the Prorunnable loop.
            switch (msg.what) {
                case 1:
                    if (mVideo.getCurrentPosition() > 0) {
                        // Progress is position * 100 / duration, e.g. 30000 ms of a 120000 ms
                        // video gives 25.
                        int progress = mVideo.getCurrentPosition() * 100 / mVideo.getDuration();
                        mSeekBar.setProgress(progress);
                        // Within the last 100 ms the bar drops back to 0, matching the reset in
                        // onCompletion.
                        if (mVideo.getCurrentPosition() > mVideo.getDuration() - 100) {
                            mSeekBar.setProgress(0);
                        }
                        // Secondary progress shows the buffered share of the stream, also as a
                        // percentage.
                        mSeekBar.setSecondaryProgress(mVideo.getBufferPercentage());
                    } else {
                        mSeekBar.setProgress(0);
                    }
                    break;
                case 2:
                    showOrHide();
                    break;

                case 3:
                    handler.removeCallbacks(Prorunnable);
                    break;

                default:
                    break;
            }
        }
    };


    /**
     * Tap flag for the touch listener; cleared when the finger moved beyond the threshold and set
     * back to true after every ACTION_UP.
     */
    private boolean isClick = true;

    private View.OnTouchListener mTouchListener = new View.OnTouchListener() {

        public boolean onTouch(View v, MotionEvent event) {
            float x = event.getX();
            float y = event.getY();

            int mFlag = -1;


            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // mLastMotionX/Y anchor the swipe deltas, and startX/startY keep the press
                    // point for tap detection.
                    mLastMotionX = x;
                    mLastMotionY = y;
                    startX = (int) x;
                    startY = (int) y;
                    break;
                // Movement beyond the threshold on either axis between down and up marks a drag,
                // so the controls are not toggled.
                case MotionEvent.ACTION_UP:
                    // 判断是否是"点击"
                    if (Math.abs(x - startX) > threshold || Math.abs(y - startY) > threshold) {
                        isClick = false;
                    }

                    mLastMotionX = 0;
                    mLastMotionY = 0;
                    startX = 0;
                    if (isClick) {
                        showOrHide();
                    }
                    // Reset so the next gesture starts out as a tap.
                    isClick = true;
                    break;
                // Deltas are measured from the last anchor, which moves only after a move beyond
                // the threshold, so small moves add up until one axis passes it.
                case MotionEvent.ACTION_MOVE:

                    float deltaX = x - mLastMotionX;// x轴距离
                    float deltaY = y - mLastMotionY;// y轴距离
                    float absDeltaX = Math.abs(deltaX);
                    float absDeltaY = Math.abs(deltaY);
                    // With both axes past the threshold the larger one decides, and with only one
                    // past it that axis decides; e.g. threshold 54, dx 120, dy 60 gives
                    // FLAG_RIGHT.
                    if (absDeltaX > threshold && absDeltaY > threshold) {
                        if (absDeltaX < absDeltaY) {

                            mFlag = FLAG_LEFT;
                        } else {
                            mFlag = FLAG_RIGHT;
                        }
                    } else if (absDeltaX < threshold && absDeltaY > threshold) {

                        mFlag = FLAG_LEFT;
                    } else if (absDeltaX > threshold && absDeltaY < threshold) {

                        mFlag = FLAG_RIGHT;
                    } else {
                        // 移动距离不足，不更新起点
                        break;
                    }
                    // Vertical swipes are classified but do nothing; horizontal ones seek forward
                    // when moving right and backward when moving left.
                    switch (mFlag) {
                        case FLAG_LEFT:
                            break;
                        case FLAG_RIGHT:
                            if (deltaX > 0) {

                                // A position of 0 blocks seeking in either direction.
                                if (mVideo.getCurrentPosition() != 0) {
                                    forward(absDeltaX);
                                }
                            } else if (deltaX < 0) {

                                if (mVideo.getCurrentPosition() != 0) {
                                    backward(absDeltaX);
                                }
                            }
                            break;
                    }
                    mLastMotionX = x;
                    mLastMotionY = y;
                    break;
            }
            // Returning true consumes every event, so the video view's own onTouchEvent is not
            // called.
            return true;
        }
    };

    private float mLastMotionX;
    private float mLastMotionY;
    private int startX;
    private int startY;

    private void playVideo() {
        Log.e("now", "videoUrl:" + videoUrl);
        // Each call sets new prepared, error, completion and touch listeners on mVideo, replacing
        // those set before.
        if (!StringUtil.isEmpty(videoUrl)) {
            mVideo.setVideoPath(videoUrl);
            mVideo.requestFocus();
            mVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                public void onPrepared(MediaPlayer mp) {
                    // Hands the decoded video size to FullScreenVideoView before playback starts.
                    mVideo.setVideoWidth(mp.getVideoWidth());
                    mVideo.setVideoHeight(mp.getVideoHeight());

                    mVideo.start();

                    // Seeks to playTime only when it is nonzero, so 0 plays from the start.
                    if (playTime != 0) {
                        mVideo.seekTo(playTime);
                    }
                    mHandler.removeCallbacks(hideRunnable);
                    mHandler.postDelayed(hideRunnable, HIDE_TIME);
                    mVideofrimg.setVisibility(View.GONE);
                    // An earlier timer is cancelled so a second prepare cannot leave two timers
                    // posting progress.
                    if (timer != null) {
                        timer.cancel();
                    }
                    timer = new Timer();
                    timer.schedule(new TimerTask() {

                        public void run() {
                            // The TimerTask runs on the Timer's own thread, so it only posts
                            // message 1 and mHandler updates the seek bar on the main thread.
                            mHandler.sendEmptyMessage(1);
                        }
                    }, 0, 1000);
                }
            });
            // 网络出错
            mVideo.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {

                    Log.e("now", "what:" + what);
                    Log.e("now", "what:" + what);
                    Log.e("now", "extra:" + extra);
                    // Logs a message for particular what/extra pairs; returning false makes the
                    // MediaPlayer call the completion listener, which resets the play icon and the
                    // seek bar.
                    if (what == 100) {
                        Log.e("now", "网络服务错误");
                    } else if (what == 1) {
                        if (extra == -1004) {
                            Log.e("now", "文件不存在或错误");
                        } else if (extra == -110) {
                            Log.e("now", "超时");
                        }
                    }
                    return false;
                }
            });


            mVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    mPlay.setImageResource(R.drawable.vedio_play_btn);
                    mSeekBar.setProgress(0);
                }
            });
            // The touch listener is attached only here, once a URL is set, so swipes and taps on
            // the video do nothing before playVideo runs.
            mVideo.setOnTouchListener(mTouchListener);
        } else {
            ToastUtils.showToastShort(activity, "当前视频不可播放，请稍后重试!");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_video_class_detai_play:
                // Toggles playback and swaps the icon: the stop icon while playing, the play icon
                // while paused.
                if (mVideo.isPlaying()) {
                    mVideo.pause();
                    mPlay.setImageResource(R.drawable.vedio_play_btn);
                } else {
                    mVideo.start();
                    mPlay.setImageResource(R.drawable.vedio_stop_btn);

                }
                break;

            case R.id.iv_video_class_detail_startP:
                // On Wi-Fi playback starts at once: the start overlay is hidden, showOrHide
                // toggles the controls, and playVideo prepares the stream.
                if (!StringUtil.isEmpty(videoUrl)) {
                    if (NetworkUtil.isWifi(getActivity())) {
                        mRl_start.setVisibility(View.GONE);
                        showOrHide();
                        playVideo();
                    } else {
                        // The first non-Wi-Fi click builds the confirmation dialog through
                        // DialogUtil and wires its buttons; later clicks reuse it and show it
                        // again only if it is not already showing.
                        if (dialog1 == null) {
                            dialog1 = new Dialog(getActivity(), R.style.NormalDialog2);
                            View view = DialogUtil.showDialog(getActivity(), R.layout.dialog_info_layout, dialog1);
                            TextView title = (TextView) view.findViewById(R.id.second_desc);
                            TextView ok = (TextView) view.findViewById(R.id.ok);
                            ok.setText("继续");
                            TextView cancel = (TextView) view.findViewById(R.id.cancel);
                            cancel.setText("取消");
                            title.setText("当前网络在非WIFI环境，是否继续？");
                            cancel.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    dialog1.dismiss();
                                }
                            });
                            ok.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // The continue button runs the same start steps as the Wi-Fi
                                    // branch.
                                    dialog1.dismiss();
                                    mRl_start.setVisibility(View.GONE);
                                    showOrHide();
                                    playVideo();
                                }
                            });
                        } else {
                            if (!dialog1.isShowing()) {
                                dialog1.show();
                            }
                        }

                    }
                } else {
                    ToastUtils.showToastShort(activity, "当前视频不可播放，请稍后重试!");
                }
                break;

            default:
                break;
        }
    }

    /**
     * Seeks to the "currentTime" extra (milliseconds, default 0) and sets the bar to its
     * percentage, e.g. 45000 of 180000 ms gives 25.
     */
    public class HealthClassDetailFragmentBroadcastReceiver extends BroadcastReceiver {
        public static final String Name = "com.ymy.gukedayisheng.broadcast.HealthClassDetailFragmentBroadcastReceiver";

        @Override
        public void onReceive(Context context, Intent intent) {
            currentTime = intent.getIntExtra("currentTime", 0);
            mVideo.seekTo(currentTime);
            mSeekBar.setProgress(currentTime * 100 / mVideo.getDuration());

        }
    }

    private int playTime;

    /**
     * 屏幕向左滑 快退
     */
    private void backward(float delataX) {
        // The seek distance is the swipe's share of screen width times the duration: 54 px of a
        // 1080 px screen on a 200000 ms video gives 54 / 1080 * 200000 = 10000 ms back.
        int current = mVideo.getCurrentPosition();
        int backwardTime = (int) (delataX / width * mVideo.getDuration());
        int currentTime = current - backwardTime;
        mVideo.seekTo(currentTime);
        mSeekBar.setProgress(currentTime * 100 / mVideo.getDuration());
    }

    /**
     * 屏幕向右滑 快进
     */
    private void forward(float delataX) {
        // Same scaling as backward but added instead of subtracted; the bar then shows the new
        // position as a percentage.
        int current = mVideo.getCurrentPosition();
        int forwardTime = (int) (delataX / width * mVideo.getDuration());
        int currentTime = current + forwardTime;
        mVideo.seekTo(currentTime);
        mSeekBar.setProgress(currentTime * 100 / mVideo.getDuration());
    }

    @Override
    public void onDestroy() {
        // Message 3 stops the Prorunnable loop; then the timer, receiver and screen listener are
        // released before the base teardown, and each field is nulled so a repeat call skips it.
        mHandler.sendEmptyMessage(3);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (receiver != null) {
            activity.unregisterReceiver(receiver);
            receiver = null;
        }
        if (screenListener != null) {
            screenListener.end();
            screenListener = null;
        }
        super.onDestroy();
    }
}
