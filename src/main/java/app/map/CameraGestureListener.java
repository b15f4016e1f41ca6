package app.map;

import kotlin.jvm.functions.Function0;

public final class CameraGestureListener implements org.maplibre.android.maps.s_2 {
    public final RideMapOverlay owner;

    public CameraGestureListener(RideMapOverlay owner) {
        this.owner = owner;
    }

    @Override
    public final void g(int reason) {
        // Reason 1 is a camera move started by the user.
        if (reason == 1) {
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
