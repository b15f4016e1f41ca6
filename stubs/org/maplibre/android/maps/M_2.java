// Stand-in for MapLibre's Style.OnStyleLoaded.
package org.maplibre.android.maps;

public interface M_2 {
    void a(Style style);
}
