// Stand-in for MapLibre's Transform: the current camera.
package org.maplibre.android.maps;

import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.geometry.LatLng;

public class Transform {
    public CameraPosition camera = new CameraPosition(new LatLng(0.0, 0.0), 0.0, 0.0, 0.0, null);

    public CameraPosition d() {
        return camera;
    }
}
