// Stand-in for MapLibre's OnCameraMoveListener.
package org.maplibre.android.maps;

public interface r {
    void v();
}
