// Stand-in for MapLibre's GeoJsonSource: keeps the data last set.
package org.maplibre.android.style.sources;

import org.maplibre.geojson.FeatureCollection;
import org.maplibre.geojson.GeoJson;
import org.maplibre.geojson.Geometry;

public class GeoJsonSource {
    public final String id;
    public GeoJson data;

    public GeoJsonSource(String id) {
        this.id = id;
    }

    /**
     * Only kept here; MapLibre passes it to the native source.
     */
    public void setGeoJson(Geometry geometry) {
        data = geometry;
    }

    public void setGeoJson(FeatureCollection features) {
        data = features;
    }
}
