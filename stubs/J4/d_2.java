// Stand-in for MapLibre's camera update to a position; -1 values and a null target keep the current ones.
package J4;

import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.camera.CameraUpdate;

public class d_2 implements CameraUpdate {
    public final CameraPosition position;

    public d_2(CameraPosition position) {
        this.position = position;
    }

    @Override
    public CameraPosition getCameraPosition(CameraPosition current) {
        return new CameraPosition(
                position.target != null ? position.target : current.target,
                position.zoom != -1.0 ? position.zoom : current.zoom,
                position.tilt != -1.0 ? position.tilt : current.tilt,
                position.bearing != -1.0 ? position.bearing : current.bearing,
                position.padding != null ? position.padding : current.padding);
    }
}
