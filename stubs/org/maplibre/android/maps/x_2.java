// Stand-in for MapLibre's MapLibreMapOptions.
package org.maplibre.android.maps;

import android.content.Context;

public class x_2 {
    /** Texture mode. */
    public boolean N;

    public static x_2 a(Context context) {
        return new x_2();
    }
}
