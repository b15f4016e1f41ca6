// Stand-in for MapLibre's MapLibreMap: the camera, the style and their listeners, without a renderer.
package org.maplibre.android.maps;

import java.util.ArrayList;
import java.util.List;

import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.camera.CameraUpdate;
import org.maplibre.android.geometry.LatLng;

public class MapLibreMap {
    public final CameraChangeDispatcher cameraChangeDispatcher = new CameraChangeDispatcher();
    /** Listeners waiting for the next style to load. */
    public final List<Style.OnStyleLoaded> awaitingStyleGetters = new ArrayList<>();
    public Style style;
    private CameraPosition camera = new CameraPosition(new LatLng(0.0, 0.0), 0.0, 0.0, 0.0, null);

    public Style getStyle() {
        return style;
    }

    /** Loads the style for the builder's URI, then calls the waiting listeners and the given one. */
    public void setStyle(Style.Builder builder, Style.OnStyleLoaded listener) {
        if (style != null) style.fullyLoaded = false;
        // The style is ready before setStyle returns and nothing is fetched from the URI; MapLibre
        // loads it asynchronously and calls the listeners later.
        Style loaded = new Style(builder.getUri());
        loaded.fullyLoaded = true;
        style = loaded;
        List<Style.OnStyleLoaded> waiting = new ArrayList<>(awaitingStyleGetters);
        awaitingStyleGetters.clear();
        for (Style.OnStyleLoaded each : waiting) each.onStyleLoaded(loaded);
        if (listener != null) listener.onStyleLoaded(loaded);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void addOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        cameraChangeDispatcher.onCameraMoveStarted.add(listener);
    }

    public void addOnCameraMoveListener(OnCameraMoveListener listener) {
        cameraChangeDispatcher.onCameraMove.add(listener);
    }

    public void addOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraChangeDispatcher.onCameraIdle.add(listener);
    }

    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        move(update, callback);
    }

    public void easeCamera(CameraUpdate update, int durationMs, boolean easingInterpolator, CancelableCallback callback) {
        move(update, callback);
    }

    public void moveCamera(CameraUpdate update, CancelableCallback callback) {
        move(update, callback);
    }

    /**
     * The duration and easing are ignored, and move-started, move, idle and onFinish all run
     * before the call returns; MapLibre animates over durationMs and reports idle and onFinish
     * later.
     */
    private void move(CameraUpdate update, CancelableCallback callback) {
        cameraChangeDispatcher.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_API_ANIMATION);
        camera = update.getCameraPosition(camera);
        cameraChangeDispatcher.onCameraMove();
        cameraChangeDispatcher.onCameraIdle();
        if (callback != null) callback.onFinish();
    }

    public interface OnCameraMoveStartedListener {
        int REASON_API_GESTURE = 1;
        int REASON_API_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface CancelableCallback {
        void onFinish();
    }
}
