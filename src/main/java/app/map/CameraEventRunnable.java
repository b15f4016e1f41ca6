/*
 * Sends one camera position to Flutter over the view's method channel, as a map with lat and lng
 * keys. Kind 0 sends onCameraIdle and any other kind sends onCameraMove. Instances are Runnables,
 * so the channel call runs on whichever thread they are posted to.
 */
package app.map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/** Forwards onCameraMove / onCameraIdle to Flutter. */
public final class CameraEventRunnable implements Runnable {

    public final double lat;
    public final double lng;
    public final MapPlatformView view;

    public CameraEventRunnable(MapPlatformView view, double lat, double lng, int kind) {
        this.kind = kind;
        this.view = view;
        this.lat = lat;
        this.lng = lng;
    }

    public final int kind;

    @Override
    public void run() {
        // Only kind 0 counts as idle; CameraMoveThrottle posts kind 1 for moves.
        switch (kind) {
            case 0:
                view.channel.invokeMethod("onCameraIdle", MapsKt.mapOf(new Pair[]{
                        new Pair("lat", lat),
                        new Pair("lng", lng)
                }), null);
                return;
            default:
                view.channel.invokeMethod("onCameraMove", MapsKt.mapOf(new Pair[]{
                        new Pair("lat", lat),
                        new Pair("lng", lng)
                }), null);
        }
    }
}
