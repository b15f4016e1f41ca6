// Stand-in for MapLibre's MapView: keeps its lifecycle state and hands over its map on the main looper.
package org.maplibre.android.maps;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import org.maplibre.android.maps.renderer.MapRenderer;

public class MapView extends View {
    public final MapLibreMapOptions options;
    public final MapRenderer mapRenderer = new MapRenderer();
    public final MapLibreMap map = new MapLibreMap();
    public boolean started;
    public boolean destroyed;

    public MapView(Context context, MapLibreMapOptions options) {
        super(context);
        this.options = options;
    }

    public void onStart() {
        started = true;
    }

    public void onStop() {
        started = false;
    }

    public void onDestroy() {
        started = false;
        destroyed = true;
    }

    /** The callback gets the map on the main looper unless the view is destroyed first. */
    public void getMapAsync(OnMapReadyCallback callback) {
        // Unlike MapLibre, which holds the callback until the map has been created and
        // initialised, this needs neither onCreate nor a surface.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed) callback.onMapReady(map);
        });
    }
}
