// Stand-in for MapLibre's camera update factory and colour utilities.
package maputil;

import android.graphics.Color;

import java.util.Locale;

import org.maplibre.android.camera.CameraPosition;

public final class MapUtils {
    public static J4.d_2 newCameraPosition(CameraPosition position) {
        return new J4.d_2(position);
    }

    /** A colour as "rgba(r, g, b, a)", alpha from 0 to 1. */
    public static String toRgbaString(int color) {
        return String.format(Locale.ROOT, "rgba(%d, %d, %d, %.3f)", Color.red(color), Color.green(color),
                Color.blue(color), Color.alpha(color) / 255.0f);
    }
}
