// Stand-in for MapLibre's LayoutPropertyValue.
package org.maplibre.android.style.layers;

public class LayoutPropertyValue extends PropertyValue {
    public LayoutPropertyValue(String name, Object value) {
        super(name, value);
    }
}
