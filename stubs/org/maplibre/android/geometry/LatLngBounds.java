// Stand-in for MapLibre's LatLngBounds.
package org.maplibre.android.geometry;

public final class LatLngBounds {
    public final double latNorth;
    public final double lonEast;
    public final double latSouth;
    public final double lonWest;

    public LatLngBounds(double latNorth, double lonEast, double latSouth, double lonWest) {
        this.latNorth = latNorth;
        this.lonEast = lonEast;
        this.latSouth = latSouth;
        this.lonWest = lonWest;
    }
}
