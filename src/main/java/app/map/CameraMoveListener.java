/*
 * Forwards camera motion to the owner: on each move callback it reads the camera target and, when
 * both the target and the owner's onCameraMove throttle exist, passes it the coordinates.
 */
package app.map;

import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.maps.MapLibreMap;

public final class CameraMoveListener implements MapLibreMap.OnCameraMoveListener {
    public final MapLibreMap map;
    public final RideMapOverlay owner;

    public CameraMoveListener(MapLibreMap map, RideMapOverlay owner) {
        this.map = map;
        this.owner = owner;
    }

    @Override
    public final void onCameraMove() {
        LatLng target = map.getCameraPosition().target;
        if (target == null) {
            return;
        }
        // Looked up per event, so replacing the owner's throttle takes effect at once; a missing
        // target or throttle drops this event.
        CameraMoveThrottle throttle = this.owner.onCameraMove;
        if (throttle == null) {
            return;
        }
        // Passes the target's latitude and longitude to the throttle, in that order.
        throttle.invoke(target.getLatitude(), target.getLongitude());
    }
}
