// Stand-in for MapLibre's PropertyValue: a layer property's name and value.
package properties;

public class LayerProperty {
    public final String name;
    public final Object value;

    public LayerProperty(String name, Object value) {
        this.name = name;
        this.value = value;
    }
}
