/*
 * Clips the image to a rounded rectangle: onSizeChanged rebuilds the clip path for each new size,
 * and onDraw draws the normal ImageView content inside that clip.
 */
package com.symetia.wzfws.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that shows its image inside a rounded rectangle (used for the user's photo).
 */
public class RectangleImageView extends ImageView {

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private final float radius;

    public RectangleImageView(Context context) {
        this(context, null);
    }

    public RectangleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RectangleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The radius is 8 dp in pixels: at density 2.0 it is 16 px, so corners look the same on
        // every screen.
        radius = 8 * getResources().getDisplayMetrics().density;
        if (Build.VERSION.SDK_INT < 18) {
            // Hardware drawing clips to a path only from API 18 on.
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The path is rebuilt only when the size changes, not on every draw, and spans the whole
        // view, padding included.
        bounds.set(0, 0, w, h);
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Saving first and restoring to that count afterwards keeps the clip from affecting
        // anything drawn after onDraw returns.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
