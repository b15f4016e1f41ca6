/*
 * Relays host lifecycle callbacks to the map view. Start, stop and destroy go to the MapView
 * itself, while resume and pause go only to its renderer. Resume and pause are skipped when the
 * view has no renderer.
 */
package app.map;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import org.maplibre.android.maps.renderer.MapRenderer;

/** Forwards lifecycle events to the map view and its renderer. */
public final class MapLifecycleObserver implements DefaultLifecycleObserver {

    public final MapPlatformView view;

    public MapLifecycleObserver(MapPlatformView view) {
        this.view = view;
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        view.mapView.onStop();
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        MapRenderer renderer = view.mapView.mapRenderer;
        if (renderer != null) renderer.onResume();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        view.mapView.onDestroy();
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        MapRenderer renderer = view.mapView.mapRenderer;
        if (renderer != null) renderer.onPause();
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        view.mapView.onStart();
    }
}
