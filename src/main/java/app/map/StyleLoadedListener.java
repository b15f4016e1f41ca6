/*
 * Runs when a map style finishes loading and picks its action by kind: kinds 0 and 1 hand the
 * style to a RideMapOverlay's setupStyle, while any other kind posts a MapEventRunnable with code
 * 1 to a MapPlatformView's mainHandler.
 */
package app.map;

import kotlin.jvm.internal.Intrinsics;

import org.maplibre.android.maps.Style;

public final class StyleLoadedListener implements Style.OnStyleLoaded {
    public final int kind;
    public final Object owner;

    public StyleLoadedListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onStyleLoaded(Style style) {
        // The owner is cast by kind, so pairing a kind with the wrong owner type throws
        // ClassCastException.
        switch (kind) {
            case 0: {
                RideMapOverlay mapOverlay = (RideMapOverlay) owner;
                Intrinsics.checkNotNullParameter(style, "style");
                mapOverlay.setupStyle(style);
                break;
            }
            case 1: {
                RideMapOverlay mapOverlay = (RideMapOverlay) owner;
                Intrinsics.checkNotNullParameter(style, "style");
                mapOverlay.setupStyle(style);
                break;
            }
            default: {
                MapPlatformView mapPlatformView = (MapPlatformView) owner;
                Intrinsics.checkNotNullParameter(style, "it");
                // Posting defers the event to the handler's thread instead of running it inside
                // this style callback.
                mapPlatformView.mainHandler.post(new MapEventRunnable(mapPlatformView, 1));
                break;
            }
        }
    }
}
