package app.map;

import M2.C_2;

import org.maplibre.android.maps.J_2;
import org.maplibre.android.maps.MapLibreMap;
import org.maplibre.android.maps.Style;

/** Once the map is ready, attaches the camera listeners and loads the style. */
public final class MapInitializer implements J_2 {

    public final String styleId;
    public final RideMapOverlay state;
    public final MapPlatformView view;

    public MapInitializer(RideMapOverlay state, String styleId, MapPlatformView view) {
        this.state = state;
        this.styleId = styleId;
        this.view = view;
    }

    @Override
    public void G(MapLibreMap mapLibreMap) {
        // Stored before the listeners are added, so they can read it from state.
        state.mapView = mapLibreMap;
        mapLibreMap.e.k.add(new CameraGestureListener(state));
        mapLibreMap.e.m.add(new CameraMoveListener(mapLibreMap, state));
        mapLibreMap.e.n.add(new CameraIdleListener(mapLibreMap, state));
        StyleLoadedListener styleLoadedListener = new StyleLoadedListener(1, state);
        Style styleHandle = mapLibreMap.l;
        // When a style handle exists and its f flag is set, the listener runs at once; otherwise
        // it is queued on mapLibreMap.g.
        if (styleHandle != null && styleHandle.f) {
            styleLoadedListener.a(styleHandle);
        } else {
            mapLibreMap.g.add(styleLoadedListener);
        }
        StyleLoadedListener synchronizeRiderLayer = new StyleLoadedListener(2, view);
        C_2 cOptions = new C_2();
        cOptions.j = styleId;
        // The style request comes last, after every listener is in place.
        mapLibreMap.s(cOptions, synchronizeRiderLayer);
    }
}
