package app.map;

import kotlin.jvm.functions.Function0;

import org.maplibre.android.maps.MapLibreMap;

public final class CameraGestureListener implements MapLibreMap.OnCameraMoveStartedListener {
    public final RideMapOverlay owner;

    public CameraGestureListener(RideMapOverlay owner) {
        this.owner = owner;
    }

    @Override
    public final void onCameraMoveStarted(int reason) {
        if (reason == REASON_API_GESTURE) {
            // Clearing followMode stops the marker update from moving the camera against the
            // user's pan. Any pending icon load is cancelled. Other reasons change nothing.
            owner.followMode = false;
            Function0 onUserGesture = owner.onUserGesture;
            if (onUserGesture != null) {
                onUserGesture.invoke();
            }
        }
    }
}
