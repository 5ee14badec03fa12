/*
 * Stand-in for the Baidu map SDK's MapView, which no registry serves. The real view renders map
 * tiles; this one is a plain view that keeps what it is handed in its BaiduMap (status, markers,
 * device position) and draws that plainly on a grid: markers and the position dot placed by a
 * Web Mercator projection around the map centre. Written from the app's caller (MapFragment and
 * its layout).
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ZoomControls;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapView extends FrameLayout {

    private static final double EARTH_CIRCUMFERENCE = 40075016.686;

    private final BaiduMap map;
    private final ZoomControls zoomControls;
    private final Map<BitmapDescriptor, Bitmap> bitmaps = new HashMap<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private boolean destroyed;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        map = new BaiduMap(this);
        setWillNotDraw(false);
        zoomControls = new ZoomControls(context);
        zoomControls.setOnZoomInClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                map.zoomBy(1);
            }
        });
        zoomControls.setOnZoomOutClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                map.zoomBy(-1);
            }
        });
        addView(zoomControls, new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
    }

    public BaiduMap getMap() {
        return map;
    }

    /** Shows or hides the zoom buttons in the bottom-right corner. */
    public void showZoomControls(boolean show) {
        zoomControls.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * In this stub resuming only redraws the view, where the SDK's MapView resumes its map
     * rendering here.
     */
    public void onResume() {
        invalidate();
    }

    /** Frees the decoded images; the view draws nothing more. */
    public void onDestroy() {
        destroyed = true;
        for (Bitmap bitmap : bitmaps.values()) {
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
        bitmaps.clear();
    }

    /** Size of the whole world in pixels at the given zoom level. */
    private double worldSize(float zoom) {
        return 256 * density * Math.pow(2, zoom);
    }

    /** Where a point lies on the view, the map centre being at the view centre. */
    private PointF toScreen(double latitude, double longitude, MapStatus status) {
        double world = worldSize(status.zoom);
        double cx = mercatorX(status.target.longitude, world);
        double cy = mercatorY(status.target.latitude, world);
        float x = (float) (mercatorX(longitude, world) - cx + getWidth() / 2.0);
        float y = (float) (mercatorY(latitude, world) - cy + getHeight() / 2.0);
        return new PointF(x, y);
    }

    private static double mercatorX(double longitude, double world) {
        return (longitude + 180) / 360 * world;
    }

    private static double mercatorY(double latitude, double world) {
        double lat = Math.toRadians(Math.max(-85, Math.min(85, latitude)));
        return (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2 * world;
    }

    private Bitmap bitmapOf(BitmapDescriptor descriptor) {
        if (!bitmaps.containsKey(descriptor)) {
            bitmaps.put(descriptor, BitmapFactory.decodeResource(getResources(),
                    descriptor.resourceId));
        }
        return bitmaps.get(descriptor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (destroyed) {
            return;
        }
        MapStatus status = map.getMapStatus();
        // The map type set on BaiduMap is not read here: every type draws the same plain
        // background and grid, where the SDK's MapView draws street or satellite imagery according
        // to the type.
        canvas.drawColor(0xfff2efe9);
        drawGrid(canvas, status);

        List<MarkerOptions> markers = new ArrayList<>();
        for (OverlayOptions options : map.getOverlays()) {
            if (options instanceof MarkerOptions && ((MarkerOptions) options).getPosition() != null) {
                markers.add((MarkerOptions) options);
            }
        }
        Collections.sort(markers, new Comparator<MarkerOptions>() {
            @Override
            public int compare(MarkerOptions a, MarkerOptions b) {
                return a.getZIndex() - b.getZIndex();
            }
        });
        for (MarkerOptions marker : markers) {
            PointF p = toScreen(marker.getPosition().latitude, marker.getPosition().longitude,
                    status);
            Bitmap icon = marker.getIcon() == null ? null : bitmapOf(marker.getIcon());
            if (icon != null) {
                // The image's bottom centre is the marked point.
                canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, p.y - icon.getHeight(), paint);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(0xffe53935);
                canvas.drawCircle(p.x, p.y, 8 * density, paint);
            }
        }

        MyLocationData location = map.getMyLocationData();
        if (map.isMyLocationEnabled() && location != null) {
            drawMyLocation(canvas, status, location);
        }
        if (map.getUiSettings().isCompassEnabled()) {
            drawCompass(canvas);
        }
    }

    /** Lines one map tile apart, so moving or zooming the map shows. */
    private void drawGrid(Canvas canvas, MapStatus status) {
        double world = worldSize(status.zoom);
        double tile = 256 * density;
        double left = mercatorX(status.target.longitude, world) - getWidth() / 2.0;
        double top = mercatorY(status.target.latitude, world) - getHeight() / 2.0;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        paint.setColor(0xffd9d4ca);
        for (double x = tile - (left % tile + tile) % tile; x < getWidth(); x += tile) {
            canvas.drawLine((float) x, 0, (float) x, getHeight(), paint);
        }
        for (double y = tile - (top % tile + tile) % tile; y < getHeight(); y += tile) {
            canvas.drawLine(0, (float) y, getWidth(), (float) y, paint);
        }
    }

    /**
     * The configuration's enableDirection flag is ignored in this stub, so no heading arrow is
     * drawn; only the accuracy circle and the dot or custom image are shown.
     */
    private void drawMyLocation(Canvas canvas, MapStatus status, MyLocationData location) {
        PointF p = toScreen(location.latitude, location.longitude, status);
        double metresPerPixel = EARTH_CIRCUMFERENCE
                * Math.cos(Math.toRadians(location.latitude)) / worldSize(status.zoom);
        float radius = (float) (location.accuracy / metresPerPixel);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x332196f3);
        canvas.drawCircle(p.x, p.y, radius, paint);
        MyLocationConfiguration config = map.getMyLocationConfiguration();
        Bitmap custom = config == null || config.customMarker == null
                ? null : bitmapOf(config.customMarker);
        if (custom != null) {
            canvas.drawBitmap(custom, p.x - custom.getWidth() / 2f,
                    p.y - custom.getHeight() / 2f, paint);
        } else {
            paint.setColor(0xffffffff);
            canvas.drawCircle(p.x, p.y, 8 * density, paint);
            paint.setColor(0xff2196f3);
            canvas.drawCircle(p.x, p.y, 6 * density, paint);
        }
    }

    private void drawCompass(Canvas canvas) {
        float r = 16 * density;
        float cx = 12 * density + r;
        float cy = 12 * density + r;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xccffffff);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setColor(0xff555555);
        paint.setTextSize(14 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = paint.getFontMetrics();
        canvas.drawText("N", cx, cy - (fm.ascent + fm.descent) / 2, paint);
    }
}
