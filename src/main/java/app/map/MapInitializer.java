package app.map;

import org.maplibre.android.maps.MapLibreMap;
import org.maplibre.android.maps.OnMapReadyCallback;
import org.maplibre.android.maps.Style;

/** Once the map is ready, attaches the camera listeners and loads the style. */
public final class MapInitializer implements OnMapReadyCallback {

    public final String styleUrl;
    public final RideMapOverlay overlay;
    public final MapPlatformView view;

    public MapInitializer(RideMapOverlay overlay, String styleUrl, MapPlatformView view) {
        this.overlay = overlay;
        this.styleUrl = styleUrl;
        this.view = view;
    }

    @Override
    public void onMapReady(MapLibreMap mapLibreMap) {
        // Stored before the listeners are added, so they can read it from the overlay.
        overlay.map = mapLibreMap;
        mapLibreMap.addOnCameraMoveStartedListener(new CameraGestureListener(overlay));
        mapLibreMap.addOnCameraMoveListener(new CameraMoveListener(mapLibreMap, overlay));
        mapLibreMap.addOnCameraIdleListener(new CameraIdleListener(mapLibreMap, overlay));
        StyleLoadedListener styleLoadedListener = new StyleLoadedListener(1, overlay);
        Style styleHandle = mapLibreMap.style;
        // When a style handle exists and is fully loaded, the listener runs at once; otherwise it
        // is queued on mapLibreMap.awaitingStyleGetters.
        if (styleHandle != null && styleHandle.isFullyLoaded()) {
            styleLoadedListener.onStyleLoaded(styleHandle);
        } else {
            mapLibreMap.awaitingStyleGetters.add(styleLoadedListener);
        }
        StyleLoadedListener mapReadyListener = new StyleLoadedListener(2, view);
        Style.Builder styleBuilder = new Style.Builder();
        styleBuilder.fromUri(styleUrl);
        // The style request comes last, after every listener is in place.
        mapLibreMap.setStyle(styleBuilder, mapReadyListener);
    }
}
