// Stand-in for MapLibre's ColorUtils.
package org.maplibre.android.utils;

import android.graphics.Color;

import java.util.Locale;

public final class ColorUtils {
    /** A colour as "rgba(r, g, b, a)", alpha from 0 to 1. */
    public static String colorToRgbaString(int color) {
        return String.format(Locale.ROOT, "rgba(%d, %d, %d, %.3f)", Color.red(color), Color.green(color),
                Color.blue(color), Color.alpha(color) / 255.0f);
    }
}
