// Stand-in for MapLibre's Style: keeps the images, sources and layers added to it.
package org.maplibre.android.maps;

import android.graphics.Bitmap;

import java.util.LinkedHashMap;
import java.util.Map;

import org.maplibre.android.style.layers.Layer;
import org.maplibre.android.style.sources.GeoJsonSource;

public class Style {
    public final String uri;
    /** Fully loaded. */
    public boolean f;
    public final Map<String, Bitmap> images = new LinkedHashMap<>();
    public final Map<String, GeoJsonSource> sources = new LinkedHashMap<>();
    public final Map<String, Layer> layers = new LinkedHashMap<>();

    public Style(String uri) {
        this.uri = uri;
    }

    public void a(String id, Bitmap image, boolean sdf) {
        images.put(id, image);
    }

    public void b(Layer layer) {
        layers.put(layer.id, layer);
    }

    public void e(GeoJsonSource source) {
        sources.put(source.id, source);
    }

    public Layer i(String id) {
        return layers.get(id);
    }

    public GeoJsonSource l(String id) {
        return sources.get(id);
    }

    public GeoJsonSource m(String id) {
        return sources.get(id);
    }
}
