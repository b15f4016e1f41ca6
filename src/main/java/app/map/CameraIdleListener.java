/*
 * Reports where the camera came to rest: on idle it reads the camera target and hands its latitude
 * and longitude to the owner's onCameraIdle callback.
 */
package app.map;

import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.maps.MapLibreMap;

public final class CameraIdleListener implements MapLibreMap.OnCameraIdleListener {
    public final MapLibreMap map;
    public final RideMapOverlay owner;

    public CameraIdleListener(MapLibreMap map, RideMapOverlay owner) {
        this.map = map;
        this.owner = owner;
    }

    @Override
    public final void onCameraIdle() {
        LatLng target = map.getCameraPosition().target;
        if (target == null) {
            return;
        }
        // Read from the owner at each event, so a callback set or cleared later takes effect; null
        // means no listener.
        MapFunction listener = this.owner.onCameraIdle;
        if (listener == null) {
            return;
        }
        listener.invoke(target.getLatitude(), target.getLongitude());
    }
}
