// Stand-in for MapLibre's PaintPropertyValue.
package properties;

public class PaintValue extends LayerProperty {
    public PaintValue(String name, Object value) {
        super(name, value);
    }
}
