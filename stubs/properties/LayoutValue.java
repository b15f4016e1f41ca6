// Stand-in for MapLibre's LayoutPropertyValue.
package properties;

public class LayoutValue extends LayerProperty {
    public LayoutValue(String name, Object value) {
        super(name, value);
    }
}
