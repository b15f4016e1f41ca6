// Stand-in for MapLibre's PaintPropertyValue.
package org.maplibre.android.style.layers;

public class PaintPropertyValue extends PropertyValue {
    public PaintPropertyValue(String name, Object value) {
        super(name, value);
    }
}
