/*
 * Holds an immutable latitude and longitude pair with value equality, a matching hash and a
 * readable text form.
 */
package app.map;

public final class GeoPoint {
    public final double latitude;
    public final double longitude;

    public GeoPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GeoPoint)) return false;
        GeoPoint other = (GeoPoint) o;
        // Double.compare makes NaN equal to NaN but 0.0 unequal to -0.0, so GeoPoint(0.0, 1.0) and
        // GeoPoint(-0.0, 1.0) differ, keeping equals consistent with Double.hashCode.
        return Double.compare(this.latitude, other.latitude) == 0
                && Double.compare(this.longitude, other.longitude) == 0;
    }

    @Override
    public final int hashCode() {
        int result = Double.hashCode(this.latitude);
        result = 31 * result + Double.hashCode(this.longitude);
        return result;
    }

    @Override
    public final String toString() {
        return "GeoPoint(latitude=" + this.latitude + ", longitude=" + this.longitude + ")";
    }
}
