/*
 * Draws a vertical wheel of strings and turns drag, fling and tap gestures into a pixel offset.
 * Each time the offset passes a whole row, scrollItems folds it into selectedItem, so the offset
 * stays within one row of zero. Dragging feeds touch deltas straight into scrollItems. Flings and
 * settle animations run on one Scroller, and computeScroll feeds that Scroller's per-frame deltas
 * into the same scrollItems. Every scroll ends in settle, which animates the remaining offset to
 * zero, and then finishScroll tells the listener if the centred item differs from the one the
 * scroll began on.
 */
package com.symetia.wzfws.views.WheelView.loopview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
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
 * A wheel of text items that loops from the last item back to the first (unless setNotLoop was
 * called). Drag and fling scroll it; it always settles with one item in the centre band, which is
 * the selected item.
 */
public class LoopView extends View {

    /**
     * Rows that fit in the measured height. onDraw paints one extra row on each side (seven in
     * all) so rows sliding in at the edges are drawn, and looping needs more items than this.
     */
    private static final int VISIBLE_ITEMS = 5;
    private static final int LINE_COLOR = 0xffdddddd;
    private static final int SETTLE_DURATION = 200;

    private final List<String> items = new ArrayList<>();
    private boolean loop = true;
    private int selectedItem;
    private int centerTextColor = 0xff333333;
    private int outerTextColor = 0xff999999;
    private OnItemSelectedListener listener;

    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final int textSize;
    /**
     * The offset, taps and settling are all measured in units of this row height.
     */
    private final int itemHeight;

    /** Pixel shift of the items; positive moves earlier items toward the centre. */
    private int offset;
    private final Scroller scroller;
    /**
     * The Scroller's previous Y, so computeScroll can turn its absolute position into per-frame
     * deltas. It is reset to 0 before each fling or startScroll, because both start at 0.
     */
    private int lastScrollY;
    /**
     * Tells which Scroller animation is running; computeScroll does nothing while both this and
     * settling are false.
     */
    private boolean flinging;
    private boolean settling;
    /**
     * Selected index when the current scroll began, or -1 when none is in progress; finishScroll
     * compares it with the final selection to decide whether to notify.
     */
    private int scrollStartItem = -1;

    private VelocityTracker velocityTracker;
    private float downY;
    private float lastTouchY;
    private boolean dragging;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoopView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        // Text is 17sp and each row is twice that, so row height follows the user's font scale.
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17,
                getResources().getDisplayMetrics());
        itemHeight = textSize * 2;
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(LINE_COLOR);
        // Divider about 1dp thick, never thinner than one pixel.
        linePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
    }

    /** Replaces the items; the selection is kept where it still exists, else moved to the last item. */
    public void setItems(List<String> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        if (selectedItem >= items.size()) {
            selectedItem = Math.max(0, items.size() - 1);
        }
        // stopScrolling zeroes the offset and clears scrollStartItem, so a scroll cut short here
        // ends without telling the listener.
        stopScrolling();
        // The measured width depends on the widest item, so new items need a new measure.
        requestLayout();
        invalidate();
    }

    /** Centres the item at position without telling the listener. */
    public void setCurrentPosition(int position) {
        if (items.isEmpty()) {
            return;
        }
        // Out-of-range positions are clamped, e.g. -1 becomes 0 and 12 in a list of 8 becomes 7.
        selectedItem = Math.max(0, Math.min(position, items.size() - 1));
        stopScrolling();
        invalidate();
    }

    public int getSelectedItem() {
        return selectedItem;
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /** Stops the wheel from running from the last item on to the first. */
    public void setNotLoop() {
        loop = false;
        invalidate();
    }

    public void setCenterTextColor(int color) {
        centerTextColor = color;
        invalidate();
    }

    public void setOuterTextColor(int color) {
        outerTextColor = color;
        invalidate();
    }

    private boolean looping() {
        // With fewer items than rows a looping wheel would show the same item twice.
        return loop && items.size() > VISIBLE_ITEMS;
    }

    private void stopScrolling() {
        scroller.forceFinished(true);
        flinging = false;
        settling = false;
        scrollStartItem = -1;
        offset = 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width of "00" is a floor, so short or empty lists still get a usable wheel; textSize
        // is then added as side room.
        float widest = paint.measureText("00");
        for (String item : items) {
            widest = Math.max(widest, paint.measureText(item));
        }
        int width = (int) widest + textSize + getPaddingLeft() + getPaddingRight();
        int height = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        int count = items.size();
        if (count == 0) {
            return;
        }
        // Room for text after padding and half a text size, so long items are ellipsized before
        // they reach the edges.
        float available = getWidth() - getPaddingLeft() - getPaddingRight() - textSize / 2f;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Ascent is negative, so this moves the baseline down until the middle of the glyphs sits
        // on the row's y.
        float baseShift = -(fm.ascent + fm.descent) / 2f;
        // 5 / 2 + 1 = 3, so rows -3..3 are drawn around the selected item.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = selectedItem + i;
            if (looping()) {
                // Wraps negative indices too: with 8 items, index -2 gives (-2 + 8) % 8 = 6.
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + i * itemHeight + offset;
            float distance = Math.abs(y - centerY);
            // A row counts as centred while it is within half a row of the middle; setColor also
            // resets the alpha that setAlpha changes for outer rows.
            if (distance < itemHeight / 2f) {
                paint.setColor(centerTextColor);
            } else {
                paint.setColor(outerTextColor);
                // Fades linearly with distance, never below 20%: with a height of 500 and rows of
                // 100, a row 200 px off keeps 1 - 200/300, about a third, of the colour's alpha.
                paint.setAlpha((int) (Math.max(0.2f, 1f - distance / (centerY + itemHeight / 2f))
                        * Color.alpha(outerTextColor)));
            }
            String item = items.get(index);
            CharSequence text = TextUtils.ellipsize(item == null ? "" : item, paint,
                    Math.max(available, 0), TextUtils.TruncateAt.END);
            canvas.drawText(text, 0, text.length(), centerX, y + baseShift, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || items.isEmpty()) {
            return true;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Catching a wheel that is still moving continues the same scroll.
                dragging = flinging || settling;
                // The animation stops where it is; offset and scrollStartItem stay, so the new
                // drag carries on from the current position.
                scroller.forceFinished(true);
                flinging = false;
                settling = false;
                downY = event.getY();
                lastTouchY = downY;
                break;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                if (!dragging && Math.abs(y - downY) > touchSlop) {
                    dragging = true;
                    // Measuring from downY instead of the current y keeps the movement made inside
                    // the slop, so the wheel does not lag behind the finger.
                    lastTouchY = downY;
                    beginScroll();
                }
                if (dragging) {
                    int dy = (int) (y - lastTouchY);
                    if (dy != 0) {
                        // Adding the truncated dy, not assigning y, carries the fractional
                        // remainder into the next move.
                        lastTouchY += dy;
                        scrollItems(dy);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // Pixels per second, capped at the system maximum.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocity = (int) velocityTracker.getYVelocity();
                    if (Math.abs(velocity) > minFlingVelocity) {
                        lastScrollY = 0;
                        flinging = true;
                        // The bounds are effectively unlimited; ends are enforced in scrollItems,
                        // which stops the fling when it is blocked.
                        scroller.fling(0, 0, 0, velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                        postInvalidateOnAnimation();
                    } else {
                        settle();
                    }
                } else {
                    // Without a drag, the touch counts as a tap.
                    tapAt(event.getY());
                }
                releaseTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                settle();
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

    private void beginScroll() {
        if (scrollStartItem < 0) {
            scrollStartItem = selectedItem;
        }
    }

    /** A tap on a row above or below the centre scrolls that row to the centre. */
    private void tapAt(float y) {
        // Rows from the centre, rounded: with height 500 and rows of 100, a tap at y 420 gives
        // round(1.7) = 2 rows below.
        int rows = Math.round((y - getHeight() / 2f) / itemHeight);
        if (!looping()) {
            // Without looping, the target is clamped to existing items: selected 6 of 8 with 2
            // rows gives min(8, 7) - 6 = 1.
            rows = Math.max(0, Math.min(selectedItem + rows, items.size() - 1)) - selectedItem;
        }
        if (rows != 0) {
            beginScroll();
            // Negative distances move later items up. The current offset is subtracted too, so the
            // target row ends exactly centred: 2 rows with offset 0 animate by -200, and
            // scrollItems then advances the selection by 2.
            animateBy(-rows * itemHeight - offset);
        } else {
            settle();
        }
    }

    private void scrollItems(int delta) {
        int count = items.size();
        offset += delta;
        // Java division truncates toward zero: with rows of 100, offset 250 gives shift 2
        // (selection moves back 2, offset 50) and offset -250 gives shift -2.
        int shift = offset / itemHeight;
        int pos = selectedItem - shift;
        boolean blocked = false;
        if (looping()) {
            pos = ((pos % count) + count) % count;
            offset -= shift * itemHeight;
        } else if (pos < 0 || pos >= count) {
            pos = pos < 0 ? 0 : count - 1;
            offset = 0;
            blocked = true;
        } else {
            offset -= shift * itemHeight;
            // At the first item a positive offset, or at the last a negative one, would reveal
            // empty rows, so it is cut to 0.
            if ((pos == 0 && offset > 0) || (pos == count - 1 && offset < 0)) {
                offset = 0;
                blocked = true;
            }
        }
        if (blocked && flinging) {
            // Once the Scroller is forced to finish, the next computeScroll sees the fling is over
            // and settles.
            scroller.forceFinished(true);
        }
        selectedItem = pos;
        invalidate();
    }

    private void animateBy(int distance) {
        lastScrollY = 0;
        settling = true;
        scroller.startScroll(0, 0, 0, distance, SETTLE_DURATION);
        postInvalidateOnAnimation();
    }

    /** Moves the nearest item exactly to the centre; when it is there the scroll ends. */
    private void settle() {
        if (offset == 0) {
            finishScroll();
            return;
        }
        int distance = -offset;
        // Rounds to the nearer row: with rows of 100, offset 30 animates by -30, while offset 70
        // animates by +30 to reach 100, which scrollItems turns into one row back with offset 0.
        if (Math.abs(offset) > itemHeight / 2) {
            distance = offset > 0 ? itemHeight - offset : -itemHeight - offset;
        }
        animateBy(distance);
    }

    private void finishScroll() {
        flinging = false;
        settling = false;
        // scrollStartItem is cleared before the listener runs, so a listener that refills this
        // wheel finds no scroll in progress.
        int start = scrollStartItem;
        scrollStartItem = -1;
        invalidate();
        if (start >= 0 && start != selectedItem && listener != null) {
            listener.onItemSelected(selectedItem);
        }
    }

    @Override
    public void computeScroll() {
        if (!flinging && !settling) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            int delta = y - lastScrollY;
            lastScrollY = y;
            if (delta != 0) {
                scrollItems(delta);
            }
            postInvalidateOnAnimation();
        } else if (flinging) {
            flinging = false;
            settle();
        } else {
            // Ends the settle exactly centred before finishScroll notifies.
            offset = 0;
            finishScroll();
        }
    }
}
