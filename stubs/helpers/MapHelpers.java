// Stand-in for MapLibre's property factory and Kotlin's coerceAtMost.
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

    public static double coerceAtMost(double value, double maximum) {
        return value > maximum ? maximum : value;
    }

    public static int coerceAtMost(int value, int maximum) {
        return value > maximum ? maximum : value;
    }
}
