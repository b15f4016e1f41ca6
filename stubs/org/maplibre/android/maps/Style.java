// Stand-in for MapLibre's Style: keeps the images, sources and layers added to it.
package org.maplibre.android.maps;

import android.graphics.Bitmap;

import java.util.LinkedHashMap;
import java.util.Map;

import org.maplibre.android.style.layers.Layer;
import org.maplibre.android.style.sources.GeoJsonSource;

public class Style {
    public final String uri;
    boolean fullyLoaded;
    public final Map<String, Bitmap> images = new LinkedHashMap<>();
    public final Map<String, GeoJsonSource> sources = new LinkedHashMap<>();
    public final Map<String, Layer> layers = new LinkedHashMap<>();

    public Style(String uri) {
        this.uri = uri;
    }

    public boolean isFullyLoaded() {
        return fullyLoaded;
    }

    public void addImage(String id, Bitmap image, boolean sdf) {
        // The sdf flag is ignored here, unlike MapLibre.
        images.put(id, image);
    }

    public void addLayer(Layer layer) {
        // A layer with the same id replaces the old one here; MapLibre throws
        // CannotAddLayerException instead.
        layers.put(layer.id, layer);
    }

    public void addSource(GeoJsonSource source) {
        sources.put(source.id, source);
    }

    public Layer getLayer(String id) {
        return layers.get(id);
    }

    public GeoJsonSource getSource(String id) {
        return sources.get(id);
    }

    @SuppressWarnings("unchecked")
    public <T extends GeoJsonSource> T getSourceAs(String id) {
        return (T) sources.get(id);
    }

    public interface OnStyleLoaded {
        void onStyleLoaded(Style style);
    }

    public static class Builder {
        private String uri;

        public Builder fromUri(String uri) {
            this.uri = uri;
            return this;
        }

        public String getUri() {
            return uri;
        }
    }
}
