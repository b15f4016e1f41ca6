// Stand-in for MapLibre's LatLngBounds.Builder: the smallest bounds holding every point included.
package M4;

import java.util.ArrayList;
import java.util.List;

import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.geometry.LatLngBounds;

public class a_2 {
    private final List<LatLng> points = new ArrayList<>();

    public a_2 b(LatLng point) {
        points.add(point);
        return this;
    }

    public LatLngBounds a() {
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
