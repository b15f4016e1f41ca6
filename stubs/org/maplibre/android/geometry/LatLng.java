// Stand-in for MapLibre's LatLng.
package org.maplibre.android.geometry;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    /**
     * Nothing checks the range here; MapLibre's LatLng throws IllegalArgumentException for a NaN
     * latitude or one beyond ±90.
     */
    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public String toString() {
        return "LatLng(" + latitude + ", " + longitude + ")";
    }
}
