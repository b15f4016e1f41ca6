// Stand-in for MapLibre's camera update to bounds: centres on them and keeps the padding, with no screen to fit.
package J4;

import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.camera.CameraUpdate;
import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.geometry.LatLngBounds;

public class c_2 implements CameraUpdate {
    public final LatLngBounds bounds;
    public final double[] padding;

    public c_2(LatLngBounds bounds, int left, int top, int right, int bottom) {
        this.bounds = bounds;
        this.padding = new double[]{left, top, right, bottom};
    }

    @Override
    public CameraPosition getCameraPosition(CameraPosition current) {
        LatLng centre = new LatLng((bounds.latNorth + bounds.latSouth) / 2.0, (bounds.lonEast + bounds.lonWest) / 2.0);
        return new CameraPosition(centre, current.zoom, current.tilt, current.bearing, padding);
    }
}
