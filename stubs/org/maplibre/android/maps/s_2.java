// Stand-in for MapLibre's OnCameraMoveStartedListener (reason 1 gesture, 3 API animation).
package org.maplibre.android.maps;

public interface s_2 {
    void g(int reason);
}
