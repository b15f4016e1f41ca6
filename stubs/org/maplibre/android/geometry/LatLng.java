// Stand-in for MapLibre's LatLng: b() latitude, c() longitude.
package org.maplibre.android.geometry;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double b() {
        return latitude;
    }

    public double c() {
        return longitude;
    }

    @Override
    public String toString() {
        return "LatLng(" + latitude + ", " + longitude + ")";
    }
}
