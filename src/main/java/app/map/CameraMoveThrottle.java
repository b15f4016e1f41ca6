package app.map;

import functions.PairFunction;

import lang.Empty;

/** Forwards onCameraMove to Flutter at most once per 250 ms. */
public final class CameraMoveThrottle implements PairFunction {

    public final V3.n_2 lastSent;
    public final MapPlatformView owner;

    public CameraMoveThrottle(V3.n_2 lastSent, MapPlatformView owner) {
        this.lastSent = lastSent;
        this.owner = owner;
    }

    @Override
    public Object apply(Object p1, Object p2) {
        double lat = (Double) p1;
        double lng = (Double) p2;
        long now = System.currentTimeMillis();
        // The stamp advances only when a move is sent, so skipped moves never push the 250 ms
        // window forward.
        if (now - lastSent.h >= 250L) {
            lastSent.h = now;
            owner.mainHandler.post(new CameraEventRunnable(owner, lat, lng, 1));
        }
        return Empty.INSTANCE;
    }
}
