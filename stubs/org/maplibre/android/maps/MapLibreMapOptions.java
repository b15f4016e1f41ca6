// Stand-in for MapLibre's MapLibreMapOptions.
package org.maplibre.android.maps;

import android.content.Context;

public class MapLibreMapOptions {
    public boolean textureMode;

    public static MapLibreMapOptions createFromAttributes(Context context) {
        // The context is ignored here; MapLibre reads default options from the context's
        // resources.
        return new MapLibreMapOptions();
    }

    public MapLibreMapOptions textureMode(boolean textureMode) {
        this.textureMode = textureMode;
        return this;
    }
}
