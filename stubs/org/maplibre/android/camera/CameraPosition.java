// Stand-in for MapLibre's CameraPosition; -1 (or a null target or padding) keeps the current value.
package org.maplibre.android.camera;

import java.util.Arrays;

import org.maplibre.android.geometry.LatLng;

/**
 * No equals or hashCode here, unlike MapLibre's, so positions compare only by identity.
 */
public final class CameraPosition {
    public final LatLng target;
    public final double zoom;
    public final double tilt;
    public final double bearing;
    public final double[] padding;

    public CameraPosition(LatLng target, double zoom, double tilt, double bearing, double[] padding) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
        this.padding = padding;
    }

    @Override
    public String toString() {
        return "CameraPosition(target=" + target + ", zoom=" + zoom + ", tilt=" + tilt + ", bearing=" + bearing
                + ", padding=" + Arrays.toString(padding) + ")";
    }
}
