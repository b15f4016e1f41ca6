// Stand-in for MapLibre's MapLibreMap: the camera, the style and their listeners, without a renderer.
package org.maplibre.android.maps;

import M2.C_2;

import java.util.ArrayList;
import java.util.List;

import org.maplibre.android.camera.CameraUpdate;

public class MapLibreMap {
    public final Transform d = new Transform();
    public final CameraChangeDispatcher e = new CameraChangeDispatcher();
    /** Listeners waiting for the next style to load. */
    public final List<M_2> g = new ArrayList<>();
    public Style l;

    public Style h() {
        return l;
    }

    /** Loads the style for builder.j, then calls the waiting listeners and the given one. */
    public void s(C_2 builder, M_2 listener) {
        if (l != null) l.f = false;
        Style style = new Style(builder.j);
        style.f = true;
        l = style;
        List<M_2> waiting = new ArrayList<>(g);
        g.clear();
        for (M_2 each : waiting) each.a(style);
        if (listener != null) listener.a(style);
    }

    /** animateCamera. */
    public void a(CameraUpdate update, int durationMs, Runnable callback) {
        move(update, callback);
    }

    /** easeCamera. */
    public void b(CameraUpdate update, int durationMs, boolean easing, Runnable callback) {
        move(update, callback);
    }

    /** moveCamera. */
    public void i(CameraUpdate update, Runnable callback) {
        move(update, callback);
    }

    private void move(CameraUpdate update, Runnable callback) {
        for (s_2 listener : e.k) listener.g(3);
        d.camera = update.getCameraPosition(d.camera);
        for (r listener : e.m) listener.v();
        for (q_2 listener : e.n) listener.R();
        if (callback != null) callback.run();
    }
}
