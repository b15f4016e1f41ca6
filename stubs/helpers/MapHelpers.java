// Stand-in for MapLibre's property factory.
package helpers;

import maputil.MapUtils;

import properties.PaintValue;

public final class MapHelpers {
    public static PaintValue lineColor(int color) {
        return new PaintValue("line-color", MapUtils.toRgbaString(color));
    }

    public static PaintValue lineWidth(float width) {
        return new PaintValue("line-width", width);
    }
}
