package com.symetia.wzfws.views.pulltorefresh.internal;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symetia.wzfws.R;

/**
 * The header (pull from start) or footer (pull from end) of a pull-to-refresh view: a row with a
 * progress spinner and a text, of which only {@link #setVisibleHeight(int)} pixels show. The
 * header keeps the row at its bottom edge, the footer at its top edge.
 */
public class LoadingLayout extends LinearLayout {

    private static final int ANIMATION_DURATION = 200;

    private final View mContent;
    private final View mProgress;
    private final TextView mText;
    private final int mPullLabel;
    private final int mReleaseLabel;
    private final int mRefreshingLabel;

    private int mVisibleHeight;
    private ValueAnimator mAnimator;

    public LoadingLayout(Context context, boolean fromStart) {
        super(context);
        setOrientation(VERTICAL);
        // The part of the row next to the list shows first, so the row slides in from the list's
        // edge as the height grows.
        setGravity(fromStart ? Gravity.BOTTOM : Gravity.TOP);
        LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, this, true);
        mContent = findViewById(R.id.ptr_content);
        mProgress = findViewById(R.id.ptr_progress);
        mText = (TextView) findViewById(R.id.ptr_text);
        if (fromStart) {
            mPullLabel = R.string.ptr_pull_label;
            mReleaseLabel = R.string.ptr_release_label;
            mRefreshingLabel = R.string.ptr_refreshing_label;
        } else {
            mPullLabel = R.string.ptr_from_bottom_pull_label;
            mReleaseLabel = R.string.ptr_from_bottom_release_label;
            mRefreshingLabel = R.string.ptr_from_bottom_refreshing_label;
        }
        // The layout starts in the pull label with the spinner hidden.
        pullToRefresh();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is always exactly mVisibleHeight, whatever the parent asks; 0 hides it. The
        // children keep their own sizes and are clipped.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mVisibleHeight, MeasureSpec.EXACTLY));
    }

    /** Height of the row when fully shown, in pixels. */
    public int getContentSize() {
        // This needs ptr_content to have a fixed pixel height in the layout. MATCH_PARENT or
        // WRAP_CONTENT would give a negative number here.
        return mContent.getLayoutParams().height;
    }

    public void setVisibleHeight(int height) {
        // A running close animation is cancelled so it cannot overwrite the height that follows
        // the finger.
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        applyHeight(height);
    }

    /** Animates the shown height to the given value. */
    public void smoothSetVisibleHeight(int height) {
        // The animation starts from the current height, so a new one continues where a cancelled
        // one stopped.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(mVisibleHeight, height);
        mAnimator.setDuration(ANIMATION_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyHeight((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    private void applyHeight(int height) {
        // No layout pass is requested when the height is unchanged.
        if (height != mVisibleHeight) {
            mVisibleHeight = height;
            requestLayout();
        }
    }

    /** "下拉刷新" state. */
    public void pullToRefresh() {
        mProgress.setVisibility(View.GONE);
        mText.setText(mPullLabel);
    }

    /** "松开刷新" state. */
    public void releaseToRefresh() {
        mProgress.setVisibility(View.GONE);
        mText.setText(mReleaseLabel);
    }

    /** "正在刷新" state, with the spinner. */
    public void refreshing() {
        mProgress.setVisibility(View.VISIBLE);
        mText.setText(mRefreshingLabel);
    }
}
