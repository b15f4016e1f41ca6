// Stand-in for MapLibre's PropertyFactory.
package org.maplibre.android.style.layers;

import org.maplibre.android.utils.ColorUtils;

public final class PropertyFactory {
    public static PaintPropertyValue lineColor(int color) {
        return new PaintPropertyValue("line-color", ColorUtils.colorToRgbaString(color));
    }

    public static PaintPropertyValue lineWidth(Float width) {
        return new PaintPropertyValue("line-width", width);
    }
}
