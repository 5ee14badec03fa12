package com.symetia.wzfws.views.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.symetia.wzfws.views.pulltorefresh.internal.LoadingLayout;

/**
 * Wraps a scrollable view T. Pulling down while T is at its start grows the header; pulling up
 * while T is at its end grows the footer (Mode.BOTH only). Released past the header or footer's
 * full height, it stays open showing "正在刷新" and the listener's onPullDownToRefresh or
 * onPullUpToRefresh runs; {@link #onRefreshComplete()} closes it again. Subclasses place the two
 * loading layouts inside T.
 */
public abstract class PullToRefreshBase<T extends View> extends FrameLayout {

    /** Pulled distance is divided by this. */
    private static final float FRICTION = 2.0f;

    public enum Mode {
        /** Pull down to refresh only. */
        PULL_FROM_START,
        /** Pull down to refresh and pull up to load more. */
        BOTH
    }

    private enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    private final int mTouchSlop;
    private final LoadingLayout mHeaderLayout;
    private final LoadingLayout mFooterLayout;
    private final T mRefreshableView;

    private Mode mMode = Mode.PULL_FROM_START;
    private State mState = State.RESET;
    private OnRefreshListener2<T> mOnRefreshListener;

    /** The layout being pulled or refreshing. */
    private LoadingLayout mCurrentLayout;
    private float mDownY;
    private float mInitialY;
    private boolean mIsBeingDragged;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderLayout = new LoadingLayout(context, true);
        mFooterLayout = new LoadingLayout(context, false);
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Creates the wrapped view; runs in the constructor, after the loading layouts exist. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when T shows its very start, so a pull down may begin. */
    protected abstract boolean isReadyForPullStart();

    /** True when T shows its very end, so a pull up may begin. */
    protected abstract boolean isReadyForPullEnd();

    /** Called while the footer grows, so the subclass can keep it in sight. */
    protected void onFooterHeightChanged() {
    }

    protected final LoadingLayout getHeaderLayout() {
        return mHeaderLayout;
    }

    protected final LoadingLayout getFooterLayout() {
        return mFooterLayout;
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener = listener;
    }

    /**
     * Ends the refresh (or load more): closes the header and the footer.
     */
    public void onRefreshComplete() {
        mState = State.RESET;
        mHeaderLayout.pullToRefresh();
        mFooterLayout.pullToRefresh();
        mHeaderLayout.smoothSetVisibleHeight(0);
        mFooterLayout.smoothSetVisibleHeight(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    checkStartDrag(ev.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // reached only when T did not take the touch
                mDownY = event.getY();
                mIsBeingDragged = false;
                return mState != State.REFRESHING
                        && (isReadyForPullStart() || (mMode == Mode.BOTH && isReadyForPullEnd()));
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    checkStartDrag(event.getY());
                }
                if (mIsBeingDragged) {
                    pullEvent(event.getY());
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    onRelease();
                    return true;
                }
                break;
        }
        return false;
    }

    /** Starts a pull once the finger has moved past the touch slop towards a ready edge. */
    private void checkStartDrag(float y) {
        if (mState == State.REFRESHING) {
            return;
        }
        float dy = y - mDownY;
        if (Math.abs(dy) <= mTouchSlop) {
            return;
        }
        if (dy > 0 && isReadyForPullStart()) {
            mCurrentLayout = mHeaderLayout;
        } else if (dy < 0 && mMode == Mode.BOTH && isReadyForPullEnd()) {
            mCurrentLayout = mFooterLayout;
        } else {
            return;
        }
        mIsBeingDragged = true;
        mInitialY = y;
    }

    private void pullEvent(float y) {
        float pulled = mCurrentLayout == mHeaderLayout ? y - mInitialY : mInitialY - y;
        int height = Math.max(0, Math.round(pulled / FRICTION));
        mCurrentLayout.setVisibleHeight(height);
        if (mCurrentLayout == mFooterLayout) {
            onFooterHeightChanged();
        }
        State state = height >= mCurrentLayout.getContentSize() ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH;
        if (state != mState) {
            mState = state;
            if (state == State.RELEASE_TO_REFRESH) {
                mCurrentLayout.releaseToRefresh();
            } else {
                mCurrentLayout.pullToRefresh();
            }
        }
    }

    private void onRelease() {
        if (mState != State.RELEASE_TO_REFRESH) {
            mState = State.RESET;
            mCurrentLayout.pullToRefresh();
            mCurrentLayout.smoothSetVisibleHeight(0);
            return;
        }
        mState = State.REFRESHING;
        mCurrentLayout.refreshing();
        mCurrentLayout.smoothSetVisibleHeight(mCurrentLayout.getContentSize());
        if (mOnRefreshListener != null) {
            if (mCurrentLayout == mHeaderLayout) {
                mOnRefreshListener.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener.onPullUpToRefresh(this);
            }
        }
    }

    public interface OnRefreshListener2<V extends View> {
        /** The header was pulled and released: reload from the start. */
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        /** The footer was pulled and released: load the next page. */
        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }
}
