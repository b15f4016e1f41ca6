/*
 * Keeps the vehicle's pose and reports it to the listener, changing it only on the main thread.
 * Both entry points first check the calling thread; off main they post a VehicleUpdateTask (kind 0
 * for setPosition, 1 for animateTo) and return at once. Starting a jump or a new animation always
 * cancels the running one through stop, so at most one animator feeds the listener.
 */
package app.map;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Looper;
import android.view.animation.LinearInterpolator;

/**
 * Holds the vehicle's last position and bearing and hands every change to the listener, either at
 * once or through a ValueAnimator. Calls made off the main thread are posted to the main looper.
 */
public final class VehicleTracker {

    /** Null until the first update. */
    public GeoPoint position;
    public float bearing;
    public final MapFunction listener;
    public ValueAnimator animator;

    public VehicleTracker(MapFunction listener) {
        this.listener = listener;
    }

    public final void setPosition(GeoPoint position, float bearing) {
        if (postedToMain(position, bearing, 0)) return;
        // Cancelled before the fields change, so a frame of the old animation cannot later
        // overwrite this jump.
        stop();
        this.position = position;
        this.bearing = bearing;
        listener.invoke(position, bearing);
    }

    /**
     * Animates from the current position and bearing over 1000 ms. The bearing takes the short way
     * round, so 350 to 10 turns +20. The first update has nothing to animate from and is set
     * directly.
     */
    public final void animateTo(GeoPoint target, float targetBearing) {
        if (postedToMain(target, targetBearing, 1)) return;
        GeoPoint start = position;
        if (start == null) {
            setPosition(target, targetBearing);
            return;
        }
        stop();
        // Brings the difference into [-180, 180) even though Java's % keeps the sign. From 10 to
        // 350: 340 % 360 = 340, plus 540 is 880, 880 % 360 = 160, minus 180 gives -20, a turn of
        // 20 the other way.
        float delta = ((targetBearing - bearing) % 360.0f + 540.0f) % 360.0f - 180.0f;
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        valueAnimator.setDuration(1000L);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new VehicleAnimationListener(start.latitude, target.latitude,
                start.longitude, target.longitude, bearing, delta, this));
        animator = valueAnimator;
        valueAnimator.start();
    }

    /**
     * Clears the field before cancelling, so anything cancel calls back into already sees no
     * animator.
     */
    public final void stop() {
        ValueAnimator running = animator;
        animator = null;
        if (running != null) running.cancel();
    }

    private boolean postedToMain(GeoPoint target, float targetBearing, int kind) {
        if (Looper.myLooper() == Looper.getMainLooper()) return false;
        new Handler(Looper.getMainLooper()).post(new VehicleUpdateTask(this, target, targetBearing, kind));
        return true;
    }
}
