// Stand-in for MapLibre's Layer: keeps its properties by name.
package org.maplibre.android.style.layers;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class Layer {
    public final String id;
    public final String sourceId;
    public final Map<String, Object> properties = new LinkedHashMap<>();

    protected Layer(String id, String sourceId) {
        this.id = id;
        this.sourceId = sourceId;
    }

    /**
     * Only records values here; MapLibre applies each to the native layer.
     */
    public void setProperties(PropertyValue... values) {
        for (PropertyValue value : values) properties.put(value.name, value.value);
    }
}
