// Stand-in for MapLibre's zoom update; type 2 zooms by the value.
package J4;

import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.camera.CameraUpdate;

public class e_2 implements CameraUpdate {
    public final int type;
    public final double value;

    public e_2(int type, double value) {
        this.type = type;
        this.value = value;
    }

    @Override
    public CameraPosition getCameraPosition(CameraPosition current) {
        return new CameraPosition(current.target, current.zoom + value, current.tilt, current.bearing, current.padding);
    }
}
