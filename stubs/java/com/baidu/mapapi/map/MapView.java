// Stand-in for the Baidu map SDK (not served by any registry): only the members this app calls.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

/**
 * A plain map: no tiles (no map engine here). It draws the markers of its BaiduMap as dots and the
 * "my location" point with its accuracy circle, placed around the map centre at the map's zoom.
 */
public class MapView extends View {
    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        setBackgroundColor(Color.rgb(238, 238, 230));
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        MapStatus status = map.getMapStatus();
        MyLocationData location = map.getLocationData();
        LatLng centre = status.target;
        if (centre == null && location != null) {
            centre = new LatLng(location.latitude, location.longitude);
        }
        if (centre == null) {
            return;
        }
        // Pixels per degree: 256 dp for the world at zoom 0, doubled at each level.
        float scale = (float) (256 * density * Math.pow(2, status.zoom) / 360);
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        for (OverlayOptions o : map.getOverlays()) {
            if (o instanceof MarkerOptions && ((MarkerOptions) o).getPosition() != null) {
                LatLng p = ((MarkerOptions) o).getPosition();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.RED);
                canvas.drawCircle(cx + (float) (p.longitude - centre.longitude) * scale,
                        cy - (float) (p.latitude - centre.latitude) * scale, 6 * density, paint);
            }
        }
        MyLocationConfiguration config = map.getMyLocationConfiguration();
        if (map.isMyLocationEnabled() && location != null) {
            float x = cx + (float) (location.longitude - centre.longitude) * scale;
            float y = cy - (float) (location.latitude - centre.latitude) * scale;
            // accuracy is in metres; one degree of latitude is about 111 km.
            float r = location.accuracy / 111000f * scale;
            if (config != null && r > 0) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(config.accuracyCircleFillColor);
                canvas.drawCircle(x, y, r, paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(config.accuracyCircleStrokeColor);
                canvas.drawCircle(x, y, r, paint);
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.BLUE);
            canvas.drawCircle(x, y, 5 * density, paint);
        }
    }
}
