// Stand-in for MapLibre's OnCameraIdleListener.
package org.maplibre.android.maps;

public interface q_2 {
    void R();
}
