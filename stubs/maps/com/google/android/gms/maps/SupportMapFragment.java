/*
 * Stand-in for Google Maps' SupportMapFragment (the map and its tiles are a host service that no
 * registry serves): a plain view that shows the camera's point and each marker, placed by its
 * distance from that point, with the marker's title and snippet.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;

public class SupportMapFragment extends Fragment {
    private MapCanvas canvasView;
    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        canvasView = new MapCanvas(inflater.getContext());
        return canvasView;
    }

    /** The map is handed over on the main thread once this fragment has its view. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (map == null)
                    map = new GoogleMap(new Runnable() {
                        @Override
                        public void run() {
                            if (canvasView != null)
                                canvasView.invalidate();
                        }
                    });
                callback.onMapReady(map);
            }
        });
    }

    private class MapCanvas extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        MapCanvas(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(Color.rgb(232, 240, 226));
            float density = getResources().getDisplayMetrics().density;
            paint.setTextSize(12 * density);
            CameraPosition camera = map == null ? null : map.getCameraPosition();
            if (camera == null || camera.target == null) {
                paint.setColor(Color.DKGRAY);
                canvas.drawText("Map", 8 * density, 20 * density, paint);
                return;
            }
            paint.setColor(Color.DKGRAY);
            canvas.drawText(String.format("%.5f, %.5f  zoom %.0f", camera.target.latitude, camera.target.longitude, camera.zoom),
                    8 * density, 20 * density, paint);
            // Pixels per degree at this zoom, as on a 256-pixel world tile.
            double scale = 256 * density * Math.pow(2, camera.zoom) / 360.0;
            for (Marker marker : map.getMarkers()) {
                float x = (float) (getWidth() / 2f + (marker.getPosition().longitude - camera.target.longitude) * scale);
                float y = (float) (getHeight() / 2f - (marker.getPosition().latitude - camera.target.latitude) * scale);
                paint.setColor(Color.HSVToColor(new float[]{marker.getHue(), 0.8f, 0.9f}));
                canvas.drawCircle(x, y, 8 * density, paint);
                paint.setColor(Color.BLACK);
                if (marker.getTitle() != null)
                    canvas.drawText(marker.getTitle(), x + 12 * density, y, paint);
                if (marker.getSnippet() != null)
                    canvas.drawText(marker.getSnippet(), x + 12 * density, y + 14 * density, paint);
            }
        }
    }
}
