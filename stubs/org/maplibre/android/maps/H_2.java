// Stand-in for MapLibre's MapView: keeps its lifecycle state and hands over its map on the main looper.
package org.maplibre.android.maps;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import org.maplibre.android.maps.renderer.MapRenderer;

public class H_2 extends View {
    public final x_2 options;
    public final MapRenderer p = new MapRenderer();
    public final MapLibreMap map = new MapLibreMap();
    public boolean started;
    public boolean destroyed;

    public H_2(Context context, x_2 options) {
        super(context);
        this.options = options;
    }

    /** onStart. */
    public void h() {
        started = true;
    }

    /** onStop. */
    public void i() {
        started = false;
    }

    /** onDestroy. */
    public void e() {
        started = false;
        destroyed = true;
    }

    /** getMapAsync: the callback gets the map on the main looper unless the view is destroyed first. */
    public void a(J_2 callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed) callback.G(map);
        });
    }
}
