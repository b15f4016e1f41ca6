/*
 * Applies one vehicle update to a VehicleTracker when run, so the update can be deferred to
 * whatever executes the Runnable. kind 0 sets the position and bearing at once, and any other kind
 * animates to them.
 */
package app.map;

public final class VehicleUpdateTask implements Runnable {
    public final int kind; // 0 → set position directly, otherwise → animate
    public final VehicleTracker vehicle;
    public final GeoPoint position;
    public final float bearing;

    public VehicleUpdateTask(VehicleTracker vehicle, GeoPoint position, float bearing, int kind) {
        this.kind    = kind;
        this.vehicle = vehicle;
        this.position = position;
        this.bearing  = bearing;
    }

    @Override
    public final void run() {
        if (this.kind != 0) {
            vehicle.animateTo(position, bearing);
        } else {
            vehicle.setPosition(position, bearing);
        }
    }
}
