package app.map;

import icons.IconLoader;

public final class CameraGestureListener implements org.maplibre.android.maps.s_2 {
    public final RideMapOverlay owner;

    public CameraGestureListener(RideMapOverlay owner) {
        this.owner = owner;
    }

    @Override
    public final void g(int reason) {
        // Reason 1 is a camera move started by the user.
        if (reason == 1) {
            RideMapOverlay mapOverlay = owner;
            // Clearing styleLoaded stops the marker update from moving the camera against the
            // user's pan. Any pending icon load is cancelled. Other reasons change nothing.
            mapOverlay.styleLoaded = false;
            IconLoader iconFactory = mapOverlay.iconFactory;
            if (iconFactory != null) {
                iconFactory.cancel();
            }
        }
    }
}
