// Stand-in for MapLibre's MapRenderer: keeps whether it is paused.
package org.maplibre.android.maps.renderer;

public class MapRenderer {
    public boolean resumed;

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }
}
