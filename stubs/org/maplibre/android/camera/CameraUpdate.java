// Stand-in for MapLibre's CameraUpdate: gives the camera that follows the current one.
package org.maplibre.android.camera;

public interface CameraUpdate {
    CameraPosition getCameraPosition(CameraPosition current);
}
