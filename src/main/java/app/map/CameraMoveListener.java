package app.map;

import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.maps.MapLibreMap;

public final class CameraMoveListener implements org.maplibre.android.maps.r {
    public final MapLibreMap map;
    public final RideMapOverlay owner;

    public CameraMoveListener(MapLibreMap map, RideMapOverlay owner) {
        this.map = map;
        this.owner = owner;
    }

    @Override
    public final void v() {
        // Reads the live camera target on every move. A null target or a missing controller makes
        // this call do nothing.
        LatLng target = map.d.d().target;
        if (target == null) {
            return;
        }
        CameraMoveThrottle throttle = this.owner.onCameraMove;
        if (throttle == null) {
            return;
        }
        // Passes the target's b() and c() values to the throttle, in that order.
        throttle.invoke(target.b(), target.c());
    }
}
