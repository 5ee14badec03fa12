/*
 * Draws adapter items around a centred row and moves them by a pixel offset that dragging,
 * flinging and snap animations all feed through doScroll, which turns each whole row of offset
 * into a change of currentItem. A state of idle, drag, fling or justify decides what computeScroll
 * does. A fling runs on a Scroller and then justifies, and a justify animation ends at offset zero
 * and reports the scroll finished. Changing listeners hear every change of currentItem, including
 * those from setCurrentItem. Scrolling listeners hear a start when movement begins and a matching
 * finish when the wheel settles.
 */
package com.symetia.wzfws.utils.SelectTime;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical scroll wheel showing the items of a WheelAdapter. It scrolls by drag and fling, always
 * settles with one item centred, and reports item changes and scroll start/finish to its listeners.
 */
public class WheelView extends View {

    /**
     * Measured height is five rows; onDraw paints one more row on each side (i from -3 to 3) so
     * rows sliding in during a scroll are already drawn.
     */
    private static final int VISIBLE_ITEMS = 5;
    private static final int CENTER_COLOR = 0xff333333;
    private static final int OUTER_COLOR = 0xff999999;
    private static final int LINE_COLOR = 0xffdddddd;
    /**
     * Milliseconds for snap and tap animations, passed to Scroller.startScroll.
     */
    private static final int JUSTIFY_DURATION = 200;

    /**
     * computeScroll acts only in STATE_FLING and STATE_JUSTIFY; drag moves come straight from
     * touch events.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_DRAG = 1;
    private static final int STATE_FLING = 2;
    private static final int STATE_JUSTIFY = 3;

    private WheelAdapter adapter;
    private int currentItem;
    private boolean cyclic;
    private String label;

    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private int textSize;
    private int itemHeight;

    /** Pixel shift of the items from the rest position; positive moves earlier items toward the centre. */
    private int scrollingOffset;
    private final Scroller scroller;
    /**
     * Scroller's previous Y, so each frame passes only the change to doScroll; reset to 0 before
     * each animation because every animation starts at y 0.
     */
    private int lastScrollY;
    private int state = STATE_IDLE;
    /**
     * Pairs the started and finished callbacks, so each fires once per scroll.
     */
    private boolean scrollingPerformed;

    private VelocityTracker velocityTracker;
    private float downY;
    private float lastTouchY;
    /**
     * Set once movement passes the touch slop, or at once when a moving wheel is caught.
     */
    private boolean dragging;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        paint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(LINE_COLOR);
        linePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
        setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics()));
    }

    public void setAdapter(WheelAdapter adapter) {
        // Clamps currentItem to the new count without notifying listeners: index 29 with a 28-item
        // adapter becomes 27. requestLayout is needed because the width depends on the adapter's
        // maximum length.
        this.adapter = adapter;
        int count = getItemsCount();
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        scrollingOffset = 0;
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    /** A cyclic wheel runs from the last item on to the first and back. */
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    /** Text drawn to the right of the centred item, e.g. a unit. */
    public void setLabel(String label) {
        this.label = label;
        requestLayout();
        invalidate();
    }

    /** Item text size in pixels; the row height follows it. */
    public void setTextSize(int size) {
        textSize = size;
        paint.setTextSize(size);
        // Row height is twice the text size, e.g. 54-pixel text gives 108-pixel rows; a size of 0
        // gives height 0, and onTouchEvent then ignores touches.
        itemHeight = size * 2;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Centres the item at index (wrapped on a cyclic wheel, clamped otherwise) at once. */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (cyclic) {
            // Double modulo wraps negatives: -1 with 12 items gives ((-1 % 12) + 12) % 12 = 11.
            index = ((index % count) + count) % count;
        } else {
            index = Math.max(0, Math.min(index, count - 1));
        }
        // Stops any running fling or snap so computeScroll cannot move the wheel away from the new
        // item.
        scroller.forceFinished(true);
        state = STATE_IDLE;
        scrollingOffset = 0;
        // Listeners hear only real changes, so setting the same index does not rebuild WheelMain's
        // day adapter.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            notifyChanged(old, index);
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private void notifyChanged(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    private void startScrolling() {
        if (!scrollingPerformed) {
            scrollingPerformed = true;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        state = STATE_IDLE;
        if (scrollingPerformed) {
            scrollingPerformed = false;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingFinished(this);
            }
        }
        invalidate();
    }

    private float maxTextWidth() {
        int length = adapter == null ? 0 : adapter.getMaximumLength();
        // At least one digit wide, so a zero maximum length still leaves room.
        return Math.max(length, 1) * paint.measureText("0");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Label plus a gap of a quarter of the text size; onDraw computes the same width to place
        // the text.
        float labelWidth = label == null ? 0 : paint.measureText(label) + textSize / 4f;
        // The extra textSize is a horizontal margin around the text.
        int width = (int) (maxTextWidth() + labelWidth) + textSize + getPaddingLeft() + getPaddingRight();
        int height = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        float centerY = getHeight() / 2f;
        // The two lines mark the top and bottom edges of the centred row.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        if (count == 0) {
            return;
        }
        float labelWidth = label == null ? 0 : paint.measureText(label) + textSize / 4f;
        // Shifted left by half the label width so number and label are centred together.
        float centerX = (getWidth() - labelWidth) / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Ascent is negative: ascent -40 and descent 10 give a shift of 15, which puts the text's
        // middle on y.
        float baseShift = -(fm.ascent + fm.descent) / 2f;
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = adapter.getItem(index);
            if (text == null) {
                continue;
            }
            float y = centerY + i * itemHeight + scrollingOffset;
            float distance = Math.abs(y - centerY);
            if (distance < itemHeight / 2f) {
                paint.setColor(CENTER_COLOR);
            } else {
                paint.setColor(OUTER_COLOR);
                // setColor also resets alpha, so each outer row starts opaque before fading. With
                // height 540 and rows of 108, the divisor is 270 + 54 = 324, and a row 108 pixels
                // away gets 1 - 108/324, which is alpha 170, never under 0.2.
                paint.setAlpha((int) (255 * Math.max(0.2f, 1f - distance / (centerY + itemHeight / 2f))));
            }
            canvas.drawText(text, centerX, y + baseShift, paint);
        }
        if (label != null) {
            paint.setColor(CENTER_COLOR);
            paint.setTextAlign(Paint.Align.LEFT);
            // The label starts at the right edge of the widest item plus the same quarter-size
            // gap.
            canvas.drawText(label, centerX + maxTextWidth() / 2f + textSize / 4f, centerY + baseShift, paint);
            // The paint is shared with the item text, so centre alignment must be restored.
            paint.setTextAlign(Paint.Align.CENTER);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0 || itemHeight == 0) {
            // Ignored touches are still consumed so they do not reach views below.
            return true;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                scroller.forceFinished(true);
                downY = event.getY();
                lastTouchY = downY;
                // Catching a wheel that is still moving continues the same scroll.
                dragging = state == STATE_FLING || state == STATE_JUSTIFY;
                state = dragging ? STATE_DRAG : STATE_IDLE;
                break;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                if (!dragging && Math.abs(y - downY) > touchSlop) {
                    dragging = true;
                    state = STATE_DRAG;
                    // Restarts from the down point, so the movement inside the slop is applied
                    // rather than lost.
                    lastTouchY = downY;
                    startScrolling();
                }
                if (dragging) {
                    // Only the whole-pixel part is used, and lastTouchY advances by that same
                    // amount, so the fraction carries into the next move.
                    int dy = (int) (y - lastTouchY);
                    if (dy != 0) {
                        lastTouchY += dy;
                        doScroll(dy);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // Pixels per second, capped at the platform maximum; slower releases snap
                    // instead of fling.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocity = (int) velocityTracker.getYVelocity();
                    if (Math.abs(velocity) > minFlingVelocity) {
                        fling(velocity);
                    } else {
                        justify();
                    }
                } else {
                    // A touch that never passed the slop counts as a tap.
                    tapAt(event.getY());
                }
                releaseTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                justify();
                releaseTracker();
                break;
        }
        return true;
    }

    private void releaseTracker() {
        dragging = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /** A tap on a row above or below the centre scrolls that row to the centre. */
    private void tapAt(float y) {
        int count = getItemsCount();
        // Rows from the centre: a tap 1.4 rows below gives 1. On a non-cyclic wheel at item 0, a
        // tap above gives -1, which clamps to 0 and just snaps.
        int rows = Math.round((y - getHeight() / 2f) / itemHeight);
        if (!cyclic) {
            rows = Math.max(0, Math.min(currentItem + rows, count - 1)) - currentItem;
        }
        if (rows != 0) {
            startScrolling();
            // Bringing the row below to the centre needs an offset of -itemHeight; subtracting the
            // current offset also cancels any partial shift.
            animateBy(-rows * itemHeight - scrollingOffset);
        } else {
            justify();
        }
    }

    private void doScroll(int delta) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        scrollingOffset += delta;
        // Division truncates toward zero: offset 250 with rows of 108 gives shift 2, pos
        // currentItem - 2, and 34 pixels left over.
        int shift = scrollingOffset / itemHeight;
        int pos = currentItem - shift;
        boolean blocked = false;
        if (cyclic) {
            pos = ((pos % count) + count) % count;
            scrollingOffset -= shift * itemHeight;
        } else if (pos < 0) {
            pos = 0;
            scrollingOffset = 0;
            blocked = true;
        } else if (pos >= count) {
            pos = count - 1;
            scrollingOffset = 0;
            blocked = true;
        } else {
            scrollingOffset -= shift * itemHeight;
            // A leftover offset past the first or last item would show blank space beyond the end,
            // so it is dropped.
            if ((pos == 0 && scrollingOffset > 0) || (pos == count - 1 && scrollingOffset < 0)) {
                scrollingOffset = 0;
                blocked = true;
            }
        }
        if (blocked && state == STATE_FLING) {
            // Ending the fling lets computeScroll justify on its next call instead of pushing
            // against the end.
            scroller.forceFinished(true);
        }
        if (pos != currentItem) {
            int old = currentItem;
            currentItem = pos;
            notifyChanged(old, pos);
        }
        invalidate();
    }

    private void fling(int velocity) {
        lastScrollY = 0;
        state = STATE_FLING;
        // Starts at 0 with very wide bounds, so only the velocity's decay, or blocking at an end,
        // stops it.
        scroller.fling(0, 0, 0, velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
        postInvalidateOnAnimation();
    }

    private void animateBy(int distance) {
        lastScrollY = 0;
        state = STATE_JUSTIFY;
        scroller.startScroll(0, 0, 0, distance, JUSTIFY_DURATION);
        postInvalidateOnAnimation();
    }

    /** Moves the nearest item exactly to the centre, then ends the scroll. */
    private void justify() {
        int offset = scrollingOffset;
        if (offset == 0) {
            finishScrolling();
            return;
        }
        int distance = -offset;
        // With rows of 108, offset 70 is past half a row, so the distance is 38; doScroll turns
        // the resulting 108 into one row and zero offset. Offset 30 gives -30.
        if (Math.abs(offset) > itemHeight / 2) {
            distance = offset > 0 ? itemHeight - offset : -itemHeight - offset;
        }
        animateBy(distance);
    }

    @Override
    public void computeScroll() {
        // Called by the framework during drawing; the idle and drag states have no animation to
        // advance.
        if (state != STATE_FLING && state != STATE_JUSTIFY) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            int delta = y - lastScrollY;
            lastScrollY = y;
            if (delta != 0) {
                doScroll(delta);
            }
            postInvalidateOnAnimation();
        } else if (state == STATE_FLING) {
            // A finished fling still has a partial offset, so it snaps before finishing.
            justify();
        } else {
            // Clears any remainder so the settled wheel is exactly centred.
            scrollingOffset = 0;
            finishScrolling();
        }
    }
}
