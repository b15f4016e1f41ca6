/*
 * Takes a camera position as two boxed Doubles and posts a kind-1 CameraEventRunnable to the
 * owner's main handler. It does so only when at least 250 ms have passed since the last send, and
 * that timestamp lives in the shared LongRef between calls.
 */
package app.map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

/** Forwards onCameraMove to Flutter at most once per 250 ms. */
public final class CameraMoveThrottle implements Function2 {

    public final Ref.LongRef lastSent;
    public final MapPlatformView owner;

    public CameraMoveThrottle(Ref.LongRef lastSent, MapPlatformView owner) {
        this.lastSent = lastSent;
        this.owner = owner;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        double lat = (Double) p1;
        double lng = (Double) p2;
        long now = System.currentTimeMillis();
        // With lastSent at 1000, a call at 1200 is dropped and one at 1250 is sent and becomes the
        // new reference.
        if (now - lastSent.element >= 250L) {
            lastSent.element = now;
            owner.mainHandler.post(new CameraEventRunnable(owner, lat, lng, 1));
        }
        return Unit.INSTANCE;
    }
}
