/*
 * Shows one service item in a fragment, either as a still image or as a video with its own
 * controls, chosen by the item's ScdCreType (1 for image, 2 for video). The item comes from the
 * fragment arguments in onInitView/initDatas or later through setPhotoBean, and setUserVisibleHint
 * re-applies the layout when the page becomes visible and pauses playback when it is hidden.
 * Playback begins from the start button, with a confirm dialog when not on Wi-Fi. A Timer then
 * sends mHandler message 1 each second to move the seek bar, horizontal touch drags seek in
 * proportion to screen width, and taps toggle the top and bottom overlay bars. A 500 ms polling
 * runnable shows the loading overlay until playback is seen running, and onDestroy stops the
 * timer, receiver and screen listener.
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
import com.symetia.wzfws.beans.ServicePhoto1Bean;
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

public class LookItemVideo1Fragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = LookItemVideo1Fragment.class.getSimpleName();
    private Activity activity;
    @InjectView(R.id.img_item_view)
    private ImageView img_item_view;
    @InjectView(R.id.item_img_lay)
    private LinearLayout item_img_lay;
    @InjectView(R.id.item_void_lay)
    private LinearLayout item_void_lay;
    @InjectView(R.id.iv_video_class_detail_videoPic)
    private ImageView mVideoPic;

    @InjectView(R.id.video_deView)
    private FullScreenVideoView mVideo;
    @InjectView(R.id.bt_video_class_detai_play)
    private ImageView mPlay;
    @InjectView(R.id.rl_video_class_detail_StartP)
    private RelativeLayout mRl_start;
    @InjectView(R.id.iv_video_class_detail_startP)
    private ImageView mStartPlay;
    @InjectView(R.id.iv_video_class_full_video)
    private ImageView mVideofrimg;
    @InjectView(R.id.bt_vidoe_class_detai_seekbar)
    private SeekBar mSeekBar;
    @InjectView(R.id.tv_video_class_detail_videotitle)
    private TextView mTv_videoTitle;
    @InjectView(R.id.tv_video_class_detail_vname)
    private TextView mTv_vName;

    /**
     * Overlay bars looked up by id in onInitView rather than injected; showOrHide animates both
     * together and uses mTopView's visibility as the shared state.
     */
    private View mTopView;
    private View mBottomView;
    @InjectView(R.id.video_pbar_ll)
    private RelativeLayout video_pbar_ll;
    /**
     * Screen width in pixels, taken once in onInitView from the default display.
     */
    private int widthtt;
    ServicePhoto1Bean photoBean;
    View view;
    App app;
    Dialog loadingDialog;
    /**
     * Stays empty until a video item (type 2) is applied; onClick and playVideo both show a toast
     * instead of playing while it is empty.
     */
    private String videoUrl = "";
    /**
     * Set to the same upload path as videoUrl; initDatas loads it into mVideoPic as the preview
     * image.
     */
    private String thumboath = "";
    /**
     * Screen width in pixels, used as the divisor in forward/backward so that a drag across the
     * full width maps to the whole duration.
     */
    private float width;
    private float height;
    /**
     * Touch slop in pixels (18dp); a move at or below it on both axes is ignored, and an up event
     * within it counts as a tap.
     */
    private int threshold;
    private boolean deilType = false;
    /**
     * Last position in milliseconds received through HealthClassDetailFragmentBroadcastReceiver.
     */
    private int currentTime;
    /**
     * When non-zero, onPrepared seeks to this position right after starting playback.
     */
    private int playTime;
    public HealthClassDetailFragmentBroadcastReceiver receiver;
    /**
     * Read from the "voidtype" argument and only written to the log.
     */
    int voidtype = 0;
    /**
     * Non-Wi-Fi confirm dialog, built on the first tap of the start button and reshown on later
     * taps.
     */
    Dialog dialog1;
    private Timer timer;
    private ScreenListener screenListener;

    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.look_item_video_fr;
    }

    private AudioManager mAudioManager;

    @Override
    protected void onInitView(View view, Bundle savedInstanceState) {
        // Views and listeners are set up before initDatas, because initDatas writes to the
        // injected containers and uses activity; Prorunnable is posted here, so the
        // loading-overlay poll starts as soon as the view exists.
        super.onInitView(view, savedInstanceState);
        activity = getActivity();
        this.view = view;
        app = (App) activity.getApplication();
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        widthtt = wm.getDefaultDisplay().getWidth();//屏幕宽度
        mAudioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        mPlay.setOnClickListener(this);
        mSeekBar.setOnSeekBarChangeListener(mSeekBarChangeListener);
        mStartPlay.setOnClickListener(this);
        mTopView = view.findViewById(R.id.rl_video_class_detail_rv);
        mBottomView = view.findViewById(R.id.rl_video_class_detail_bv);
        handler.post(Prorunnable);
        initDatas(view);
    }

    /**
     * Reads the item from the serializable "ServicePhotoBean" argument and the int "voidtype"
     * argument, then shows the image or video container to match.
     */
    protected void initDatas(View view) {
        Bundle b = getArguments();
        if (b != null) {
            photoBean = (ServicePhoto1Bean) b.getSerializable("ServicePhotoBean");
            voidtype = b.getInt("voidtype");
        }
        // Type 1 shows the image container and loads the path into img_item_view; type 2 shows the
        // video container and stores the path as both URL and thumbnail; any other value leaves
        // the visibility unchanged.
        switch (photoBean.ScdCreType) {
            case 1:
                //图片
                item_img_lay.setVisibility(View.VISIBLE);
                item_void_lay.setVisibility(View.GONE);
                if (!StringUtil.isEmpty(photoBean.ScdUploadPath)) {
                    ImageUILUtils.displayImage(photoBean.ScdUploadPath, img_item_view);
                }
                break;
            case 2:
                //视频
                item_img_lay.setVisibility(View.GONE);
                item_void_lay.setVisibility(View.VISIBLE);
                videoUrl = photoBean.ScdUploadPath;
                thumboath = photoBean.ScdUploadPath;
                break;
        }

        // Receiver and screen listener are set up only for videos; the receiver is registered on
        // the activity and is unregistered in onDestroy.
        if (photoBean.ScdCreType == 2) {
            if (!StringUtil.isEmpty(thumboath)) {
                Log.e("now", "thumboath:" + thumboath);

                ImageUILUtils.displayImage(thumboath, mVideoPic);
            }
            // Display size in pixels; width drives the drag-to-seek scale in forward/backward.
            width = DensityUtil.getWidthInPx(view.getContext());
            height = DensityUtil.getHeightInPx(view.getContext());
            // For example, at a density of 2.0 this gives 36 px of slop.
            threshold = DensityUtil.dip2px(view.getContext(), 18);
            receiver = new HealthClassDetailFragmentBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(HealthClassDetailFragmentBroadcastReceiver.Name);
            getActivity().registerReceiver(receiver,
                    filter);
            screenListener=new ScreenListener(getActivity());
            // Turning the screen off pauses playback and resets the button to its play icon; the
            // other two callbacks only log.
            screenListener.begin(new ScreenListener.ScreenStateListener() {
                @Override
                public void onUserPresent() {
                    Log.e("onUserPresent","onUserPresent");
                }

                @Override
                public void onScreenOn() {
                    Log.e("onScreenOn","onScreenOn");
                }

                @Override
                public void onScreenOff() {
                    mVideo.pause();
                    mPlay.setImageResource(R.drawable.vedio_play_btn);
                }
            });
        }

    }
    /**
     * Applies the layout only when no item is stored yet and the fragment has been initialized
     * (activity is set in onInitView), then always stores the new item so that later visibility
     * changes use it.
     */
    public void setPhotoBean(ServicePhoto1Bean photoBean1){

        if(photoBean==null&activity!=null){
            switch (photoBean1.ScdCreType) {
                case 1:
                    //图片
                    item_img_lay.setVisibility(View.VISIBLE);
                    item_void_lay.setVisibility(View.GONE);
                    if (!StringUtil.isEmpty(photoBean1.ScdUploadPath)) {
                        ImageUILUtils.displayImage(photoBean1.ScdUploadPath, img_item_view);
                    }
                    break;
                case 2:
                    //视频
                    item_img_lay.setVisibility(View.GONE);
                    item_void_lay.setVisibility(View.VISIBLE);
                    videoUrl = photoBean1.ScdUploadPath;
                    thumboath = photoBean1.ScdUploadPath;
                    break;
            }
        }

        this.photoBean=photoBean1;
    }
    public ServicePhoto1Bean getPhotoBean(){
      return   this.photoBean;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //判断页面是否可见
        //由于是在Fragment环境中，可能会出现Fragment还没有被初始化，这时要检测是否被初始化了
        Log.e("now", "voidtype:" + voidtype + ";isVisibleToUser:" + isVisibleToUser);
        if(photoBean!=null){
            Log.e("now", "photoBean.scd_upload_path:" + photoBean.ScdUploadPath);
        }else{
            Log.e("now", "photoBean===null" );
        }
        if (isVisibleToUser) {
            if (photoBean!=null   & activity != null) {
                // Same image/video switch as initDatas, re-run each time the page becomes visible.
                switch (photoBean.ScdCreType) {
                    case 1:
                        //图片
                        item_img_lay.setVisibility(View.VISIBLE);
                        item_void_lay.setVisibility(View.GONE);
                        if (!StringUtil.isEmpty(photoBean.ScdUploadPath)) {
                            ImageUILUtils.displayImage(photoBean.ScdUploadPath, img_item_view);
                        }
                        break;
                    case 2:
                        //视频
                        item_img_lay.setVisibility(View.GONE);
                        item_void_lay.setVisibility(View.VISIBLE);
                        videoUrl = photoBean.ScdUploadPath;
                        thumboath = photoBean.ScdUploadPath;
                        break;
                }
            }
        } else {
            // When the page is hidden, a running video is paused and the button shows the play
            // icon; mVideo is checked because injection may not have happened yet.
            if (mVideo != null) {
                if (mVideo.isPlaying()) {
                    mVideo.pause();
                    mPlay.setImageResource(R.drawable.vedio_play_btn);

                }
            }

        }
    }


    /**
     * 显示或隐藏标题和底部
     */
    private void showOrHide() {
        // Hides when the top bar is visible, otherwise shows. Hiding plays the leave animations
        // and sets GONE only when each animation ends. Showing sets VISIBLE first so the entry
        // animation can be seen.
        if (mTopView.getVisibility() == View.VISIBLE) {
            // hide
            mTopView.clearAnimation();
            Animation top = AnimationUtils.loadAnimation(view.getContext(), R.anim.option_leave_from_top);
            top.setAnimationListener(new AnimationImp() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    // Setting GONE in the end callback lets the leave animation finish before the
                    // bar is removed from layout.
                    mTopView.setVisibility(View.GONE);
                }
            });
            mTopView.startAnimation(top);

            mBottomView.clearAnimation();
            Animation bottom = AnimationUtils.loadAnimation(view.getContext(), R.anim.option_leave_from_bottom);
            bottom.setAnimationListener(new AnimationImp() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    mBottomView.setVisibility(View.GONE);
                }
            });

            mBottomView.startAnimation(bottom);
        } else {
            // show
            mTopView.setVisibility(View.VISIBLE);
            mTopView.clearAnimation();
            Animation top = AnimationUtils.loadAnimation(view.getContext(), R.anim.option_entry_from_top);
            mTopView.startAnimation(top);

            mBottomView.setVisibility(View.VISIBLE);
            mBottomView.clearAnimation();
            Animation bottom = AnimationUtils.loadAnimation(view.getContext(), R.anim.option_entry_from_bottom);
            mBottomView.startAnimation(bottom);

            // Removing first keeps a single pending auto-hide, so the bars hide HIDE_TIME after
            // the latest show.
            mHandler.removeCallbacks(hideRunnable);
            mHandler.postDelayed(hideRunnable, HIDE_TIME);
        }
    }

    /**
     * No-op listener base, so the anonymous listeners in showOrHide override only onAnimationEnd.
     */
    private class AnimationImp implements Animation.AnimationListener {
        // Empty implementation
        @Override
        public void onAnimationStart(Animation arg0) {
        }

        @Override
        public void onAnimationRepeat(Animation arg0) {
        }

        @Override
        public void onAnimationEnd(Animation arg0) {
        }
    }

    protected void setResult() {
        // Pops the activity's back stack only when a target fragment has been set.
        if (getTargetFragment() != null) {
            Intent intent = new Intent();
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }


    /**
     * Coordinates of the previous counted move, so each ACTION_MOVE measures a delta from the last
     * seek step.
     */
    private float mLastMotionX;
    private float mLastMotionY;
    /**
     * Coordinates of ACTION_DOWN, compared on ACTION_UP to tell a tap from a drag.
     */
    private int startX;
    private int startY;

    /**
     * Milliseconds the overlay bars stay up before hideRunnable hides them.
     */
    private static final int HIDE_TIME = 5000;


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_video_class_detai_play:
                // Toggles play and pause; the play icon is shown while paused and the stop icon
                // while playing.
                if (mVideo.isPlaying()) {
                    mVideo.pause();
                    mPlay.setImageResource(R.drawable.vedio_play_btn);

                } else {
                    mVideo.start();
                    mPlay.setImageResource(R.drawable.vedio_stop_btn);
                }
                break;
            case R.id.iv_video_class_detail_startP:
                // Starting needs a non-empty URL. On Wi-Fi it hides the start cover, toggles the
                // overlay and plays at once; otherwise it asks for confirmation first.
                if (!StringUtil.isEmpty(videoUrl)) {
                    if (NetworkUtil.isWifi(getActivity())) {
                        mRl_start.setVisibility(View.GONE);
                        showOrHide();

                        playVideo();
                    } else {

                        // The first tap builds the dialog through DialogUtil.showDialog and wires
                        // its buttons. Later taps only reshow it if it is not already showing.
                        if (dialog1 == null) {
                            dialog1 = new Dialog(getActivity(), R.style.NormalDialog2);
                            View view = DialogUtil.showDialog(getActivity(), R.layout.dialog_info_layout,
                                    dialog1);
                            TextView title = (TextView) view.findViewById(R.id.second_desc);
                            TextView dialog_ok = (TextView) view.findViewById(R.id.ok);
                            dialog_ok.setText("继续");
                            TextView dialog_cancle = (TextView) view.findViewById(R.id.cancel);
                            dialog_cancle.setText("取消");
                            title.setText("当前网络在非WIFI环境，是否继续？");
                            dialog_cancle.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog1.dismiss();
                                }
                            });
                            dialog_ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Continue runs the same steps as the Wi-Fi path.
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
        }
    }

    private void playVideo() {
        // Sets the source and all player callbacks; nothing plays until onPrepared calls start.
        Log.e("now", "videoUrl:" + videoUrl);
        if (!StringUtil.isEmpty(videoUrl)) {
            mVideo.setVideoPath(videoUrl);
            mVideo.requestFocus();
            mVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Passes the stream's native size to the video view.
                    mVideo.setVideoWidth(mp.getVideoWidth());
                    mVideo.setVideoHeight(mp.getVideoHeight());
                    mVideo.start();
                    if (playTime != 0) {
                        mVideo.seekTo(playTime);
                    }
                    // Starts the auto-hide countdown for the overlay that the start click just
                    // showed.
                    mHandler.removeCallbacks(hideRunnable);
                    mHandler.postDelayed(hideRunnable, HIDE_TIME);

                    // Hides the full-screen button once the stream is prepared.
                    mVideofrimg.setVisibility(View.GONE);
                    if (timer != null) {
                        timer.cancel();
                    }
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // Ticks every second on a Timer thread; posting to mHandler moves the
                            // seek bar update onto the main thread. A new Timer is created on
                            // every prepare, replacing the previous one, and is cancelled in onDestroy.
                            mHandler.sendEmptyMessage(1);
                        }
                    }, 0, 1000);
                }
            });
            // Codes match MediaPlayer's MEDIA_ERROR_SERVER_DIED (100), and MEDIA_ERROR_UNKNOWN (1)
            // with extra MEDIA_ERROR_IO (-1004) or MEDIA_ERROR_TIMED_OUT (-110). The error is only
            // logged, and returning false reports it as unhandled, so the player's default error
            // handling still runs.
            mVideo.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Log.e("now", "what:" + what);
                    Log.e("now", "what:" + what);
                    Log.e("now", "extra:" + extra);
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
                    // At the end, the button returns to the play icon and the seek bar to 0.
                    mPlay.setImageResource(R.drawable.vedio_play_btn);
                    mSeekBar.setProgress(0);
                }
            });
            // Touch seeking and tap toggling are attached only once a source has been set.
            mVideo.setOnTouchListener(mTouchListener);
        } else {
            ToastUtils.showToastShort(activity, "当前视频不可播放，请稍后重试!");
        }

    }

    /**
     * SeekBar进度改变事件
     */
    private SeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        /**
         * 停止拖动
         */
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

            // After a drag ends, the auto-hide countdown is scheduled again.
            mHandler.postDelayed(hideRunnable, HIDE_TIME);

        }

        /**
         * 开始拖动
         */
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

            // Removes the pending auto-hide so the bars stay up while the user drags.
            mHandler.removeCallbacks(hideRunnable);

        }

        /**
         * 正在拖动
         */
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                // Progress is a percentage of the duration: with 200000 ms and progress 25 this
                // seeks to 50000 ms. Only user changes seek, so the timer's own setProgress calls
                // do not feed back into playback.
                int time = mVideo.getDuration() * progress / 100;
                mVideo.seekTo(time);
            }
        }


    };

    /**
     * 隐藏控件
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {

            showOrHide();

        }
    };
    /**
     * Plain handler on the creating thread, used only to repost Prorunnable.
     */
    Handler handler = new Handler();
    /**
     * Every 500 ms, shows the loading overlay while the video is not playing and hides it once
     * playback is running.
     */
    Runnable Prorunnable = new Runnable() {

        @Override
        public void run() {
            if (!mVideo.isPlaying()) {
                video_pbar_ll.setVisibility(View.VISIBLE);
            } else {
                video_pbar_ll.setVisibility(View.GONE);
                // Message 3 is handled after this run returns, so its removeCallbacks also drops
                // the repost queued below, and polling stops once playback is first seen running.
                mHandler.sendEmptyMessage(3);
            }
            handler.postDelayed(Prorunnable, 500);
        }
    };

    /**
     * 接收消息，处理消息
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Before playback the position is 0, so the bar stays at 0 and no percentage
                    // is computed.
                    if (mVideo.getCurrentPosition() > 0) {
                        // For example, 30000 ms into a 120000 ms video gives 25.
                        int progress = mVideo.getCurrentPosition() * 100 / mVideo.getDuration();
                        mSeekBar.setProgress(progress);
                        // Within the last 100 ms the bar is reset to 0.
                        if (mVideo.getCurrentPosition() > (mVideo.getDuration() - 100)) {
                            mSeekBar.setProgress(0);
                        }
                        // Secondary progress shows the buffered percentage reported by the view.
                        mSeekBar.setSecondaryProgress(mVideo.getBufferPercentage());
                    } else {
                        mSeekBar.setProgress(0);
                    }
                    break;
                case 2:
                    showOrHide();
                    break;
                case 3:
                    // Stops the loading poll; also sent from onDestroy.
                    handler.removeCallbacks(Prorunnable);

                    break;

            }
        }
    };
    /**
     * Cleared on ACTION_UP when the finger moved past threshold, then reset to true for the next
     * gesture.
     */
    private boolean isClick = true;
    private View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        // Returns true for every event, so the view keeps receiving MOVE and UP for the gesture it
        // consumed.
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            /**
             * 获取滑动事件坐标X、Y
             */
            float x = event.getX();
            float y = event.getY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mLastMotionX = x;
                    mLastMotionY = y;
                    startX = (int) x;
                    startY = (int) y;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // 触屏拖动播放
                    float deltaX = x - mLastMotionX;
                    float deltaY = y - mLastMotionY;
                    float absDeltaX = Math.abs(deltaX);
                    float absDeltaY = Math.abs(deltaY);
                    // movement判断移动的程度
                    boolean movement = false;
                    // When both axes pass threshold, the larger axis wins. A delta exactly equal
                    // to threshold never counts as past it, so such moves fall to the no-move
                    // branch.
                    if (absDeltaX > threshold && absDeltaY > threshold) {
                        if (absDeltaX < absDeltaY) {
                            movement = true; // 上下
                        } else {
                            movement = false; // 左右
                        }
                    } else if (absDeltaX < threshold && absDeltaY > threshold) {
                        // Vertical moves are classified, but nothing below acts on them.
                        movement = true; // 上下
                    } else if (absDeltaX > threshold && absDeltaY < threshold) {
                        movement = false; // 左右
                    } else {
                        // 没有移动
                        break;
                    }
                    // Horizontal drags seek forward for positive deltaX and backward for negative;
                    // nothing happens while the position is 0, that is, before playback has
                    // advanced.
                    if (!movement) {
                        // 快进，快退播放
                        if (deltaX > 0) {
                            // 快进播放
                            if (mVideo.getCurrentPosition() != 0) {
                                forward(absDeltaX);
                            }
                        } else if (deltaX < 0) {
                            // 快退播放
                            if (mVideo.getCurrentPosition() != 0) {
                                backward(absDeltaX);
                            }
                        }
                    }
                    mLastMotionX = x;
                    mLastMotionY = y;
                    break;
                case MotionEvent.ACTION_UP:
                    // A tap is an up event within threshold of the down point on both axes; only
                    // taps toggle the overlay.
                    if (Math.abs(x - startX) > threshold || Math.abs(y - startY) > threshold) {
                        // 滑动的距离大于设定的值就不执行点击事件
                        isClick = false;
                    }
                    mLastMotionX = 0;
                    mLastMotionY = 0;
                    startX = 0;
                    if (isClick) {
                        showOrHide();
                    }
                    isClick = true;
                    break;
                default:
                    break;
            }
            return true;
        }
    };

    private void backward(float delataX) {
        int current = mVideo.getCurrentPosition();
        // The seek amount is the drag's share of screen width times the duration: a 54 px drag on
        // a 1080 px screen of a 600000 ms video moves back 30000 ms. The seek bar then shows the
        // new position as a percentage.
        int backwardTime = (int) (delataX / width * mVideo.getDuration());
        int currentTime = current - backwardTime;
        mVideo.seekTo(currentTime);
        mSeekBar.setProgress(currentTime * 100 / mVideo.getDuration());
    }

    private void forward(float delataX) {
        int current = mVideo.getCurrentPosition();
        // Same scaling as backward, added to the current position instead of subtracted.
        int forwardTime = (int) (delataX / width * mVideo.getDuration());
        int currentTime = current + forwardTime;
        mVideo.seekTo(currentTime);
        mSeekBar.setProgress(currentTime * 100 / mVideo.getDuration());
    }


    @Override
    public void onDestroy() {
        // Stops the loading poll, cancels the progress timer, unregisters the receiver from the
        // activity it was registered on and ends the screen listener; each field is nulled once
        // released.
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

    /**
     * Seeks to the "currentTime" extra (0 when absent) and sets the seek bar to the matching
     * percentage; initDatas registers it for its Name action on video items only.
     */
    public class HealthClassDetailFragmentBroadcastReceiver extends
            BroadcastReceiver {
        public static final String Name = "com.ymy.gukedayisheng.broadcast.HealthClassDetailFragmentBroadcastReceiver";

        @Override
        public void onReceive(Context context, Intent intent) {
            currentTime = intent.getIntExtra("currentTime", 0);
            mVideo.seekTo(currentTime);
            mSeekBar.setProgress(currentTime * 100 / mVideo.getDuration());
        }
    }
}
