package app.map;

import M2.C_2;

import org.maplibre.android.maps.J_2;
import org.maplibre.android.maps.MapLibreMap;
import org.maplibre.android.maps.Style;

/** Once the map is ready, attaches the camera listeners and loads the style. */
public final class MapInitializer implements J_2 {

    public final String styleUrl;
    public final RideMapOverlay overlay;
    public final MapPlatformView view;

    public MapInitializer(RideMapOverlay overlay, String styleUrl, MapPlatformView view) {
        this.overlay = overlay;
        this.styleUrl = styleUrl;
        this.view = view;
    }

    @Override
    public void G(MapLibreMap mapLibreMap) {
        // Stored before the listeners are added, so they can read it from the overlay.
        overlay.map = mapLibreMap;
        mapLibreMap.e.k.add(new CameraGestureListener(overlay));
        mapLibreMap.e.m.add(new CameraMoveListener(mapLibreMap, overlay));
        mapLibreMap.e.n.add(new CameraIdleListener(mapLibreMap, overlay));
        StyleLoadedListener styleLoadedListener = new StyleLoadedListener(1, overlay);
        Style styleHandle = mapLibreMap.l;
        // When a style handle exists and its f flag is set, the listener runs at once; otherwise
        // it is queued on mapLibreMap.g.
        if (styleHandle != null && styleHandle.f) {
            styleLoadedListener.a(styleHandle);
        } else {
            mapLibreMap.g.add(styleLoadedListener);
        }
        StyleLoadedListener mapReadyListener = new StyleLoadedListener(2, view);
        C_2 styleBuilder = new C_2();
        styleBuilder.j = styleUrl;
        // The style request comes last, after every listener is in place.
        mapLibreMap.s(styleBuilder, mapReadyListener);
    }
}
