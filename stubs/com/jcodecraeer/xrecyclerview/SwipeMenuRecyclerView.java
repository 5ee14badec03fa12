/*
 * Stand-in for the xrecyclerview library's SwipeMenuRecyclerView, which no registry serves:
 * a RecyclerView with pull-to-refresh and load-more, written from the app's callers
 * (MainFragment, MessageFragment).
 */
package com.jcodecraeer.xrecyclerview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Pulling down at the top of the list past {@link #headerHeight} and letting go starts a refresh;
 * the header stays open until {@link #refreshComplete()}. Coming to rest with the last item in
 * view starts a load-more, shown by a bar at the bottom until {@link #loadMoreComplete()}.
 * The adapter is not wrapped, so adapter positions stay the data positions.
 */
public class SwipeMenuRecyclerView extends RecyclerView {

    /** Receives the refresh and load-more requests. */
    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    /** The pull is followed at half the finger's distance. */
    private static final float DRAG_RATE = 2f;

    private LoadingListener loadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;

    /** How far the list is drawn pulled down; the header text sits in this band. */
    private float pullOffset;
    private float lastY = -1;
    private boolean releasingPull;
    private final int headerHeight;
    private final int footerHeight;
    private ValueAnimator offsetAnimator;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint();

    public SwipeMenuRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeMenuRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = getResources().getDisplayMetrics().density;
        headerHeight = (int) (50 * density);
        footerHeight = (int) (40 * density);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
        barPaint.setColor(0xf0f5f5f5);
        // dispatchDraw draws the header and footer, so drawing must not be skipped.
        setWillNotDraw(false);
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
    }

    /** Ends a refresh: the header closes. */
    public void refreshComplete() {
        if (refreshing) {
            refreshing = false;
            animateOffsetTo(0);
        }
    }

    /** Ends a load-more: the footer bar goes away and the next end of list loads again. */
    public void loadMoreComplete() {
        if (loadingMore) {
            loadingMore = false;
            invalidate();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the list is drawn lower, touches are moved by the same amount, so a tap hits the
        // row drawn under the finger.
        float shift = pullOffset;
        ev.offsetLocation(0, -shift);
        boolean handled = super.dispatchTouchEvent(ev);
        ev.offsetLocation(0, shift);
        lastY = ev.getRawY();
        return handled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (pullRefreshEnabled && !refreshing && loadingListener != null) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    float dy = lastY < 0 ? 0 : e.getRawY() - lastY;
                    if (pullOffset > 0 || (dy > 0 && !canScrollVertically(-1))) {
                        cancelOffsetAnimation();
                        setPullOffset(Math.max(0, pullOffset + dy / DRAG_RATE));
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (pullOffset > 0) {
                        boolean refresh = pullOffset >= headerHeight;
                        // The list itself did not take part in the pull: it gets a cancel, not a
                        // fling, and the idle state that follows starts no load-more.
                        releasingPull = true;
                        MotionEvent cancel = MotionEvent.obtain(e);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.onTouchEvent(cancel);
                        cancel.recycle();
                        releasingPull = false;
                        if (refresh) {
                            refreshing = true;
                            animateOffsetTo(headerHeight);
                            loadingListener.onRefresh();
                        } else {
                            animateOffsetTo(0);
                        }
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || loadingListener == null || !loadingMoreEnabled
                || loadingMore || refreshing || releasingPull || getLayoutManager() == null) {
            return;
        }
        int count = getLayoutManager().getItemCount();
        if (count == 0) {
            return;
        }
        int lastVisible = NO_POSITION;
        for (int i = 0; i < getChildCount(); i++) {
            lastVisible = Math.max(lastVisible, getChildAdapterPosition(getChildAt(i)));
        }
        if (lastVisible >= count - 1) {
            loadingMore = true;
            invalidate();
            loadingListener.onLoadMore();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (pullOffset > 0) {
            canvas.save();
            canvas.translate(0, pullOffset);
            super.dispatchDraw(canvas);
            canvas.restore();
            String text;
            if (refreshing) {
                text = "正在刷新...";
            } else if (pullOffset >= headerHeight) {
                text = "释放立即刷新";
            } else {
                text = "下拉刷新";
            }
            drawCentered(canvas, text, pullOffset - headerHeight / 2f);
        } else {
            super.dispatchDraw(canvas);
        }
        if (loadingMore) {
            canvas.drawRect(0, getHeight() - footerHeight, getWidth(), getHeight(), barPaint);
            drawCentered(canvas, "正在加载...", getHeight() - footerHeight / 2f);
        }
    }

    private void drawCentered(Canvas canvas, String text, float centerY) {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        canvas.drawText(text, getWidth() / 2f, centerY - (fm.ascent + fm.descent) / 2, textPaint);
    }

    private void setPullOffset(float offset) {
        pullOffset = offset;
        invalidate();
    }

    private void cancelOffsetAnimation() {
        if (offsetAnimator != null) {
            offsetAnimator.cancel();
            offsetAnimator = null;
        }
    }

    private void animateOffsetTo(float target) {
        cancelOffsetAnimation();
        if (pullOffset == target) {
            return;
        }
        offsetAnimator = ValueAnimator.ofFloat(pullOffset, target);
        offsetAnimator.setDuration(200);
        offsetAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setPullOffset((Float) animation.getAnimatedValue());
            }
        });
        offsetAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (offsetAnimator != null) {
            // Jumps to where the running animation was going.
            offsetAnimator.end();
        }
        super.onDetachedFromWindow();
    }
}
