/*
 * When run, sends an event with no arguments over the view's channel: kind 0 sends onUserGesture
 * and any other kind sends onMapReady.
 */
package app.map;

/** Reports a user gesture or map readiness to Flutter. */
public final class MapEventRunnable implements Runnable {

    public final MapPlatformView view;

    public final int kind;

    public MapEventRunnable(MapPlatformView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                view.channel.invokeMethod("onUserGesture", null, null);
                return;
            default:
                view.channel.invokeMethod("onMapReady", null, null);
        }
    }
}
