/*
 * Moves a VehicleTracker on each animation frame. The tracker's position is interpolated linearly
 * from start to end by the animator's fraction, and its bearing is turned from startBearing by
 * that fraction of bearingDelta. The result is written into the tracker and then passed to its
 * listener.
 */
package app.map;

import android.animation.ValueAnimator;

import kotlin.jvm.internal.Intrinsics;

public final class VehicleAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    // Animation start/delta values.
    public final double startLat;
    public final double endLat;
    public final double startLng;
    public final double endLng;
    public final float startBearing;
    public final float bearingDelta;
    public final VehicleTracker vehicle;

    public VehicleAnimationListener(
        final double startLat,
        final double endLat,
        final double startLng,
        final double endLng,
        final float startBearing,
        final float bearingDelta,
        final VehicleTracker vehicle
    ) {
        this.startLat = startLat;
        this.endLat = endLat;
        this.startLng = startLng;
        this.endLng = endLng;
        this.startBearing = startBearing;
        this.bearingDelta = bearingDelta;
        this.vehicle = vehicle;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");

      final float f = animation.getAnimatedFraction();
        final double lat = this.startLat + (this.endLat - this.startLat) * f;
        final double lng = this.startLng + (this.endLng - this.startLng) * f;

        // With start 350, delta 20 and f 0.5, the result is (10 + 350 + 360) % 360 = 0. The added
        // 360 keeps a negative delta positive: start 10, delta -20 and f 1 give 350.
        float bearing = (this.bearingDelta * f % 360.0F + this.startBearing + 360.0F) % 360.0F;

        // Update internal tracked state.
        this.vehicle.position = new GeoPoint(lat, lng);
        this.vehicle.bearing = bearing;

        // Notify the map of the new position.
        this.vehicle.listener.invoke(this.vehicle.position, this.vehicle.bearing);
    }
}
