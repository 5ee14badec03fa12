/*
 * Draws a ring sized to the view's shorter side: a translucent white full circle, with a blue arc
 * over it whose sweep is progress over maximum of 360 degrees, starting at the top. The setters
 * store the value and redraw.
 */
package com.symetia.wzfws.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形进度条: a grey ring with the done part drawn over it clockwise from the top.
 */
public class CircleProgressView extends View {

    private int mMaxProgress = 100;
    private int mProgress = 0;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    public void setMaxProgress(int maxProgress) {
        mMaxProgress = maxProgress;
        invalidate();
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        // The stroke is a twelfth of the size, and the oval is inset by half a stroke so the ring
        // stays inside the view: a 120-pixel view gives a 10-pixel stroke and an oval from 5 to
        // 115.
        float stroke = size / 12;
        mPaint.setStrokeWidth(stroke);
        float left = (getWidth() - size) / 2 + stroke / 2;
        float top = (getHeight() - size) / 2 + stroke / 2;
        mOval.set(left, top, left + size - stroke, top + size - stroke);

        mPaint.setColor(Color.parseColor("#66ffffff"));
        canvas.drawArc(mOval, 0, 360, false, mPaint);
        // A maximum of 0 draws no arc, which keeps the division below from being by zero.
        if (mMaxProgress > 0) {
            mPaint.setColor(Color.parseColor("#2e9bf0"));
            // -90 degrees starts at the top; the float factor keeps fractions, so 30 of 100 gives
            // 108 degrees.
            canvas.drawArc(mOval, -90, 360f * mProgress / mMaxProgress, false, mPaint);
        }
    }
}
