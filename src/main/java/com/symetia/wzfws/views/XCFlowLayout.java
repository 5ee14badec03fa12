/*
 * Flows visible children into rows, measuring and placing them with the same rule: a child starts
 * a new row when it would pass the right padding and the row already holds something. onMeasure
 * sizes the layout from the widest row and the summed row heights. onLayout repeats the walk with
 * the final width to place each child inside its margins. It then reports the total height to the
 * listener once per change, with the root view passed in so the caller can resize it.
 */
package com.symetia.wzfws.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children (the evaluation labels) out left to right, starting a new line when the
 * next one does not fit. Children's margins are kept. After a layout whose total height differs
 * from the last one reported, the listener is told that height together with the root view set
 * by {@link #setXCFRootView}, so the caller can size the root to fit.
 */
public class XCFlowLayout extends ViewGroup {

    /** Told the flow's height after a layout; called again only when the height changes. */
    public interface OnXCFlowLayoutChangeListener {
        /**
         * view is this layout, rootview is whatever setXCFRootView last stored (null if never
         * set), and lineHight is the whole content height including top and bottom padding.
         */
        void onChildViewLayoutCompleted(View view, View rootview, int lineHight);
    }

    private View rootView;
    private OnXCFlowLayoutChangeListener listener;
    /**
     * -1 means nothing reported yet; any real height differs from it, so the first layout after a
     * listener is set always reports.
     */
    private int reportedHeight = -1;

    public XCFlowLayout(Context context) {
        super(context);
    }

    public XCFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XCFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setXCFRootView(View rootView) {
        this.rootView = rootView;
    }

    public void setOnXCFlowLayoutChangeListener(OnXCFlowLayoutChangeListener listener) {
        this.listener = listener;
        // A new listener hears the current height at the next layout, even if it has not changed.
        reportedHeight = -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int maxLineWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With an UNSPECIFIED width there is no limit, so every child stays on one row.
        boolean wraps = widthMode != MeasureSpec.UNSPECIFIED;

        int lineWidth = 0;
        int lineHeight = 0;
        int widest = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Used widths of 0 mean each child may take the full width minus its margins,
            // regardless of what earlier children on the row took.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The lineWidth > 0 test puts an over-wide child on a row of its own instead of
            // leaving an empty row first. With a limit of 300 and a row at 200, a 120-wide child
            // starts a new row.
            if (wraps && lineWidth > 0 && lineWidth + childWidth > maxLineWidth) {
                widest = Math.max(widest, lineWidth);
                height += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        // The last row is never closed inside the loop, so it is added here.
        widest = Math.max(widest, lineWidth);
        height += lineHeight;

        int width = widest + getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        // resolveSize keeps the content size under AT_MOST unless it is larger than the limit, and
        // uses the given size under EXACTLY.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Rows break against the final width here, so the placement matches onMeasure when the
        // layout gets the width it measured for.
        int maxRight = getWidth() - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (x > getPaddingLeft() && x + childWidth > maxRight) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            int left = x + lp.leftMargin;
            int top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        // y already includes the top padding and the rows above, so adding the last row and the
        // bottom padding gives the full height.
        int totalHeight = y + lineHeight + getPaddingBottom();
        // Reporting only on change stops a listener that resizes the root, causing another layout,
        // from being told the same height again.
        if (listener != null && totalHeight != reportedHeight) {
            reportedHeight = totalHeight;
            listener.onChildViewLayoutCompleted(this, rootView, totalHeight);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        if (p instanceof MarginLayoutParams) {
            return new MarginLayoutParams((MarginLayoutParams) p);
        }
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Anything other than MarginLayoutParams is rejected, so ViewGroup converts it with
        // generateLayoutParams above; this keeps the MarginLayoutParams casts in onMeasure and
        // onLayout valid.
        return p instanceof MarginLayoutParams;
    }
}
