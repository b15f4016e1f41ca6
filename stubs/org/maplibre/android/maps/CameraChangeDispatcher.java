// Stand-in for MapLibre's CameraChangeDispatcher: the camera listeners, called in the order added.
package org.maplibre.android.maps;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CameraChangeDispatcher {
    final List<MapLibreMap.OnCameraMoveStartedListener> onCameraMoveStarted = new CopyOnWriteArrayList<>();
    final List<MapLibreMap.OnCameraMoveListener> onCameraMove = new CopyOnWriteArrayList<>();
    final List<MapLibreMap.OnCameraIdleListener> onCameraIdle = new CopyOnWriteArrayList<>();

    /**
     * Calls every listener on each call, whereas MapLibre's dispatcher tracks idle state and skips
     * repeated move starts and idles.
     */
    public void onCameraMoveStarted(int reason) {
        for (MapLibreMap.OnCameraMoveStartedListener listener : onCameraMoveStarted) listener.onCameraMoveStarted(reason);
    }

    public void onCameraMove() {
        for (MapLibreMap.OnCameraMoveListener listener : onCameraMove) listener.onCameraMove();
    }

    public void onCameraIdle() {
        for (MapLibreMap.OnCameraIdleListener listener : onCameraIdle) listener.onCameraIdle();
    }
}
