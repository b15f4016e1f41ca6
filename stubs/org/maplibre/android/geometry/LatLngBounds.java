// Stand-in for MapLibre's LatLngBounds and its builder: the smallest bounds holding every point included.
package org.maplibre.android.geometry;

import java.util.ArrayList;
import java.util.List;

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

    public static final class Builder {
        private final List<LatLng> points = new ArrayList<>();

        public Builder include(LatLng point) {
            points.add(point);
            return this;
        }

        /**
         * Any number of points builds here, and none gives north -90 and south 90; MapLibre throws
         * InvalidLatLngBoundsException for fewer than two points.
         */
        public LatLngBounds build() {
            double north = -90.0, south = 90.0, east = -180.0, west = 180.0;
            for (LatLng point : points) {
                north = Math.max(north, point.latitude);
                south = Math.min(south, point.latitude);
                east = Math.max(east, point.longitude);
                west = Math.min(west, point.longitude);
            }
            return new LatLngBounds(north, east, south, west);
        }
    }
}
